/*
 * Lets the user pick a video from device albums, then routes it by the mode string the launching
 * intent carries. In pick mode the video goes back to the caller, most modes open a matching
 * editing screen, and play mode opens a player. onCreate binds views, builds the album list and
 * video grid, then attaches the click routing, which needs both adapters to exist. Around this,
 * onStart fills an ad slot chosen by the shared counter AdCounter.adTypeIndex, onResume fills the
 * house app banner and a rotating image ad from AdCache, and onStop empties the ad container
 * again. A pause followed by a resume reloads media and redraws the grid.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse.AdItem;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.network.NetworkChecker;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdClicker;

import lib.video.editor.core.util.FileUtils;
import lib.video.editor.core.util.Mode;
import lib.video.editor.core.util.PermissionUtils;
import lib.video.editor.core.adapter.AlbumAdapter;
import lib.video.editor.core.adapter.ImageAlbumAdapter;
import lib.video.editor.core.listener.VideoSelectListener;
import lib.video.editor.core.model.media.VideoItem;

import java.io.File;

public class PicsSelectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holder of the image ad. It is package-visible because the paired pulse listeners start
     * animations on it, and onResume hides it when there is no network or no banner to show.
     */
    RelativeLayout adViewLayout;
    private AlbumAdapter albumAdapter;
    private RecyclerView albumList;
    private PicsSelectActivity activity;
    private RelativeLayout adContainer;
    private RelativeLayout bannerLayout;
    /**
     * Install button of the house banner; package-visible so the install pulse listeners can
     * restart its animation.
     */
    Button installButton;
    private ImageAlbumAdapter imageAlbumAdapter;
    private RecyclerView imageAlbumList;
    /**
     * House app ad currently in the banner, chosen by loadBannerContent; onClick opens its URL
     * when the banner is tapped. Null until the first successful fill.
     */
    private AdItem currentAd;
    private ImageView adImageView;
    private ImageView appIconView;
    private AppController appController;
    /**
     * Set by onPause and cleared by onResume, so media is reloaded only on a resume that follows a
     * pause, not on the first resume after onCreate.
     */
    private boolean paused = false;
    private TextView appNameView;
    private TextView descriptionView;
    private TextView ratingView;
    private TextView installsView;
    /**
     * Mode read from the launching intent under Mode.KEY; stays null if the intent has no extras.
     */
    private String selectMode;
    private RelativeLayout snackBarLayout;
    private Toolbar toolbar;
    /**
     * Read only when the mode is ADD_AUDIO, and forwarded unchanged to the next screen.
     */
    private String videoType;
    /**
     * Pick mode result: the chosen item goes back under "video" with RESULT_OK, and the screen
     * closes.
     */
    private VideoSelectListener resultListener = new VideoSelectListener() {
        @Override
        public void onVideoSelected(VideoItem videoItem) {
            Intent intent = new Intent();
            intent.putExtra("video", videoItem);
            PicsSelectActivity.this.setResult(RESULT_OK, intent);
            PicsSelectActivity.this.finish();
        }
    };

    /**
     * Wires clicks on both lists. A video tap branches on selectMode, and each branch launches its
     * screen with the item under video and, in most cases, the mode under Mode.KEY so one screen
     * can serve several modes.
     */
    private void bindItemClicks() {
        // The tapped album is not passed on here; the video grid is only told to rebind its items.
        this.albumAdapter.setOnItemClickListener((view, object) -> {
            PicsSelectActivity.this.imageAlbumAdapter.notifyDataSetChanged();
        });
        this.imageAlbumAdapter.setOnItemClickListener((view, object) -> {
            VideoItem videoItem = (VideoItem) object;
            // String.matches tests the whole string against the constant as a regular expression;
            // a mode that matches no branch makes the tap do nothing.
            if (selectMode.matches(Mode.PICK)) {
                if (resultListener != null) {
                    resultListener.onVideoSelected(videoItem);
                }
            } else if (selectMode.matches(Mode.CUT)) {
                // VideoCutActivity serves CUT, TRIM and CROP, and VideoSplitActivity serves SPLIT,
                // SPLIT_EQUAL and SPLIT_DURATION; the Mode.KEY extra is what tells them apart.
                Intent intent = new Intent(activity, VideoCutActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.CONVERT)) {
                // VideoConvertActivity is shared by CONVERT and COMPRESS in the same way.
                Intent intent = new Intent(activity, VideoConvertActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.TRIM)) {
                Intent intent = new Intent(activity, VideoCutActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.SPLIT)) {
                Intent intent = new Intent(activity, VideoSplitActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.SPLIT_EQUAL)) {
                Intent intent = new Intent(activity, VideoSplitActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.COMPRESS)) {
                Intent intent = new Intent(activity, VideoConvertActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.MUTE)) {
                // VideoMuteActivity takes the most modes: MUTE, EXTRACT_AUDIO, ADD_AUDIO,
                // REPLACE_AUDIO, REVERSE and SPEED all open it.
                Intent intent = new Intent(activity, VideoMuteActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.CROP)) {
                Intent intent = new Intent(activity, VideoCutActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.RESIZE)) {
                Intent intent = new Intent(activity, VideoResizeActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.GIF)) {
                Intent intent = new Intent(activity, VideoCreateGifActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.EXTRACT_AUDIO)) {
                Intent intent = new Intent(activity, VideoMuteActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.ADD_AUDIO)) {
                Intent intent = new Intent(activity, VideoMuteActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                // Only ADD_AUDIO adds the video_type value read in onCreate; it is null if the
                // intent carried none.
                intent.putExtra("video_type", videoType);
                startActivity(intent);
            } else if (selectMode.matches(Mode.ROTATE)) {
                Intent intent = new Intent(activity, VideoRotateActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.REPLACE_AUDIO)) {
                Intent intent = new Intent(activity, VideoMuteActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.PLAY)) {
                String extension = FileUtils.getExtension(videoItem.getPath());
                // These formats are handed to an external player
                if (extension.equals("avi") || extension.equals("flv")) {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    // Before Android N a plain file Uri is passed. From N on, file Uris cannot be
                    // handed to other apps, so a FileProvider content Uri is built under
                    // FileUtils.AUTHORITY, and the read grant lets the viewer open it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        viewIntent.setDataAndType(Uri.fromFile(new File(videoItem.getPath())), "video/*");
                    } else {
                        viewIntent.setDataAndType(FileProvider.getUriForFile(activity, FileUtils.AUTHORITY, new File(videoItem.getPath())), "video/*");
                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(viewIntent);
                    // Returns so that the in-app player below is not started as well.
                    return;
                }
                // The duration is divided by 1000 before formatting, e.g. 65000 becomes 65, and
                // the player receives the formatted string rather than the raw number.
                String duration = FileUtils.formatDuration(activity, videoItem.getDuration() / 1000);
                Intent playerIntent = new Intent(activity, VideoPlayerActivity.class);
                playerIntent.putExtra("play_path", videoItem.getPath());
                playerIntent.putExtra("video_duration", duration);
                playerIntent.putExtra(Mode.KEY, selectMode);
                startActivity(playerIntent);
            } else if (selectMode.matches(Mode.REVERSE)) {
                // REVERSE, EFFECTS and SPEED refuse flv files: they show the effect_error message
                // and leave the user on this screen.
                if (FileUtils.getExtension(videoItem.getPath()).equals("flv")) {
                    FileUtils.showMessage(activity, activity.getResources().getString(R.string.effect_error));
                    return;
                }
                Intent intent = new Intent(activity, VideoMuteActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.EFFECTS)) {
                if (FileUtils.getExtension(videoItem.getPath()).equals("flv")) {
                    FileUtils.showMessage(activity, activity.getResources().getString(R.string.effect_error));
                    return;
                }
                // Unlike the other editing screens, the effects screen gets no Mode.KEY extra.
                Intent intent = new Intent(activity, VideoEffectsActivity.class);
                intent.putExtra("video", videoItem);
                startActivity(intent);
            } else if (selectMode.matches(Mode.SPEED)) {
                if (FileUtils.getExtension(videoItem.getPath()).equals("flv")) {
                    FileUtils.showMessage(activity, activity.getResources().getString(R.string.effect_error));
                    return;
                }
                Intent intent = new Intent(activity, VideoMuteActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.SPLIT_DURATION)) {
                Intent intent = new Intent(activity, VideoSplitActivity.class);
                intent.putExtra("video", videoItem);
                intent.putExtra(Mode.KEY, selectMode);
                startActivity(intent);
            } else if (selectMode.matches(Mode.DUET)) {
                // The duet screen opens only from this callback, once the camera permission is
                // granted. The rationale is shown in snackBarLayout, which bindViews must have
                // set.
                PermissionUtils.requestPermission(activity, snackBarLayout, activity.getString(R.string.permission_camera_rationale), () -> {
                    Intent intent = new Intent(activity, VideoDuetActivity.class);
                    intent.putExtra("video", videoItem);
                    intent.putExtra(Mode.KEY, selectMode);
                    startActivity(intent);
                });
            }
        });
    }

    /**
     * Looks up the snackbar host, both lists and the toolbar. It must run before setupLists and
     * bindItemClicks, which use these views.
     */
    private void bindViews() {
        this.snackBarLayout = findViewById(R.id.relSnackBar);
        this.albumList = findViewById(R.id.rvAlbum);
        this.imageAlbumList = findViewById(R.id.rvImageAlbum);
        this.toolbar = findViewById(R.id.toolbar);
    }

    // Shows a different ad source on each start, cycling through five slots
    private void showAdCycle() {
        // Without a network nothing is shown and the index is not advanced, so the same slot is
        // tried again on the next start.
        if (NetworkChecker.isNetworkAvailable()) {
            if (AdCounter.adTypeIndex == 0) {
                // The house banner is hidden whenever another ad source takes the slot.
                this.bannerLayout.setVisibility(View.GONE);
                // Slots 0 to 2 add a ready banner view to adContainer; slot 4 lets AdCounter fill
                // the container with a native ad.
                this.adContainer.addView(AdCounter.getAdmobBanner(this.activity, new PicsSelectAdMobListener(this)));
            } else if (AdCounter.adTypeIndex == 1) {
                this.bannerLayout.setVisibility(View.GONE);
                this.adContainer.addView(AdCounter.getFacebookBanner(this.activity, new PicsSelectFacebookListener(this)));
            } else if (AdCounter.adTypeIndex == 2) {
                this.bannerLayout.setVisibility(View.GONE);
                this.adContainer.addView(AdCounter.getDefaultBanner(this.activity));
            } else if (AdCounter.adTypeIndex == 3) {
                // Slot 3 adds no view and shows the house banner, whose content onResume fills. It
                // does so only when AdCache holds a response; otherwise visibility is left as it
                // was.
                if (AdCache.adResponse != null) {
                    this.bannerLayout.setVisibility(View.VISIBLE);
                    this.adContainer.setVisibility(View.VISIBLE);
                    Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout_animation);
                    Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin_animation);
                    // Starts a pulse that never stops on its own, because each listener starts the
                    // other animation when its own ends.
                    this.installButton.startAnimation(zoomIn);
                    zoomIn.setAnimationListener(new PicsSelectInstallAnimListener(this, zoomOut));
                    zoomOut.setAnimationListener(new PicsSelectInstallAnimListenerReverse(this, zoomIn));
                }
            } else {
                this.bannerLayout.setVisibility(View.GONE);
                AdCounter.getNativeAd(this.activity, this.adContainer, new PicsSelectNativeAdListener(this));
            }
            // The index advances after each network start and wraps after 4, e.g. 4 becomes 5 and
            // is reset to 0. It lives on AdCounter rather than this activity, so the position
            // carries over between starts.
            AdCounter.adTypeIndex++;
            if (AdCounter.adTypeIndex > 4) {
                AdCounter.adTypeIndex = 0;
            }
        }
    }

    /**
     * Sets the toolbar as the action bar and attaches a fresh adapter to each list.
     */
    private void setupLists() {
        setSupportActionBar(this.toolbar);
        this.albumAdapter = new AlbumAdapter(this);
        this.imageAlbumAdapter = new ImageAlbumAdapter(this);
        // The album list is vertical and the video grid has three columns.
        this.albumList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setAdapter(this.albumAdapter);
        this.imageAlbumList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.imageAlbumList.setItemAnimator(new DefaultItemAnimator());
        this.imageAlbumList.setAdapter(this.imageAlbumAdapter);
        // The action bar is checked for null before the up arrow is shown without a title; a tap
        // on it reaches onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Advances the image ad index before loading, so each resume shows the next banner, e.g. with
     * three banners index 2 becomes 3 and wraps to 0. Callers must first make sure AdCache holds
     * at least one banner, as onResume does.
     */
    private void rotateImageAd() {
        AdCounter.imageAdIndex++;
        if (AdCounter.imageAdIndex == AdCache.adResponse.getBanners().size()) {
            AdCounter.imageAdIndex = 0;
        }
        this.adViewLayout.setVisibility(View.VISIBLE);
        String imageUrl = "http://promo.example/" + AdCache.adResponse.getBanners().get(AdCounter.imageAdIndex).getImage();
        // Glide loads the image asynchronously into adImageView, using the application context so
        // the load is not bound to this activity's lifecycle.
        Glide.with(getApplicationContext()).load(imageUrl).into(this.adImageView);
    }

    /**
     * Puts the next house app ad into the banner views and advances the shared index with
     * wraparound. For example, with two ads, index 0 shows ad 0 and becomes 1, then index 1 shows
     * ad 1 and becomes 0. AdCache.adList must be non-empty, and onResume catches whatever is
     * thrown here.
     */
    private void loadBannerContent() {
        this.currentAd = AdCache.adList.get(AdCounter.appAdIndex);
        AdCounter.appAdIndex++;
        if (AdCounter.appAdIndex == AdCache.adList.size()) {
            AdCounter.appAdIndex = 0;
        }
        // An ad with no icon hides the whole banner, while an empty name or description just
        // leaves the previous text in place.
        if (!this.currentAd.getIcon().isEmpty()) {
            String iconUrl = "http://promo.example/" + this.currentAd.getIcon();
            Glide.with(getApplicationContext()).load(iconUrl).into(this.appIconView);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
        if (!this.currentAd.getAppName().isEmpty()) {
            this.appNameView.setText(this.currentAd.getAppName());
        }
        // Rating and installs are set without an empty check.
        this.ratingView.setText(this.currentAd.getRating());
        this.installsView.setText(this.currentAd.getInstalls());
        if (!this.currentAd.getDescription().isEmpty()) {
            // Only the text before the first period is shown, e.g. Fast editor. No watermark.
            // shows Fast editor. The dot is escaped because split takes a regular expression.
            String[] split = this.currentAd.getDescription().split("\\.");
            if (!split[0].isEmpty()) {
                this.descriptionView.setText(split[0]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the selection kept by AppController before the screen closes.
        this.appController.clearSelection();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Image ad taps open the link of the banner at the current index and then advance it.
        // House banner taps advance the image index and open currentAd's URL if it has one.
        if (id != R.id.imgAd) {
            if (id == R.id.qctbanner) {
                AdCounter.imageAdIndex++;
                // Same wraparound as rotateImageAd; the next resume then advances the index once
                // more.
                if (AdCounter.imageAdIndex == AdCache.adResponse.getBanners().size()) {
                    AdCounter.imageAdIndex = 0;
                }
                if (this.currentAd != null && this.currentAd.getUrl() != null) {
                    AdClicker.openLink(this.activity, this.currentAd.getUrl());
                }
            }
        } else {
            // Any failure while opening the link, such as an index outside the list, is printed,
            // and the index is left unchanged because the increment comes after openLink.
            try {
                AdClicker.openLink(this, AdCache.adResponse.getBanners().get(AdCounter.imageAdIndex).getLink());
                AdCounter.imageAdIndex++;
                if (AdCounter.imageAdIndex == AdCache.adResponse.getBanners().size()) {
                    AdCounter.imageAdIndex = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_select_activity);
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without extras selectMode stays null. With ADD_AUDIO, the video_type extra is also kept
        // so it can be forwarded.
        if (getIntent().getExtras() != null) {
            this.selectMode = getIntent().getStringExtra(Mode.KEY);
            if (this.selectMode.matches(Mode.ADD_AUDIO)) {
                this.videoType = getIntent().getStringExtra("video_type");
            }
        }
        // Kept as a field so lambdas and listeners can use the activity as a Context.
        this.activity = this;
        this.appController = AppController.getInstance();
        this.bannerLayout = findViewById(R.id.qctbanner);
        this.bannerLayout.setOnClickListener(this);
        // Order matters: bindViews provides the views that setupLists uses, and bindItemClicks
        // needs the adapters that setupLists creates.
        bindViews();
        setupLists();
        bindItemClicks();
        Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        this.adViewLayout = findViewById(R.id.llAdView);
        this.adImageView = findViewById(R.id.imgAd);
        this.adImageView.setOnClickListener(this);
        // Starts the endless pulse of the image ad holder, with the two listeners handing zoomIn
        // and zoomOut back and forth.
        this.adViewLayout.startAnimation(zoomIn);
        zoomIn.setAnimationListener(new PicsSelectAdViewAnimListener(this, zoomOut));
        zoomOut.setAnimationListener(new PicsSelectAdViewAnimListenerReverse(this, zoomIn));
        // Every house banner view uses this activity as its click listener, so their clicks arrive
        // in onClick.
        this.appIconView = findViewById(R.id.imgAppIconbanner);
        this.appIconView.setOnClickListener(this);
        this.appNameView = findViewById(R.id.txtAppNamebanner);
        this.appNameView.setOnClickListener(this);
        this.descriptionView = findViewById(R.id.txtDescriptionbanner);
        this.descriptionView.setOnClickListener(this);
        this.installButton = findViewById(R.id.btnInstall2);
        this.installButton.setOnClickListener(this);
        this.ratingView = findViewById(R.id.txtRatingbanner);
        this.ratingView.setOnClickListener(this);
        this.installsView = findViewById(R.id.txtInstallsbanner);
        this.installsView.setOnClickListener(this);
        this.bannerLayout = findViewById(R.id.qctbanner);
        this.bannerLayout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Treats the toolbar up arrow as back, so the selection is cleared as well.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the camera answer to PermissionUtils, which opens the duet screen once granted.
        PermissionUtils.onRequestResult(requestCode, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each ad step sits in its own try, so a failure in the house banner cannot stop the media
        // reload below.
        try {
            if (NetworkChecker.isNetworkAvailable()) {
                if (AdCache.adResponse != null) {
                    loadBannerContent();
                } else {
                    this.adViewLayout.setVisibility(View.GONE);
                }
            } else {
                this.adViewLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // Only after a pause: media is reloaded through AppController and the grid is redrawn to
        // reflect it.
        if (this.paused) {
            this.paused = false;
            AppController.getInstance().reloadMedia();
            this.imageAlbumAdapter.notifyDataSetChanged();
        }
        try {
            // The image ad shows only with a network and at least one cached banner; otherwise its
            // holder is hidden.
            if (!NetworkChecker.isNetworkAvailable() || AdCache.adResponse == null || AdCache.adResponse.getBanners().size() <= 0) {
                this.adViewLayout.setVisibility(View.GONE);
            } else {
                rotateImageAd();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The container is looked up here rather than in onCreate, so it is set before showAdCycle
        // adds to it.
        this.adContainer = findViewById(R.id.adView);
        try {
            if (NetworkChecker.isNetworkAvailable()) {
                showAdCycle();
            } else {
                this.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Removes the ad view added in onStart so the next start does not add a second one
            // beside it. The try covers a stop that happens before adContainer was set.
            this.adContainer.removeAllViews();
        } catch (Exception ignored) {
        }
    }
}
