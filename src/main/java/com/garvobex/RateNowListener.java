/*
 * Sends the rating dialog's positive button to the activity's rateApp; unlike RateNeverListener,
 * it stores no preference.
 */
package com.garvobex;

import android.content.DialogInterface;

import com.talvelin.camera.blur.camera.MainActivity;

public class RateNowListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    public RateNowListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.mainActivity.rateApp();
    }
}
