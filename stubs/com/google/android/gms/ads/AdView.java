// Stand-in for the Google Mobile Ads SDK, which cannot be had here: its ads never fill, so the
// app's failure and fallback paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot; loading it reports that no ad filled it. */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) post(() -> listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL));
    }
}
