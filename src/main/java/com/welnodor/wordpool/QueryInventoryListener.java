/*
 * Handles the inventory query result. After the null and failure checks, it looks up the four gold
 * SKUs in a fixed order and hands the first one found to billingHelper.a with consumeListener. The
 * store opens only when the inventory holds none of the four.
 */
package com.welnodor.wordpool;

import a.a.o;
import a.a.p;
import a.a.q;

import android.util.Log;

class QueryInventoryListener implements o {
    final GameActivity activity;

    QueryInventoryListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(p result, q inventory) {
        Log.d("Wordpool", "Query inventory finished.");

        // Quit if the billing helper is no longer available.
        if (activity.billingHelper == null)
            return;

        // Is it a failure?
        if (result.c()) {
            activity.reportError("Failed to query inventory: " + result);
            return;
        }
        Log.d("Wordpool", "Query inventory was successful.");
        // Only one SKU is handed over per callback. For example, with both gold_200 and gold_800
        // present, only gold_200 is passed here and gold_800 is not handled in this call.
        if (inventory.a("gold_200") != null) {
            Log.d("Wordpool", "We have 200 coins. Consuming them.");
            activity.billingHelper.a(inventory.a("gold_200"), activity.consumeListener);
        } else if (inventory.a("gold_800") != null) {
            Log.d("Wordpool", "We have 800 coins. Consuming them.");
            activity.billingHelper.a(inventory.a("gold_800"), activity.consumeListener);
        } else if (inventory.a("gold_2000") != null) {
            Log.d("Wordpool", "We have 2000 coins. Consuming them.");
            activity.billingHelper.a(inventory.a("gold_2000"), activity.consumeListener);
        } else if (inventory.a("gold_50000") != null) {
            Log.d("Wordpool", "We have 50 000 coins. Consuming them.");
            activity.billingHelper.a(inventory.a("gold_50000"), activity.consumeListener);
        } else {
            // The loading indicator is turned off only on this branch. The four consume branches
            // do not touch it here.
            activity.showLoading(false);
            activity.showStore();

            Log.d("Wordpool", "Initial inventory query finished; enabling main UI.");
        }
    }

}
