/*
 * Toggles whether the camera view limits the size of large bitmaps. It then reloads the original
 * bitmap under the new setting and shows the mode and size in a toast.
 */
package com.garvobex;

import android.view.View;

import com.talvelin.camera.blur.camera.MainActivity;

public class FilterToggleListener implements View.OnClickListener {
    final MainActivity mainActivity;

    public FilterToggleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View v) {
        this.mainActivity.cameraView.scaleLargeBitmaps = !this.mainActivity.cameraView.scaleLargeBitmaps;
        // Setting the original bitmap again applies the flipped flag; the toast reads sourceBitmap
        // only after this call, e.g. "Limit size\n1024x768".
        this.mainActivity.cameraView.setBitmap(this.mainActivity.cameraView.originalBitmap);
        this.mainActivity.refreshPreview();
        SavedToast.showSavedToast(this.mainActivity, (this.mainActivity.cameraView.scaleLargeBitmaps ? "Limit size\n" : "Full size\n") + this.mainActivity.cameraView.sourceBitmap.getWidth() + "x" + this.mainActivity.cameraView.sourceBitmap.getHeight());
    }
}
