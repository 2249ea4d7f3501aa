package com.daldavel.hub.api.asyncdelegate;

/**
 * Result of a raw XML request: the response text, or a failure without details.
 */
public interface AsyncDelegateRawXMLRequest {
    public void onSuccess(String response);
    public void onFail();
}
