/*
 * Click handler that opens the market page through the game activity and then detaches itself from
 * the clicked view. Later taps on that view no longer call openMarketPage.
 */
package com.welnodor.wordpool;

import android.view.View;

class OneShotClickListener implements View.OnClickListener {
    final GameActivity activity;

    OneShotClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMarketPage();
        // remove the click listener
        v.setOnClickListener(null);
    }
}
