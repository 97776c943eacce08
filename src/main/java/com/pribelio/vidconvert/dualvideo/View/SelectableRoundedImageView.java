/*
 * Clips the canvas to a rounded rectangle the size of the view before the image draws, so the
 * picture's corners are cut with a 12dp radius.
 */
package com.pribelio.vidconvert.dualvideo.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    private final Path outline = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Computed on every draw; density 3 gives a 36px radius.
        float radius = 12 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        outline.reset();
        outline.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw; otherwise the image would draw with square
        // corners.
        canvas.clipPath(outline);
        super.onDraw(canvas);
    }
}
