/*
 * Posts a raw body to a URL through the shared HTTP client off the caller's thread. The response
 * text goes to the delegate's onSuccess, unless it is one of three failure markers, in which case
 * onFail is called with no details.
 */
package com.daldavel.hub.api.async;

import com.daldavel.hub.httpclient.HttpClient;

class AsyncRawXMLRequestTask implements Runnable
{
	final AsyncRawXMLRequest	request;

	private final String	url;
	private final String	body;

	AsyncRawXMLRequestTask(AsyncRawXMLRequest asyncRawXMLRequest, String url, String body)
	{
		this.request = asyncRawXMLRequest;
		this.url = url;
		this.body = body;
	}

	public void run()
	{
		// call
		String response = HttpClient.getRosemaryHttp().post(this.url, this.body);

		// These three strings are treated as transport failures rather than response bodies. Any
		// other text, including an empty one, counts as success.
		if(response.equals("offline") || response.equals("timeout") || response.equals("unknownhost")) {
			this.request.delegate.onFail();
			return;
		}

		//============ CallBack ===============//
		this.request.delegate.onSuccess(response);
	}
}
