/*
 * One half of a pair that keeps the picker's image ad holder pulsing. When its animation ends it
 * starts the animation it was given, and the reverse listener does the same in return, so the two
 * alternate without end.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.animation.Animation;

class PicsSelectAdViewAnimListener implements Animation.AnimationListener {
    /**
     * Partner animation to start when this one ends; onCreate passes zoomOut here for the zoomIn
     * animation.
     */
    final Animation animation;
    final PicsSelectActivity activity;
    PicsSelectAdViewAnimListener(PicsSelectActivity picsSelectActivity, Animation animation) {
        activity = picsSelectActivity;
        this.animation = animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Hands over to the paired animation so the ad view keeps pulsing
        activity.adViewLayout.startAnimation(this.animation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
