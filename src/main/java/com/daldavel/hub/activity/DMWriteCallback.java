/*
 * Both handlers are empty, so a direct-message write reports nothing on success or on failure.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite;

class DMWriteCallback implements AsyncDelegateDMWrite {
    DMWriteCallback() {
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite
    public void onFail(Object object, String errorCode, String message) {
    }

    @Override // com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite
    public void onSuccess(Object toObject) {
    }
}
