package com.talvelin.camera.blur.camera;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network, which is not rebuilt here: it keeps only what start_activity
 * calls, and loads and shows no ad.
 */
public class AdmodoHandler {
    final String adUnitId;
    final Context context;
    final Activity activity;

    public AdmodoHandler(String adUnitId, Context context, Activity activity) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.activity = activity;
    }

    /** Would request an interstitial ad; no ad is loaded. */
    public void requestIntrestial_handler(Activity activity) {
    }

    /** Would show a banner; none is shown. */
    public void show_banner() {
    }

    /** Would show the loaded interstitial; there is none, so nothing is shown. */
    public void showInterstitial() {
    }
}
