/*
 * Hides a LinearLayout once an animation has finished, by setting the layout to GONE in
 * onAnimationEnd. The start and repeat callbacks do nothing. The listener has to be attached to
 * the animation played on that same layout for the hide to follow it.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class HideLayoutAnimationListener implements Animation.AnimationListener {
    final LinearLayout layout;
    final VideoEffectsActivity activity;

    HideLayoutAnimationListener(VideoEffectsActivity videoEffectsActivity, LinearLayout linearLayout) {
        this.activity = videoEffectsActivity;
        this.layout = linearLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Hiding waits for the animation end, so the layout stays visible while it animates out.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
