/*
 * Handles the rating dialog's cancel button. It writes no preference, unlike RateNeverListener, so
 * the only effect is the dialog's dismissal.
 */
package com.garvobex;

import android.content.DialogInterface;

import com.talvelin.camera.blur.camera.MainActivity;

public class RateCancelListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    public RateCancelListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
