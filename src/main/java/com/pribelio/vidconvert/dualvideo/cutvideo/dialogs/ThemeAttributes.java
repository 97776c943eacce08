/*
 * Reads single values from the current theme by attribute id and scales a color's alpha. Each
 * reader obtains a one-entry TypedArray from the context's theme, reads index 0 and recycles the
 * array in finally so it is released even on failure. The two-argument overloads supply defaults:
 * 0 for colors, -1 for dimensions and null for drawables.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class ThemeAttributes {
    /**
     * Multiplies only the alpha channel and rounds: alpha 255 with factor 0.5 gives 127.5, rounded
     * to 128, while red, green and blue are kept.
     */
    public static int withAlpha(int color, float alphaFactor) {
        int alpha = Math.round(Color.alpha(color) * alphaFactor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int getThemeColor(Context context, int attr) {
        return getThemeColor(context, attr, 0);
    }

    public static int getThemeDimension(Context context, int attr) {
        return getThemeDimension(context, attr, -1);
    }

    public static Drawable getThemeDrawable(Context context, int attr) {
        return getThemeDrawable(context, attr, null);
    }

    public static int getThemeColor(Context context, int attr, int fallback) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});

        int color;
        try {
            color = array.getColor(0, fallback);
        } finally {
            array.recycle();
        }

        return color;
    }

    public static int getThemeDimension(Context context, int attr, int fallback) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});

        int dimension;
        try {
            // Converts the dimension to whole pixels for the current display.
            dimension = array.getDimensionPixelSize(0, fallback);
        } finally {
            array.recycle();
        }

        return dimension;
    }

    private static Drawable getThemeDrawable(Context context, int attr, Drawable fallback) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        Drawable drawable = null;

        try {
            drawable = array.getDrawable(0);
            // The fallback is used only when the theme gives no drawable.
            if (drawable == null && fallback != null) {
                drawable = fallback;
            }
        } catch (Throwable e) {
            // Errors are swallowed; whatever was read so far is returned.
        } finally {
            array.recycle();
        }

        return drawable;
    }

    public static boolean getThemeBoolean(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});

        boolean value;
        try {
            // A missing attribute reads as false.
            value = array.getBoolean(0, false);
        } finally {
            array.recycle();
        }

        return value;
    }
}
