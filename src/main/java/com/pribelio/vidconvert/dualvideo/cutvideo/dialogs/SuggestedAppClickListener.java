/*
 * Opens the store entry of the app at a fixed pager position: a non-empty package name goes
 * through Links.openStorePage, otherwise the stored store URL is opened. The app is looked up in
 * the adapter's list at click time.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.view.View;

class SuggestedAppClickListener implements View.OnClickListener {

    final SuggestedAppPagerAdapter adapter;
    final int position;

    SuggestedAppClickListener(SuggestedAppPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.apps.get(position).packageName != null && adapter.apps.get(position).packageName.length() > 0) {
            Links.openStorePage(adapter.activity, adapter.apps.get(position).packageName);
        } else {
            Links.openUrl(adapter.activity, adapter.apps.get(position).storeUrl);
        }
    }

}
