/*
 * Click handler for the sign-out dialog's cancel button. It only dismisses the dialog it was built
 * with and leaves the activity's state untouched.
 */
package com.welnodor.wordpool;

import android.app.AlertDialog;
import android.view.View;

class CancelSignOutClickListener implements View.OnClickListener {
    final MenuActivity activity;
    private final AlertDialog dialog;

    CancelSignOutClickListener(MenuActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
