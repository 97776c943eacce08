/*
 * Receives the result of one processor run and advances BoomerangVideoProgressActivity's four-step
 * chain. Success on steps 1 to 3 starts the next step; success on step 4 deletes the three
 * intermediate files, registers the output and opens the player. Any failure hands the step number
 * to onStepFailed. One instance is made per run, so its step decides which branch runs.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

import e.a.a.d_2;

import java.io.File;

class ProcessCallback extends d_2 {
    final BoomerangVideoProgressActivity activity;
    /**
     * Set by runCommand; a value outside 1 to 4 makes onSuccess do nothing beyond the superclass
     * call.
     */
    final int step;

    ProcessCallback(BoomerangVideoProgressActivity boomerangVideoProgressActivity, int step) {
        activity = boomerangVideoProgressActivity;
        this.step = step;
    }

    @Override
    public void a(String message) {
        super.a(message);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        activity.onStepFailed(step);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        // Steps run in order: 1 mute, 2 reverse, 3 join, 4 final output
        if (step == 1) {
            activity.reverseVideo();
        } else if (step == 2) {
            activity.joinVideos();
        } else if (step == 3) {
            activity.generateOutputFile();
        } else if (step == 4) {
            // The intermediate files are deleted before addToMediaStore and openVideoPlayer run,
            // and those two read only outputPath and videoDuration.
            if (activity.muteVideoPath != null) {
                File sourceFile = new File(activity.muteVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
            if (activity.reverseVideoPath != null) {
                File sourceFile = new File(activity.reverseVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
            if (activity.joinVideoPath != null) {
                File sourceFile = new File(activity.joinVideoPath);
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            }
            activity.addToMediaStore(activity.outputPath, activity.videoDuration);
            activity.openVideoPlayer();
        }
    }

    @Override
    public void a() {
        super.a();
    }
}
