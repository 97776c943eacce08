// Stand-in for the StartApp SDK, which cannot be had here: its banner is never filled and stays
// an empty view.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Activity activity) {
        super(activity);
    }
}
