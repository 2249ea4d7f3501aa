/*
 * Refreshes the paged contact adapter on the UI thread. A NullPointerException, for example from a
 * null adapter, is caught and ignored.
 */
package com.daldavel.hub.activity;

class NotifyListAdapterTask implements Runnable {
    final ContactPagingListener listener;

    NotifyListAdapterTask(ContactPagingListener _listener) {
        listener = _listener;
    }

    public void run() {
        try {
            listener.activity.adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }
}
