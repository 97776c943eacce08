/*
 * Builds an exit confirmation dialog that either asks the user to rate the app or promotes one app
 * taken from the cached ad list. The constructor wires the exit and cancel buttons to
 * ExitHomeCallback, then uses two stored preferences to choose between the rating panel and the
 * suggestion pager. It then takes the next ad through the shared AdCounter.index and passes it to
 * setupSuggestedApps, which fills the pager on a later UI pass. Callers construct the dialog and
 * then call show.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;

import java.util.ArrayList;
import java.util.List;

public class ExitDialog {
    private View ratingView;
    public MaterialDialog dialog;
    Activity activity;
    private AutoScrollViewPager viewPager;
    private SuggestedAppPagerAdapter adapter;
    /**
     * Rebuilt by setupSuggestedApps; it holds zero or one app and is the same list instance the
     * pager adapter reads.
     */
    public List<SuggestedApp> suggestedApps;
    private AdsResponse.AdItem currentSuggestion;

    public ExitDialog(Activity context) {
        activity = context;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.customView(R.layout.dialog_exit_app, false);
        builder.positiveText(R.string.dialog_exit);
        builder.negativeText(R.string.dialog_cancel);
        builder.positiveColorRes(R.color.red_popup);
        builder.negativeColorRes(R.color.colorAccent);
        builder.dividerColorRes(R.color.md_material_blue_600);
        builder.callback(new ExitHomeCallback(this, context));
        dialog = builder.build();
        View view = dialog.getCustomView();
        ratingView = view.findViewById(R.id.rlReviewApp);
        viewPager = view.findViewById(R.id.view_pager);
        ratingView.setVisibility(View.GONE);
        // A positive stored counter is raised by one and keeps the rating panel hidden; at zero,
        // the panel replaces the pager only if rated_app is still false.
        int openCount = Prefs.getInt(this.activity, "open_exit_app_rating", 0);
        if (openCount > 0) {
            Prefs.putInt(activity, "open_exit_app_rating", openCount + 1);
        } else if (!Prefs.getBoolean(this.activity, "rated_app", false)) {
            viewPager.setVisibility(View.GONE);
            ratingView.setVisibility(View.VISIBLE);
            TextView tvHelpRateAppTip = view.findViewById(R.id.tvHelpRateAppTip);
            tvHelpRateAppTip.setText(activity.getString(R.string.app_name) + "!");
            view.findViewById(R.id.playstore).setOnClickListener(new RateButtonListener(this));
            RatingBar ratingBar = view.findViewById(R.id.ratingBar);
            ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
        }
        suggestedApps = new ArrayList<SuggestedApp>();
        // Shows the ad at the shared index, then advances it round-robin: with three ads and index
        // 2, item 2 is shown and the index wraps to 0. adList must hold at least one item, or get
        // throws.
        currentSuggestion = AdCache.adList.get(AdCounter.index);
        AdCounter.index = AdCounter.index + 1;
        if (AdCounter.index > AdCache.adList.size() - 1) {
            AdCounter.index = 0;
        }
        setupSuggestedApps();
    }

    private void setupSuggestedApps() {
        suggestedApps = new ArrayList<SuggestedApp>();
        SuggestedApp app = new SuggestedApp();
        app.title = currentSuggestion.getAppName();
        app.iconUrl = "http://assets.example/"
                + currentSuggestion.getIcon();
        app.description = currentSuggestion.getDescription();
        app.installs = currentSuggestion.getInstalls();
        app.rating = currentSuggestion.getRating();
        app.pictureUrl = "http://assets.example/"
                + currentSuggestion.getBanner();
        app.storeUrl = "https://play.google.com/store/apps/details?id="
                + currentSuggestion.getPackageName();
        app.packageName = currentSuggestion.getPackageName();
        // Skips the ad when its package name contains this app's package, which leaves the list
        // empty and the pager with no pages; a null package name is kept.
        if (app.packageName == null
                || !app.packageName.contains(activity.getPackageName())) {
            suggestedApps.add(app);
        }
        // Queued on the view's message queue, so the adapter is set after the constructor returns;
        // the pager then cycles pages every 2000 ms.
        viewPager.post(() -> {
            adapter = new SuggestedAppPagerAdapter(activity, suggestedApps);
            viewPager.setAdapter(adapter);
            viewPager.startAutoScroll();
            viewPager.setCycle(true);
            viewPager.setInterval(2000);
        });


    }

    public void show() {
        dialog.show();
    }
}
