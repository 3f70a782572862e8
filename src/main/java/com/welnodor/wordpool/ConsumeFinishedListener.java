/*
 * Handles the a(purchase, result) callback. Nothing runs once the activity's billingHelper is
 * null. On success it closes the store dialog, maps the purchase's b() value to a coin amount,
 * adds that amount to gameState, shows it, and sends an IN_APP event labelled with the amount. On
 * failure it reports the error through the activity. Both paths end by refreshing the coins text.
 */
package com.welnodor.wordpool;

import a.a.k;
import a.a.p;
import a.a.r;

import android.util.Log;

import com.google.analytics.tracking.android.au;

class ConsumeFinishedListener implements k {
    final GameActivity activity;

    ConsumeFinishedListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(r purchase, p result) {
        Log.d("Wordpool", "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // Quit if the billing helper is no longer available.
        if (activity.billingHelper == null)
            return;

        // result.b() is the success test here, while the purchase and inventory listeners test
        // result.c() for failure.
        if (result.b()) {
            // successfully consumed, so credit the purchased coins
            activity.storeDialog.dismiss();
            // Any other SKU leaves coins at 0, so addPoints(0) is called. For example, gold_800
            // credits 800 and sends the label "800".
            int coins = 0;
            if (purchase.b().equals("gold_200"))
                coins = 200;
            else if (purchase.b().equals("gold_800"))
                coins = 800;
            else if (purchase.b().equals("gold_2000"))
                coins = 2000;
            else if (purchase.b().equals("gold_50000"))
                coins = 50000;

            activity.gameState.addPoints(coins);
            activity.showCoinsAdded(coins);

            // Each of the four known amounts overwrites this label, so the default string is sent
            // only when coins stayed 0.
            String label = "RATE CLICKED";
            switch (coins) {
            case 200:
                label = "200";
                break;
            case 800:
                label = "800";
                break;
            case 2000:
                label = "2000";
                break;
            case 50000:
                label = "50000";
                break;
            }
            activity.tracker.a(au.a("IN_APP", label, null, null).a());
        } else {
            // handle error
            activity.reportError("Error while consuming: " + result);
        }
        // Runs on both the success and error paths, but not when the early null check returned.
        activity.updateCoinsText();
        Log.d("Wordpool", "End consumption flow.");
    }
}
