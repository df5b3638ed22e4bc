/*
 * Returns the screen to live camera mode. It drops the loaded bitmap, restores the default name
 * and clears the prefix, so later captures are named "Tilt-Shift-<millis>.jpg". It then refreshes
 * the preview and reopens the camera.
 */
package com.garvobex;

import android.view.View;

import com.talvelin.camera.blur.camera.MainActivity;

public class ResetClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    public ResetClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        this.mainActivity.cameraView.setBitmap(null);
        this.mainActivity.displayName = this.mainActivity.defaultName;
        this.mainActivity.namePrefix = null;
        this.mainActivity.refreshPreview();
        this.mainActivity.cameraView.openCamera();
    }
}
