/*
 * Shows one cached ad full screen in the basic layout, which includes two description lines. It
 * takes the ad from AdCache.adList at the shared AdCounter.index and moves that index on, so the
 * next ad screen of any style using the counter shows the next item. onCreate reads the result
 * code to return, makes every ad view clickable and fills the views from the ad. onClick either
 * opens the ad's URL through AdClicker or just closes, and both paths set the same result code
 * before finishing.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.Ads.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse.AdItem;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdClicker;

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdBasic extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity so AdClicker.open can be called from inside the click handler.
     */
    private Activity activity;
    /**
     * Result code handed back to the caller on finish; it stays 0 when the launching intent has no
     * extras or no resultCode key.
     */
    private int resultCode;
    private AdItem adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_basic);

        // Hides the status bar so the ad covers the whole screen.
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
        // The list must be non-empty and the index below its size, or get throws. With three ads
        // and index 2, item 2 is shown and the index becomes 3, which is above 2, so it resets to
        // 0.
        AdCounter.index += 1;
        if (AdCounter.index > AdCache.adList.size() - 1) {
            AdCounter.index = 0;
        }

        View rootView = findViewById(R.id.rootView);
        // The background and each ad element share this activity as listener, and onClick tells
        // them apart by view id.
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
        TextView txtDescription1 = findViewById(R.id.txtDescription1);
        txtDescription1.setOnClickListener(this);
        TextView txtDescription2 = findViewById(R.id.txtDescription2);
        txtDescription2.setOnClickListener(this);
        LinearLayout btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        if (adData != null) {
            String strUrl = "";

            if (!adData.getIcon().isEmpty()) {
                // Icon and banner values are paths on the ad server and are joined to its base
                // address here. An empty path leaves the layout's default image.
                strUrl = "http://adserver.example/" + adData.getIcon();
                // Glide loads the image asynchronously with the application context, so the
                // request is not tied to this activity's lifecycle.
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

            if (!adData.getDescription().isEmpty()) {
                // split takes a regex, so the period is escaped to match a literal dot. Trailing
                // empty pieces are dropped, so "Fast. Free." gives "Fast" and " Free".
                String[] description = adData.getDescription().split("\\.");
                // A description with no period gives one piece. Only the first line is hidden
                // here, and the second keeps its layout text.
                if (description.length == 1) {
                    txtDescription1.setVisibility(View.GONE);
                } else {
                    // Every index past 0 writes description[1], so only the first two sentences
                    // appear: "A. B. C" shows "A" and " B".
                    for (int i = 0; i < description.length; i++) {
                        if (i == 0) {
                            if (!description[0].isEmpty()) {
                                txtDescription1.setText(description[0]);
                            } else {
                                txtDescription1.setVisibility(View.GONE);
                            }
                        } else {
                            if (!description[1].isEmpty()) {
                                txtDescription2.setText(description[1]);
                            } else {
                                txtDescription2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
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
            case R.id.txtDescription1:
            case R.id.txtDescription2:
                // A tap on the ad opens its URL and closes the screen. With no ad or no URL, the
                // tap is ignored and the screen stays open.
                if (adData != null) {
                    if (adData.getUrl() != null) {
                        AdClicker.open(activity, adData.getUrl());
                        setResult(resultCode);
                        finish();
                    }
                }
                break;

            // Close finishes with the same result code as an ad click, so the caller cannot tell
            // the two apart by result.
            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
        }
    }
}
