package com.pribelio.vidconvert.dualvideo.cutvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pribelio.vidconvert.dualvideo.cutvideo.activity.SplashScreenActivity;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.ads.AdCounter;
import com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage.AdCache;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import adserver.AdServer;

/**
 * What the tests share: the device's media store (the host's, here a small provider on SQLite),
 * clips made by ffmpeg, and stepping through the app's screens as a user does.
 */
public final class TestSupport {
    /** The media store: one table for videos and audio, filled by insert, read with selection and order. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, _data TEXT, title TEXT,"
                    + " _display_name TEXT, duration REAL, date_added INTEGER, mime_type TEXT, width INTEGER,"
                    + " height INTEGER, is_music INTEGER, artist TEXT, album TEXT)");
            return true;
        }

        private static String kind(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String where = "kind = ?" + (selection == null ? "" : " AND (" + selection + ")");
            List<String> all = new ArrayList<>(Arrays.asList(kind(uri)));
            if (args != null) all.addAll(Arrays.asList(args));
            return db.query("media", projection, where, all.toArray(new String[0]), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("kind", kind(uri));
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("media", null, row)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Installs the media store, and stops frames from moving the clock, so that the app's endless
     * pulsing animations wait for the clock instead of running without end while the test idles;
     * step() moves the clock on by one frame. The app-wide ad state starts empty, as at a fresh
     * start.
     */
    public static void setUp() throws Exception {
        useStorage();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowChoreographer.setPaused(true);
        AdCache.adResponse = null;
        AdCache.adList = null;
        AdCounter.index = AdCounter.adTypeIndex = AdCounter.appAdIndex = AdCounter.imageAdIndex = 0;
        AdCounter.adIndex = AdCounter.promoIndex = AdCounter.clickCount = 0;
        AppController.fullScreenAdTurn = 0;
    }

    /** The device's external storage, one folder for every test of the run, emptied for each. */
    private static Path storage;

    /**
     * The app keeps its output folders in constants made at its first use, as on a device, where
     * the external storage never moves; here every test gets the same, empty, storage. The
     * FileProvider's cached roots are forgotten, so they are read again from it.
     */
    private static void useStorage() throws Exception {
        if (storage == null) storage = Files.createTempDirectory("device-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        try (Stream<Path> files = Files.walk(storage)) {
            files.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(storage)).forEach(path -> path.toFile().delete());
        }
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Starts the ad server stand-in and the launcher, which loads the house ads from it; the
     * caller stops the server.
     */
    public static HttpServer loadHouseAds() throws Exception {
        HttpServer server = AdServer.start(8089, AdServer.DATA);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null);
        shadowOf(splash).getNextStartedActivityForResult();
        return server;
    }

    /** Runs a command and returns its output; fails the test when it fails. */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes());
        }
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A clip of ffmpeg's test pattern with a 440 Hz tone (none for .flv). */
    public static File clip(File file, int seconds, int width, int height) throws Exception {
        return clip(file, seconds, width, height, 25);
    }

    public static File clip(File file, int seconds, int width, int height, int rate) throws Exception {
        file.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + width + "x" + height + ":rate=" + rate + ":duration=" + seconds, "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-pix_fmt", "yuv420p"));
        if (file.getName().endsWith(".flv")) command.add("-an");
        command.add(file.getPath());
        run(command.toArray(new String[0]));
        return file;
    }

    /** A clip in a folder of the device's external storage, entered into the media store. */
    public static File deviceClip(String folder, String name, int seconds, int width, int height) throws Exception {
        return register(clip(new File(Environment.getExternalStorageDirectory(), folder + "/" + name), seconds, width, height), seconds);
    }

    /** Enters the file into the media store as a video of the given length. */
    public static File register(File file, int seconds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DURATION, seconds * 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * Tells the device's metadata reader (the host's) the clip's size and length, and gives it the
     * clip's middle frame, as the device would read them.
     */
    public static File describe(File file, int width, int height, int seconds) throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        File middle = new File(file.getParentFile(), file.getName() + ".png");
        run("ffmpeg", "-y", "-loglevel", "error", "-ss", String.valueOf(seconds / 2.0), "-i", file.getPath(), "-frames:v", "1", middle.getPath());
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), seconds * 500_000L, BitmapFactory.decodeFile(middle.getPath()));
        middle.delete();
        return file;
    }

    /** ffprobe's value of one entry, e.g. "format=duration" or "stream=width". */
    public static String probe(File file, String entry, String streams) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entry, "-of",
                "default=noprint_wrappers=1:nokey=1", file.getPath()).trim();
    }

    public static double duration(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration", "v:0").split("\n")[0]);
    }

    /** The frame at the time, as rgb24 bytes. */
    public static byte[] frame(File file, double seconds) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", String.valueOf(seconds), "-i",
                file.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] bytes = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        return bytes;
    }

    /** Mean absolute difference of two frames' bytes. */
    public static double distance(byte[] a, byte[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) sum += Math.abs((a[i] & 255) - (b[i] & 255));
        return sum / (double) a.length;
    }

    /** Lets the main thread run one frame. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Lets the main thread run until the condition holds (ffmpeg and the network run beside it). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400; i++) {
            step();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The screen the activity opened, waited for, checked and created. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(intent[0].getComponent());
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        step();
    }

    /** Types the name into the latest name dialog and presses OK. */
    public static void enterName(String name) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.file_name)).setText(name);
        dialog.findViewById(R.id.ok_btn).performClick();
        step();
    }
}
