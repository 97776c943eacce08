/*
 * Robolectric tests of the picker screen, plus helpers that other test classes use to reach a
 * tool. openPicker builds a fresh menu and returns the picker that a menu entry starts. pick taps
 * an album row and then a clip row, using tap. openTool chains these steps and returns the tool
 * screen the picker opens. tap forces a layout of a RecyclerView so it has rows to search. The
 * tests check the play, share, boomerang, effects and duet routes, and that the preview and player
 * screens release their players when destroyed.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.click;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.deviceClip;
import static com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pribelio.vidconvert.dualvideo.cutvideo.R;
import com.pribelio.vidconvert.dualvideo.cutvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lib.video.editor.core.model.media.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class PicsSelectActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The picker opened from the menu entry, after the interstitial. */
    static PicsSelectActivity openPicker(int entry) throws Exception {
        // A fresh menu is built on each call, so helpers never share screens.
        FrontMenuActivity menu = Robolectric.buildActivity(FrontMenuActivity.class).setup().get();
        click(menu, entry);
        return next(menu, PicsSelectActivity.class);
    }

    /** The tool's screen for the clip of the "Camera" album, opened from the menu entry. */
    static <T extends Activity> T openTool(int entry, Class<T> screen) throws Exception {
        PicsSelectActivity picker = openPicker(entry);
        pick(picker, "Camera", "clip.mp4");
        return next(picker, screen);
    }

    /** Taps the row of the list that shows the text. */
    static void tap(Activity activity, int listId, int textId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView has no row views until it is measured and laid out. A fixed 1080 by 1920
        // size makes it bind the rows that fit. Rows beyond that area do not exist, so tap cannot
        // find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Compares the exact text of each row's view with the given id. A row without that
            // view throws NullPointerException.
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                row.performClick();
                // Only the first matching row is clicked. step then lets the work the click posted
                // run before the caller goes on.
                TestSupport.step();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** Picks the clip of the album as a user does: the album first, then the clip. */
    static void pick(PicsSelectActivity picker, String album, String clip) {
        // The album tap fills rvImageAlbum. The clip tap then lays that list out again before
        // searching it.
        tap(picker, R.id.rvAlbum, R.id.album_name, album);
        tap(picker, R.id.rvImageAlbum, R.id.video_name, clip);
    }

    @Test
    public void browseAlbumsThenPlayAndShareAClip() throws Exception {
        deviceClip("DCIM/Camera", "beach.mp4", 2, 320, 240);
        deviceClip("DCIM/Camera", "party.mp4", 3, 320, 240);
        // Three clips in two folders give two albums. Camera holds two of the clips.
        deviceClip("Movies", "trip.mp4", 2, 160, 120);
        PicsSelectActivity picker = openPicker(R.id.menu_play);
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rvAlbum)).getAdapter().getItemCount());
        tap(picker, R.id.rvAlbum, R.id.album_name, "Camera");
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rvImageAlbum)).getAdapter().getItemCount());
        tap(picker, R.id.rvImageAlbum, R.id.video_name, "party.mp4");

        VideoPlayerActivity player = next(picker, VideoPlayerActivity.class);
        // The name is shown without its extension. The 3-second clip is shown as 00:03.
        assertEquals("party", ((TextView) player.findViewById(R.id.video_name)).getText().toString());
        assertTrue(((TextView) player.findViewById(R.id.video_size)).getText().toString().endsWith(" KB"));
        assertEquals("00:03", ((TextView) player.findViewById(R.id.duration_text_preview)).getText().toString());
        assertEquals("mp4", ((TextView) player.findViewById(R.id.format_text_preview)).getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.preview_layout).getVisibility());
        // Playback starts with the preview layout hidden.
        assertTrue(player.player.getPlayWhenReady());

        click(player, R.id.share_video);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file is a content URI from the app's own provider authority, not a file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pribelio.vidconvert.dualvideo.cutvideo.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("party.mp4"));
    }

    @Test
    public void thePreviewAndPlayerScreensReleaseTheirPlayersWhenDestroyed() throws Exception {
        deviceClip("DCIM/Camera", "clip.mp4", 2, 320, 240);
        PicsSelectActivity picker = openPicker(R.id.menu_mute);
        pick(picker, "Camera", "clip.mp4");
        // The mute screen is built from the intent the picker started, through a controller, so
        // the test can drive it to destroy.
        ActivityController<VideoMuteActivity> preview = Robolectric.buildActivity(VideoMuteActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        // The player is kept before destroy, so it can still be checked afterwards.
        SimpleExoPlayer player = preview.get().player;
        preview.pause().stop().destroy();
        // Destroying the screen clears the player's source and gives up audio focus with the
        // screen's own listener.
        assertNull(player.getSource());
        assertEquals(preview.get().audioFocusListener, shadowOf((AudioManager) preview.get().getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());

        // The same checks for the player screen opened from the play entry.
        picker = openPicker(R.id.menu_play);
        pick(picker, "Camera", "clip.mp4");
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        player = screen.get().player;
        screen.pause().stop().destroy();
        assertNull(player.getSource());
        assertEquals(screen.get().audioFocusListener, shadowOf((AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aTapRoutesByTheMode() throws Exception {
        deviceClip("DCIM/Camera", "beach.mp4", 2, 320, 240);
        deviceClip("Download", "old.flv", 2, 160, 120);

        PicsSelectActivity picker = openPicker(R.id.menu_boomerang);
        pick(picker, "Camera", "beach.mp4");
        // In boomerang mode the picker starts nothing. It returns the clip as a result extra named
        // video, and the 2-second clip reports 2000 ms.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        VideoItem picked = shadowOf(picker).getResultIntent().getParcelableExtra("video");
        assertEquals("beach.mp4", picked.getName());
        assertEquals(2000, picked.getDuration());

        picker = openPicker(R.id.menu_effects);
        pick(picker, "Download", "old.flv");
        // In effects mode an flv clip only shows the effect_error toast and opens no screen.
        assertEquals(picker.getString(R.string.effect_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Duet: the rationale first; its action asks for the camera, and the grant opens the duet.
        picker = openPicker(R.id.menu_duet);
        pick(picker, "Camera", "beach.mp4");
        // Before the camera is granted, the tap opens nothing and shows the snackbar instead.
        assertNull(shadowOf(picker).getNextStartedActivity());
        TextView action = picker.findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        // Permission is granted in the shadow application before the result is delivered, so
        // checks made after the result see it granted.
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand with the request code of the last request, which is what
        // opens the duet screen.
        picker.onRequestPermissionsResult(shadowOf(picker).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        VideoDuetActivity duet = next(picker, VideoDuetActivity.class);
        assertEquals("beach.mp4", duet.video.getName());
    }
}
