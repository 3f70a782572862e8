/*
 * Handles the a(result, purchase) callback. When billingHelper is null it stops. When result.c()
 * is true it reports the error and stops. Otherwise it hands the purchase and the activity's
 * consumeListener to billingHelper.a.
 */
package com.welnodor.wordpool;

import a.a.m;
import a.a.p;
import a.a.r;

import android.util.Log;

class PurchaseFinishedListener implements m {
    final GameActivity activity;

    PurchaseFinishedListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(p result, r purchase) {
        Log.d("Wordpool", "Purchase finished: " + result + ", purchase: " + purchase);

        // Quit if the billing helper is no longer available.
        if (activity.billingHelper == null)
            return;

        // A result for which c() is false falls through to the consume step below.
        if (result.c()) {
            activity.reportError("Error purchasing: " + result);
            return;
        }

        Log.d("Wordpool", "Purchase successful.");

        activity.billingHelper.a(purchase, activity.consumeListener);
    }
}
