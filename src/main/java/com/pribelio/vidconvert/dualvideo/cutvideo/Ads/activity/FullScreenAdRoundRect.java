/*
 * Shows one cached ad full screen in the round-rect layout, with icon, name, banner, rating and
 * installs. It takes the ad at AdCounter.index from AdCache.adList and steps the shared counter
 * forward, wrapping to 0 after the last item. Taps anywhere on the ad content open its URL through
 * AdClicker, and the close image ends the screen. Both exits set the result code read from the
 * launching intent.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.Ads.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse.AdItem;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdClicker;

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdRoundRect extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    /**
     * Sent back with setResult; it is 0 when no resultCode extra was supplied.
     */
    private int resultCode;
    private AdItem adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_round_rect);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                resultCode = bundle.getInt("resultCode", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the cached ads in rotation, wrapping around at the end of the list
        adData = AdCache.adList.get(AdCounter.index);
        // With one ad and index 0, item 0 is shown, the index becomes 1, which is above 0, so it
        // resets to 0 and the same ad repeats.
        AdCounter.index += 1;
        if (AdCounter.index > AdCache.adList.size() - 1) {
            AdCounter.index = 0;
        }

        View rootView = findViewById(R.id.rootView);
        // All clickable views route to onClick, which picks the action by view id.
        rootView.setOnClickListener(this);
        ImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);
        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);
        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);
        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);
        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);

        // Here the close control is an image rather than a text or layout, but it is matched by
        // the same btnClose id.
        ImageView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        if (adData != null) {
            String strUrl = "";

            // An empty icon or banner path skips loading and leaves whatever image the layout
            // sets; otherwise the path is joined to the server base.
            if (!adData.getIcon().isEmpty()) {
                strUrl = "http://adserver.example/" + adData.getIcon();
                Glide.with(getApplicationContext()).load(strUrl).into(imgAppIcon);
            }

            if (!adData.getAppName().isEmpty()) {
                txtAppName.setText(adData.getAppName());
            }

            if (!adData.getBanner().isEmpty()) {
                strUrl = "http://adserver.example/" + adData.getBanner();
                Glide.with(getApplicationContext()).load(strUrl).into(imgAppBanner);
            }

            txtRating.setText(adData.getRating());
            txtInstalls.setText(adData.getInstalls());
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rootView:
            case R.id.imgAppIcon:
            case R.id.txtAppName:
            case R.id.imgAppBanner:
            case R.id.txtRating:
            case R.id.txtInstalls:
                // Without an ad or a URL, the tap does nothing and the screen stays open.
                if (adData != null) {
                    if (adData.getUrl() != null) {
                        AdClicker.open(activity, adData.getUrl());
                        setResult(resultCode);
                        finish();
                    }
                }
                break;

            // Closing sets the same result code as an ad click before finishing.
            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
        }
    }
}
