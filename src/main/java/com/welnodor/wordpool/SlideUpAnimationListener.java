/*
 * Chains a slide-up after another animation. When the watched animation ends, the stored TextView
 * gets a TranslateAnimation that moves it upward with acceleration.
 */
package com.welnodor.wordpool;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

class SlideUpAnimationListener implements Animation.AnimationListener {

    final GameActivity activity;
    private final TextView view;

    SlideUpAnimationListener(GameActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // slide the view up
        TranslateAnimation slideUpAnim = new TranslateAnimation(1.0F, 1.0F, 1.0F, -160.0F);
        // The move starts 1200 ms after onAnimationEnd and lasts 800 ms, so it finishes 2000 ms
        // after the first animation ends. The constructor arguments are absolute pixel deltas: x
        // stays at 1 while y goes from 1 to -160, which is 161 px upward.
        slideUpAnim.setDuration(800L);
        slideUpAnim.setStartOffset(1200L);
        slideUpAnim.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(slideUpAnim);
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
