/*
 * Forwards a click on the rotate control to the activity's rotateImage, with no menu handling.
 */
package com.garvobex;

import android.view.View;

import com.talvelin.camera.blur.camera.MainActivity;

public class RotateClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    public RotateClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        this.mainActivity.rotateImage();
    }
}
