/*
 * Click handler that calls the game activity's restartActivity, whatever view was clicked.
 */
package com.welnodor.wordpool;

import android.view.View;

class GameButtonClickListener implements View.OnClickListener {
    final GameActivity activity;

    GameButtonClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restartActivity();
    }
}
