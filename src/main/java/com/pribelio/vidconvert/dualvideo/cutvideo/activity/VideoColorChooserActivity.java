/*
 * Fills a GridLayout with one square swatch per string of R.array.frame_colors. The tapped colour
 * goes back to the caller with RESULT_OK as a packed ARGB int under "color_code", not as the
 * string.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

/**
 * A grid of colours; the one tapped goes back to the caller as "color_code".
 */
public class VideoColorChooserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_color_chooser_activity);
        GridLayout grid = findViewById(R.id.color_grid);
        // 56 dp converted to pixels and truncated; at density 2.0 each swatch is 112 px square.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (String code : getResources().getStringArray(R.array.frame_colors)) {
            // Every array entry must be in a format Color.parseColor accepts, or it throws
            // IllegalArgumentException and onCreate fails.
            int color = Color.parseColor(code);
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(code);
            swatch.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("color_code", color));
                finish();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // These margins are raw pixels, not dp, so the gaps shrink on denser screens.
            params.setMargins(8, 8, 8, 8);
            grid.addView(swatch, params);
        }
        findViewById(R.id.back_arrow).setOnClickListener(v -> onBackPressed());
    }
}
