/*
 * Reports whether the device has a usable network connection through a static method that takes
 * its context from AppController's application context, so callers need no context of their own.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.helper.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribelio.vidconvert.dualvideo.cutvideo.AppController;

public class NetworkChecker extends BroadcastReceiver {
    /**
     * Returns true only when an active network exists and reports both available and connected; a
     * null ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) AppController.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
