/*
 * Other half of the image ad pulse. It is attached to the zoom-out animation and restarts the
 * zoom-in on the same holder when zoom-out ends.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.animation.Animation;

class PicsSelectAdViewAnimListenerReverse implements Animation.AnimationListener {
    final Animation animation;
    final PicsSelectActivity activity;
    PicsSelectAdViewAnimListenerReverse(PicsSelectActivity picsSelectActivity, Animation animation) {
        activity = picsSelectActivity;
        this.animation = animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Starting the partner here closes the loop begun by PicsSelectAdViewAnimListener.
        activity.adViewLayout.startAnimation(this.animation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
