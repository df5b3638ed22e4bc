/*
 * Moves the blur centre up or down with a vertical scroll, keeps it between -1 and 1, and mirrors
 * it on the vertical seek bar as 0 to 1000.
 */
package com.garvobex;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talvelin.camera.blur.camera.MainActivity;

public class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
    final MainActivity mainActivity;

    public VerticalScrollListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float centerY = -1.0f;
        // A scroll over the full view height moves the centre by 2. Example: height 1000 and
        // distanceY 50 shift it by 0.1.
        float movedY = this.mainActivity.cameraView.centerY - ((distanceY / this.mainActivity.cameraView.getHeight()) * 2.0f);
        // Values below -1 leave the default of -1 in place; values above 1 are cut to 1 in the
        // next step.
        if (movedY >= -1.0f) {
            centerY = movedY;
        }
        if (centerY > 1.0f) {
            centerY = 1.0f;
        }
        // Maps -1..1 to 0..1000. Example: a centre of -0.1 gives (0.9 / 2) × 1000 = 450.
        this.mainActivity.verticalSeekBar.setProgress((int) (1000.0f * ((1.0f + centerY) / 2.0f)));
        this.mainActivity.cameraView.centerY = centerY;
        this.mainActivity.cameraView.requestRender();
        return true;
    }
}
