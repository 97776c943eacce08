/*
 * Names the home ad data file HomeAdData inside the app's private files directory, and writes text
 * to a given file.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.helper.storage;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AdDataStorage {
    public static File getHomeAdDataFile(Context context) {
        return new File(getFilesDirPath(context), "HomeAdData");
    }

    private static String getFilesDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * Opening the stream replaces any earlier contents rather than appending. Open and write
     * errors are printed and swallowed, so callers get no sign of failure.
     */
    public static void writeToFile(File file, String fileContents) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The text is encoded as UTF-8.
            fos.write(fileContents.getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
