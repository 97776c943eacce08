/*
 * Builds the tool menu. Each tool entry, and each choice in the combine dialog, stores an Intent
 * for PicsSelectActivity with its mode in pendingAction. It then loads an interstitial whose
 * listener is given this activity, and proceedAfterAd starts that Intent after clearing the field.
 * The boomerang entry's mode is Mode.PICK, so its picker is started for a result, and
 * onActivityResult sends the picked video to BoomerangVideoProgressActivity. Settings stores its
 * screen in pendingAction before a StartApp ad is shown. A bottom banner goes into adContainer,
 * which showFallbackAd fills with a fallback ad when the banner fails.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.appkit.video.common.util.AppUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.dialogs.ExitDialog;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.startapp.android.publish.adsCommon.StartAppAd;

import lib.video.editor.core.model.media.VideoItem;
import lib.video.editor.core.util.Mode;

/**
 * The main menu: one entry per tool, each opening the picker in its mode after the interstitial;
 * boomerang picks its video first, settings and saved videos open their screens.
 */
public class FrontMenuActivity extends AppCompatActivity {
    /**
     * Request code for the boomerang picker; onActivityResult ignores every other code.
     */
    static final int REQUEST_BOOMERANG = 4155;
    /**
     * Paired by index with TOOL_MODES, and both hold 20 entries. onCreate reads TOOL_MODES with
     * this array's index, so adding an entry here without adding a mode throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TOOL_ENTRIES = {R.id.menu_play, R.id.menu_mute, R.id.menu_video_thumbnail,
            R.id.menu_mirror_effect, R.id.menu_reverse_video, R.id.menu_black_white, R.id.menu_cut, R.id.menu_trim,
            R.id.menu_crop, R.id.menu_convert, R.id.menu_compress, R.id.menu_split, R.id.menu_speed, R.id.menu_volume,
            R.id.menu_resize, R.id.menu_rotate, R.id.menu_gif, R.id.menu_duet, R.id.menu_effects, R.id.menu_boomerang};
    /**
     * The last mode, Mode.PICK, is the one proceedAfterAd starts for a result, so it must stay
     * paired with the boomerang entry.
     */
    private static final String[] TOOL_MODES = {Mode.PLAY, Mode.MUTE, Mode.EXTRACT_AUDIO, Mode.SPEED, Mode.REVERSE,
            Mode.REPLACE_AUDIO, Mode.CUT, Mode.TRIM, Mode.CROP, Mode.CONVERT, Mode.COMPRESS, Mode.SPLIT,
            Mode.SPLIT_EQUAL, Mode.SPLIT_DURATION, Mode.RESIZE, Mode.ROTATE, Mode.GIF, Mode.DUET, Mode.EFFECTS, Mode.PICK};
    /** The combine tool's video types, in the order of R.array.video_type_labels. */
    static final String[] VIDEO_TYPES = {"2h", "2v", "3", "4"};
    Context context;
    /** The screen to open once the interstitial is over. */
    Intent pendingAction;
    /**
     * Kept in a field so showFallbackAd can place a fallback ad in the same container as the
     * banner.
     */
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_front_menu_activity);
        context = this;
        for (int i = 0; i < TOOL_ENTRIES.length; i++) {
            // Copied to a local so each listener captures its own mode, since the loop index is
            // not effectively final.
            String mode = TOOL_MODES[i];
            findViewById(TOOL_ENTRIES[i]).setOnClickListener(v -> openTool(mode, null));
        }
        // The tapped label's index picks VIDEO_TYPES[which]. For example, the second label sends
        // "2v" as the video_type extra, together with Mode.ADD_AUDIO.
        findViewById(R.id.menu_combine_video).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.combine_video)
                .setItems(R.array.video_type_labels, (dialog, which) -> openTool(Mode.ADD_AUDIO, VIDEO_TYPES[which]))
                .show());
        findViewById(R.id.menu_settings).setOnClickListener(v -> {
            // Stored before the ad is shown, so it is already in place whenever the display
            // listener runs.
            pendingAction = new Intent(this, AppSettingActivity.class);
            new StartAppAd(this).showAd(new FrontMenuAdDisplayListener(this));
        });
        // No pendingAction is set here; what happens after the ad is left to
        // FrontMenuStartAppListener.
        findViewById(R.id.menu_saved_videos).setOnClickListener(v -> new StartAppAd(this).showAd(new FrontMenuStartAppListener(this)));
        adContainer = findViewById(R.id.adView);
        adContainer.addView(AdCounter.getAdmobBanner(this, new FrontMenuAdMobListener(this)));
    }

    private void openTool(String mode, String videoType) {
        // Overwrites any earlier pending Intent, so if several taps come before an ad ends, only
        // the last tool is kept.
        pendingAction = new Intent(this, PicsSelectActivity.class).putExtra(Mode.KEY, mode);
        if (videoType != null) pendingAction.putExtra("video_type", videoType);
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new FrontMenuAdListener(this));
        interstitialAd.loadAd();
    }

    /** Opens the pending screen; the boomerang's picker answers through onActivityResult. */
    void proceedAfterAd(Intent action) {
        // Cleared before starting, so a repeated call that passes the field finds null and starts
        // nothing.
        pendingAction = null;
        if (action == null) return;
        if (Mode.PICK.equals(action.getStringExtra(Mode.KEY))) {
            startActivityForResult(action, REQUEST_BOOMERANG);
        } else {
            startActivity(action);
        }
    }

    /** Called when a banner did not load (admobFailed: AdMob's); see AdCounter.fallBack. */
    void showFallbackAd(boolean loaded, boolean admobFailed) {
        if (!loaded) AdCounter.fallBack(this, adContainer, admobFailed, new FrontMenuFacebookListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful boomerang pick with a result Intent goes on; a cancelled picker
        // returns RESULT_CANCELED and nothing happens.
        if (requestCode != REQUEST_BOOMERANG || resultCode != RESULT_OK || data == null) return;
        VideoItem video = data.getParcelableExtra("video");
        Intent intent = new Intent(this, BoomerangVideoProgressActivity.class);
        intent.putExtra("input_file_path", video.getPath());
        // The output name is derived from the picked video's name through AppUtils.toFileName.
        intent.putExtra("file_name", AppUtils.toFileName(video.getName()));
        intent.putExtra("video_duration", video.getDuration());
        startActivity(intent);
    }

    /** Back shows the exit dialog, which needs the house ads; without them it leaves. */
    @Override
    public void onBackPressed() {
        // A null or empty house-ad list falls back to the default back behaviour, which finishes
        // this activity.
        if (AdCache.adList == null || AdCache.adList.isEmpty()) {
            super.onBackPressed();
        } else {
            new ExitDialog(this).show();
        }
    }
}
