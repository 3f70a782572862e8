/*
 * Click handler for the sign-out dialog's proceed button. It calls the activity's m(), dismisses
 * the dialog, and then passes true to updateSignInButtons, which shows the sign-in button and
 * hides the sign-out one.
 */
package com.welnodor.wordpool;

import android.app.AlertDialog;
import android.view.View;

class ConfirmSignOutClickListener implements View.OnClickListener {
    final MenuActivity activity;
    private final AlertDialog dialog;

    ConfirmSignOutClickListener(MenuActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.m();
        dialog.dismiss();
        activity.updateSignInButtons(true);
    }
}
