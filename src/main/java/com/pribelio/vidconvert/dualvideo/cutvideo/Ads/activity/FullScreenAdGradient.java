/*
 * Shows one cached ad full screen in the gradient layout, with a round icon, banner, rating and
 * install count but no description. It takes the ad at AdCounter.index from AdCache.adList and
 * advances the shared counter, wrapping to 0 after the last item. Any tap on the ad content opens
 * the ad's URL through AdClicker, while the close label only ends the screen. Both paths return
 * the result code read from the launching intent.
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

import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.views.CircleImageView;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse.AdItem;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdClicker;

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdGradient extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    /**
     * Returned through setResult on either exit; it defaults to 0 when the intent carries no
     * resultCode extra.
     */
    private int resultCode;
    private AdItem adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_gradient);

        // Fullscreen flag hides the status bar behind the ad.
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
        // For example, with two ads and index 1, item 1 is shown, the index becomes 2, which is
        // above 1, so it resets to 0. An empty list makes get throw before this point.
        AdCounter.index += 1;
        if (AdCounter.index > AdCache.adList.size() - 1) {
            AdCounter.index = 0;
        }

        View rootView = findViewById(R.id.rootView);
        // One listener serves every view; onClick switches on the view id.
        rootView.setOnClickListener(this);
        // Glide loads the icon into this circular image view just as it would into a plain
        // ImageView.
        CircleImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);
        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);
        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);
        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);
        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);
        TextView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        if (adData != null) {
            String strUrl = "";

            if (!adData.getIcon().isEmpty()) {
                // The icon path from the ad is joined to the server base address; an empty path
                // skips the load and keeps the layout image.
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
                // A URL is required to act on a tap; without an ad or URL the screen stays up.
                if (adData != null) {
                    if (adData.getUrl() != null) {
                        AdClicker.open(activity, adData.getUrl());
                        setResult(resultCode);
                        finish();
                    }
                }
                break;

            // Closing sets the same result code as a click, so the caller sees no difference by
            // result.
            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
        }
    }
}
