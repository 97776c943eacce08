/*
 * Restarts a stored Animation on the installButton of VideoProgressActivity each time the observed
 * animation ends. When this listener is set on that same stored animation, every end starts it
 * again, which gives an endless repeat without using the animation's own repeat settings.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.animation.Animation;

class LoopAnimationListener implements Animation.AnimationListener {
    final Animation animation;
    final VideoProgressActivity activity;

    LoopAnimationListener(VideoProgressActivity videoProgressActivity, Animation animation) {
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
