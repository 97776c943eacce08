/*
 * Builder collects resource ids and flags, and build hands the whole builder to the constructor,
 * which turns it into a vertical layout at once. The layout holds the inflated custom view,
 * wrapped in a ScrollView when asked, then an optional divider, then a row of borderless buttons.
 * Each button keeps its Sentiment as a tag, and onClick, the listener of every button, reads that
 * tag back to call the builder's ButtonCallback. The builder stays referenced after build, so a
 * callback set on it afterwards is the one that gets called.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

/**
 * A dialog of a custom view above a bar of text buttons, built by its Builder.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {
    private final Builder builder;
    private final View customView;

    MaterialDialog(Builder builder) {
        super(builder.activity);
        this.builder = builder;
        Activity activity = builder.activity;
        // isLightTheme picks the mode, and the mode only chooses which colour, white or dark grey,
        // is passed to getThemeColor along with colorBackground.
        ThemeMode theme = ThemeAttributes.getThemeBoolean(activity, androidx.appcompat.R.attr.isLightTheme) ? ThemeMode.LIGHT : ThemeMode.DARK;
        int background = ThemeAttributes.getThemeColor(activity, android.R.attr.colorBackground,
                theme == ThemeMode.LIGHT ? Color.WHITE : Color.DKGRAY);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(background);
        // Inflating against root gives the view LinearLayout parameters, but with attachToRoot
        // false it has to be added by hand below, either to the scroll view or to root.
        customView = LayoutInflater.from(activity).inflate(builder.customViewRes, root, false);
        if (builder.wrapInScroll) {
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(customView);
            root.addView(scroll);
        } else {
            root.addView(customView);
        }
        // A colour of 0 means no divider; the divider is 2 pixels high, because LayoutParams sizes
        // are in pixels.
        if (builder.dividerColorRes != 0) {
            View divider = new View(activity);
            divider.setBackgroundColor(ContextCompat.getColor(activity, builder.dividerColorRes));
            root.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(gravity(builder.buttonsAlignment));
        // The negative button is added before the positive one, so it sits first in the row. A
        // text of 0 skips that button, and with neither text set the row is empty.
        for (Sentiment sentiment : new Sentiment[]{Sentiment.NEGATIVE, Sentiment.POSITIVE}) {
            int text = sentiment == Sentiment.POSITIVE ? builder.positiveText : builder.negativeText;
            if (text == 0) continue;
            Button button = new Button(activity, null, android.R.attr.borderlessButtonStyle);
            button.setText(text);
            int color = sentiment == Sentiment.POSITIVE ? builder.positiveColorRes : builder.negativeColorRes;
            // With a colour of 0 the button keeps the text colour of its borderless style.
            if (color != 0) button.setTextColor(ContextCompat.getColor(activity, color));
            button.setTag(sentiment);
            button.setOnClickListener(this);
            buttons.addView(button);
        }
        root.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }

    private static int gravity(Alignment alignment) {
        // The ordinal is looked up in EnumSwitchMap.ALIGNMENT_CASES: 1 gives centre, 2 gives end,
        // and any other value gives start.
        switch (EnumSwitchMap.ALIGNMENT_CASES[alignment.ordinal()]) {
            case 1:
                return Gravity.CENTER;
            case 2:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }

    /** The custom view. */
    public View getCustomView() {
        return customView;
    }

    @Override
    public void onClick(View v) {
        // The sentiment comes from the button's tag. A mapped value of 2 calls onNegative, 0 calls
        // onPositive, and any other value calls nothing. The dialog is not dismissed here, so a
        // callback that should close it must call dismiss itself.
        Sentiment sentiment = (Sentiment) v.getTag();
        switch (EnumSwitchMap.SENTIMENT_CASES[sentiment.ordinal()]) {
            case 2:
                builder.callback.onNegative(this);
                break;
            case 0:
                builder.callback.onPositive(this);
                break;
        }
    }

    public static class Builder {
        final Activity activity;
        int customViewRes;
        boolean wrapInScroll;
        int positiveText, negativeText, positiveColorRes, negativeColorRes, dividerColorRes;
        /**
         * Buttons sit at the end unless this field is changed.
         */
        Alignment buttonsAlignment = Alignment.END;
        /**
         * The default callback ignores both buttons, so a dialog built without a callback stays
         * open when a button is pressed.
         */
        ButtonCallback callback = new ButtonCallback();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * build inflates customViewRes unconditionally, so this must be called first with a real
         * layout.
         */
        public Builder customView(int layoutRes, boolean wrapInScroll) {
            customViewRes = layoutRes;
            this.wrapInScroll = wrapInScroll;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = textRes;
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = textRes;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            negativeColorRes = colorRes;
            return this;
        }

        public Builder dividerColorRes(int colorRes) {
            dividerColorRes = colorRes;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values; the dialog is not shown.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    /** Told which button was pressed. */
    public static class ButtonCallback {
        /**
         * Both methods do nothing; override the ones needed.
         */
        public void onNegative(MaterialDialog dialog) {
        }

        public void onPositive(MaterialDialog dialog) {
        }
    }

    public static class MaterialDialogException extends RuntimeException {
        public MaterialDialogException(String message) {
            super(message);
        }
    }
}
