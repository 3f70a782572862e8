package com.welnodor.wordpool;

import a.a.n;
import a.a.p;

import android.util.Log;

class SetupFinishedListener implements n {
    final GameActivity activity;

    SetupFinishedListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(p result) {
        Log.d("Wordpool", "Setup finished.");
        // Failure is checked before the helper, so a failed setup is reported even after
        // billingHelper was cleared.
        if (!result.b()) {
            // Oh noes, there was a problem.
            activity.reportError("Problem setting up in-app billing: " + result);
            return;
        }
        // Quit if the billing helper is no longer available.
        if (activity.billingHelper == null)
            return;

        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("Wordpool", "Setup successful. Querying inventory.");
        // Runs only after setup succeeded and the helper still exists.
        activity.billingHelper.a(activity.inventoryListener);
    }
}
