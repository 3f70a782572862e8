/*
 * Click handler that calls the game activity's shareGame on any click of the view it is attached
 * to.
 */
package com.welnodor.wordpool;

import android.view.View;

class PauseButtonClickListener implements View.OnClickListener {
    final GameActivity activity;

    PauseButtonClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareGame();
    }
}
