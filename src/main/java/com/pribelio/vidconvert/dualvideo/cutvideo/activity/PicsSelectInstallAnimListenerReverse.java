/*
 * Attached to the install button's zoom-out; when it ends, it restarts the zoom-in, completing the
 * loop with PicsSelectInstallAnimListener.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.animation.Animation;

class PicsSelectInstallAnimListenerReverse implements Animation.AnimationListener {
    final Animation animation;
    final PicsSelectActivity activity;
    PicsSelectInstallAnimListenerReverse(PicsSelectActivity picsSelectActivity, Animation animation) {
        activity = picsSelectActivity;
        this.animation = animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // There is no stop condition here, so the pulse runs as long as the animations keep
        // ending.
        activity.installButton.startAnimation(this.animation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
