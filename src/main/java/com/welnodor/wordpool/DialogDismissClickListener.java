/*
 * Click handler that dismisses the game activity's storeDialog. The field is read at click time,
 * not captured when the listener is built.
 */
package com.welnodor.wordpool;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final GameActivity activity;

    DialogDismissClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.storeDialog.dismiss();
    }
}
