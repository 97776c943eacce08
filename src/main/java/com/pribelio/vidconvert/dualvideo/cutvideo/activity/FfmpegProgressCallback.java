/*
 * Turns text messages from a running job into progress on VideoEffectsProgressActivity. a(String)
 * takes the text between "time=" and " bitrate", turns it into milliseconds and shows it as a
 * percent of videoDuration, along with an elapsed / total label. onFailure hands off to
 * showFailure. onSuccess saves the result at outputPath and then calls finishProcessing. The
 * progress bar and the three text views belong to the activity and are written from here.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import com.appkit.video.common.util.AppUtils;

import e.a.a.d_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class FfmpegProgressCallback extends d_2 {
    final VideoEffectsProgressActivity activity;

    FfmpegProgressCallback(VideoEffectsProgressActivity videoEffectsProgressActivity) {
        this.activity = videoEffectsProgressActivity;
    }

    @Override
    public void a(String message) {
        super.a(message);
        // Lines that lack either marker leave the display unchanged.
        int timeIndex = message.indexOf("time=");
        int bitrateIndex = message.indexOf(" bitrate");
        if (timeIndex != -1 && bitrateIndex != -1) {
            // Skips the five characters of "time=", so "time=00:00:30.000 bitrate" yields the
            // elapsed string "00:00:30.000".
            String elapsed = message.substring(timeIndex + 5, bitrateIndex);
            if (!elapsed.equals("")) {
                try {
                    // The "time=" value of the output line is read as milliseconds since the epoch
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // The UTC zone set above keeps the epoch date at zero, so "1970-01-01
                    // 00:00:30.000" gives 30000 ms. A local zone would shift the result by its
                    // offset.
                    Date date = simpleDateFormat.parse("1970-01-01 " + elapsed);
                    float time = (float) date.getTime();
                    // The integer percent needs videoDuration in the same unit, for example 30000
                    // * 100 / 60000 = 50. A videoDuration of 0 throws ArithmeticException, which
                    // the catch below absorbs, so nothing is updated.
                    int percent = ((((int) time) * 100) / activity.videoDuration);
                    // Values above 100 leave the bar and percent text as they were, but the time
                    // label below is still refreshed.
                    if (percent <= 100) {
                        activity.progressBar.setProgress(percent);
                        activity.percentText.setText(String.format("%s", percent + "%"));
                    }
                    // Both sides are divided by 1000 before formatDuration, so the example passes
                    // 30 and 60.
                    activity.timeText.setText(String.format("%s", AppUtils.formatDuration(activity, (long) (time / 1000.0f)) + " / " + AppUtils.formatDuration(activity, activity.videoDuration / 1000)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        activity.showFailure();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        // With no outputPath nothing is saved and finishProcessing is not called, so the activity
        // stays open.
        if (activity.outputPath != null) {
            activity.saveOutputVideo(activity.outputPath, activity.videoDuration);
            activity.finishProcessing();
        }
    }

    @Override
    public void a() {
        super.a();
    }
}
