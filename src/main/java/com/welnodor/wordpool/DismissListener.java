/*
 * When the dialog it is attached to is dismissed, it resets the count held by the game activity's
 * ratingHelper.
 */
package com.welnodor.wordpool;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;

    DismissListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.ratingHelper.resetCount();
    }
}
