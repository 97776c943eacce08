package com.pribelio.vidconvert.dualvideo.cutvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.activity.FullScreenAdBasic;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.activity.FullScreenAdGradient;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.activity.FullScreenAdRoundRect;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.ApiInterface;
import com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model.AdsResponse;
import com.pribelio.vidconvert.dualvideo.cutvideo.dialogs.Links;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdDataStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.video.editor.core.model.media.VideoItem;
import okhttp3.ResponseBody;
import overlay.OverlayLoader;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The application: it loads the overlays and the house ads at start, holds the device's video
 * albums with the one the user chose, and offers the app-wide actions (rate, share, house ad).
 */
public class AppController extends Application {
    /** Request code of the full-screen house ads. */
    public static final int AD_REQUEST = 4151;
    private static final Class<?>[] FULL_SCREEN_ADS = {FullScreenAdBasic.class, FullScreenAdGradient.class, FullScreenAdRoundRect.class};
    private static final String[] EFFECT_NAMES = {"sepia", "vignette", "luma", "negate", "vintage", "sharpen", "canny",
            "pinky", "gold", "blur", "swap_uv", "thermo", "sky", "frame", "rainy", "foggy", "raging_mist", "paint",
            "blue_nature", "noise", "warm", "blueish", "purple", "shiny", "coffee", "fall", "cold", "diamond",
            "greenery", "soft"};
    private static AppController instance;
    static int fullScreenAdTurn;

    /** Album (folder) name to its videos, in the order the media store lists them. */
    private final Map<String, ArrayList<VideoItem>> albums = new LinkedHashMap<>();
    private final ArrayList<VideoItem> selection = new ArrayList<>();
    private String selectedAlbum;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OverlayLoader.start();
    }

    /**
     * Asks the house-ad server for this app's ads and keeps them in AdCache, then runs next;
     * without an answer the app runs without house ads.
     */
    public void loadHomeAds(Runnable next) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.ad_server_url)).build();
        retrofit.create(ApiInterface.class).getHomeAdsData(getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try (ResponseBody body = response.body()) {
                    String json = body.string();
                    AdDataStorage.writeToFile(AdDataStorage.getHomeAdDataFile(AppController.this), json);
                    AdsResponse adsResponse = new Gson().fromJson(json, AdsResponse.class);
                    AdCache.adList = new ArrayList<>(adsResponse.getAds());
                    AdCache.adResponse = adsResponse;
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                next.run();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                next.run();
            }
        });
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void rateApp(Activity activity) {
        Links.openStorePage(activity, activity.getPackageName());
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, Links.STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    /**
     * Shows the next house ad full screen, the three ad screens taking turns; the activity is
     * told through onActivityResult with AD_REQUEST when it closes. Without house ads it does
     * nothing.
     */
    public static void showInterstitialAd(Activity activity) {
        if (AdCache.adList == null || AdCache.adList.isEmpty()) return;
        Intent intent = new Intent(activity, FULL_SCREEN_ADS[fullScreenAdTurn]);
        fullScreenAdTurn = (fullScreenAdTurn + 1) % FULL_SCREEN_ADS.length;
        intent.putExtra("resultCode", Activity.RESULT_OK);
        activity.startActivityForResult(intent, AD_REQUEST);
    }

    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    /** "t_1" to "t_30", "t_last" and "t_gray" each give their effect's own name. */
    public static String getEffectName(String key) {
        if (key.equals("t_last")) return "under_water";
        if (key.equals("t_gray")) return "gray";
        return EFFECT_NAMES[Integer.parseInt(key.substring(2)) - 1];
    }

    /** Reads the device's videos into albums, one per folder, keeping the chosen album chosen. */
    public void reloadMedia() {
        albums.clear();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) continue;
                String name = cursor.getString(1) != null ? cursor.getString(1) : new File(path).getName();
                String album = new File(path).getParentFile().getName();
                albums.computeIfAbsent(album, k -> new ArrayList<>()).add(new VideoItem(path, name, cursor.getInt(2)));
            }
        }
        selection.clear();
        if (selectedAlbum != null && albums.containsKey(selectedAlbum)) selection.addAll(albums.get(selectedAlbum));
    }

    public Map<String, ArrayList<VideoItem>> getAlbums() {
        return albums;
    }

    public void selectAlbum(String album) {
        selectedAlbum = album;
        selection.clear();
        selection.addAll(albums.get(album));
    }

    /** The videos of the chosen album; empty while none is chosen. */
    public ArrayList<VideoItem> getSelection() {
        return selection;
    }

    public void clearSelection() {
        selectedAlbum = null;
        selection.clear();
    }
}
