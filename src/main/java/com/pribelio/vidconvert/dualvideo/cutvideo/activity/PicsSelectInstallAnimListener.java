/*
 * Alternates two animations on the house banner's install button. When the zoom-in ends, this
 * listener starts the zoom-out, whose reverse listener starts the zoom-in again; showAdCycle sets
 * this up for the house banner slot.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.animation.Animation;

class PicsSelectInstallAnimListener implements Animation.AnimationListener {
    final Animation animation;
    final PicsSelectActivity activity;
    PicsSelectInstallAnimListener(PicsSelectActivity picsSelectActivity, Animation animation) {
        activity = picsSelectActivity;
        this.animation = animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Hands over to the paired animation so the install button keeps pulsing
        activity.installButton.startAnimation(this.animation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
