/*
 * Records in shared preferences, under the key "ratenever", that the user chose never to rate.
 */
package com.garvobex;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.talvelin.camera.blur.camera.MainActivity;

public class RateNeverListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    final SharedPreferences preferences;

    public RateNeverListener(MainActivity mainActivity, SharedPreferences sharedPreferences) {
        this.mainActivity = mainActivity;
        this.preferences = sharedPreferences;
    }

    /**
     * apply() writes asynchronously and exists from API 9, hence the target annotation.
     */
    @TargetApi(9)
    public void onClick(DialogInterface dialog, int which) {
        this.preferences.edit().putBoolean("ratenever", true).apply();
    }
}
