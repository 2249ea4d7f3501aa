/*
 * Item click listener that ignores every click on any row of an AdapterView.
 */
package com.daldavel.hub.activity;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    public void onItemClick(final AdapterView<?> l, final View v, final int position, final long id) {
    }
}
