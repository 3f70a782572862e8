/*
 * Chains a second animation. When the watched animation ends, it loads R.anim.scale through the
 * game activity's application context and starts it on the stored TextView. Start and repeat
 * events are ignored.
 */
package com.welnodor.wordpool;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welnodor.wordpool2.R;

class ScaleAnimationListener implements Animation.AnimationListener {
    final GameActivity activity;
    private final TextView view;

    ScaleAnimationListener(GameActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A fresh Animation is loaded on every end event, so the view gets a new scale run each
        // time this fires.
        Animation scaleAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.scale);
        view.startAnimation(scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ignore
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ignore
    }
}
