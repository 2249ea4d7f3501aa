/*
 * Item click listener with an empty body. Setting it on a list makes row taps do nothing.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

class FacebookFriendNoOpItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivitySearchFriendsFacebook activity;
    
    FacebookFriendNoOpItemClickListener(final ActivitySearchFriendsFacebook activity) {
        this.activity = activity;
    }
    
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
    }
}
