/*
 * Each time the observed animation ends, starts the stored Animation again on the installButton of
 * VideoProgressActivity. Attaching it to the same animation it restarts makes that animation play
 * over and over until the listener or the view changes.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.animation.Animation;

class RestartAnimationListener implements Animation.AnimationListener {
    final Animation animation;
    final VideoProgressActivity activity;

    RestartAnimationListener(VideoProgressActivity videoProgressActivity, Animation animation) {
        this.activity = videoProgressActivity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.installButton.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
