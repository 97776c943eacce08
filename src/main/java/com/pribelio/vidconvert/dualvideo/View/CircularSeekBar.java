/*
 * setProgress clamps the value and invalidates, and onDraw paints the whole track ring, then an
 * accent arc over it. The fill paint copies the track's stroke setup and changes only its colour.
 * setIsTouchEnabled only gates touch handling; no touch ever changes the progress.
 */
package com.pribelio.vidconvert.dualvideo.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircularSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private boolean touchEnabled = true;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels; at density 2 the stroke is 16px.
        float width = 8 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(ContextCompat.getColor(context, R.color.progress_track));
        // set copies the track's style and width, so it has to follow the track's setup.
        fill.set(track);
        fill.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setProgress(int progress) {
        // 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, the event is reported as unhandled and View's own handling is skipped.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the centred stroke, which reaches half a width
        // outward, inside the view.
        float inset = track.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, track);
        // -90 degrees is the top; progress 25 sweeps 90 degrees, ending at the right-hand side.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, fill);
    }
}
