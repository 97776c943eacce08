// Stand-in for the Facebook Audience Network SDK, which cannot be had here: its ads never fill,
// so the app's failure and fallback paths run.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot; loading it reports that no ad filled it. */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) post(() -> listener.onError(this, AdError.NO_FILL));
    }
}
