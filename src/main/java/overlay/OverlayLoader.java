/*
 * Gathers the asset paths of each entry in the "overlays" assets folder into a shared static list:
 * start() clears it, then a background task fills it.
 */
package overlay;

import android.os.AsyncTask;

import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;

import java.io.IOException;
import java.util.ArrayList;

public class OverlayLoader {
    /**
     * Filled from the background thread, so readers may see it partly filled until the task
     * finishes.
     */
    public static ArrayList<String> overlayPaths = new ArrayList<>();

    public static void start() {
        new LoadOverlaysTask().execute();
    }

    static class LoadOverlaysTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            collectAssetOverlays(OverlayLoader.overlayPaths, "overlays");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs before doInBackground, so each start() begins from an empty list.
            overlayPaths.clear();
        }
    }

    private static ArrayList<String> collectAssetOverlays(ArrayList<String> overlayPaths, String assetsPath) {
        try {
            String[] overlays = AppController.getInstance().getApplicationContext().getAssets().list(assetsPath);
            if (overlays.length != 0) {
                // One asset path is added per entry, for example "overlays/heart_overlay.gif".
                for (String overlay : overlays) {
                    overlayPaths.add(assetsPath + "/" + overlay);
                }
            }
        } catch (IOException ignored) {}
        return overlayPaths;
    }
}
