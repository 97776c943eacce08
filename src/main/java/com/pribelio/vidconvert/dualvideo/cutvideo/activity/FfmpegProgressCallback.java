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

    /**
     * Reads the text between "time=" and " bitrate" of each output line as elapsed time and turns
     * it into a percentage of videoDuration.
     */
    @Override
    public void a(String str) {
        super.a(str);
        int indexOf = str.indexOf("time=");
        int indexOf2 = str.indexOf(" bitrate");
        if (indexOf != -1 && indexOf2 != -1) {
            // Skips the five characters of "time=" itself.
            String substring = str.substring(indexOf + 5, indexOf2);
            if (!substring.equals("")) {
                try {
                    // The "time=" value of the output line is read as milliseconds since the epoch
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Prefixing the epoch date in UTC yields plain elapsed milliseconds; e.g.
                    // "00:01:30.000" gives 90000, and with videoDuration 120000 that is 75%.
                    Date parse = simpleDateFormat.parse("1970-01-01 " + substring);
                    float time = (float) parse.getTime();
                    int percent = ((((int) time) * 100) / activity.videoDuration);
                    // Values over 100 leave the bar and percent text unchanged, but the time text
                    // below still updates.
                    if (percent <= 100) {
                        activity.progressBar.setProgress(percent);
                        activity.percentText.setText(String.format("%s", new Object[]{percent + "%"}));
                    }
                    activity.timeText.setText(String.format("%s", new Object[]{AppUtils.formatDuration(activity, (long) (time / 1000.0f)) + " / " + AppUtils.formatDuration(activity, activity.videoDuration / 1000)}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(String str) {
        super.onFailure(str);
        activity.showFailure();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String str) {
        super.onSuccess(str);
        // Saving and finishing happen only when an output path was set.
        if (activity.outputPath != null) {
            VideoEffectsProgressActivity videoEffectsProgressActivity = activity;
            videoEffectsProgressActivity.saveOutputVideo(videoEffectsProgressActivity.outputPath, videoEffectsProgressActivity.videoDuration);
            activity.finishProcessing();
        }
    }

    @Override
    public void a() {
        super.a();
    }
}
