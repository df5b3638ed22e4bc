/*
 * Turns pinch gestures into a scale value kept between 0 and 2. The value is mirrored on the scale
 * seek bar as progress from 0 to 1000.
 */
package com.garvobex;

import android.view.ScaleGestureDetector;

import com.talvelin.camera.blur.camera.MainActivity;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final MainActivity mainActivity;
    float scale;

    public ScaleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.scale = 1.0f;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        // Adding 2 before multiplying lets a pinch grow the value from 0. Example: scale 1 with
        // factor 1.2 gives 3 × 1.2 − 2 = 1.6, shown as progress 800.
        this.scale = ((this.scale + 2.0f) * detector.getScaleFactor()) - 2.0f;
        if (this.scale < 0.0f) {
            this.scale = 0.0f;
        }
        if (this.scale > 2.0f) {
            this.scale = 2.0f;
        }
        this.mainActivity.scaleSeekBar.setProgress((int) ((1000.0f * this.scale) / 2.0f));
        this.mainActivity.refreshPreview();
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Each pinch starts from the bar's current progress, e.g. 500 gives 1.0, so the bar and
        // the gesture stay in step.
        this.scale = (this.mainActivity.scaleSeekBar.getProgress() * 2.0f) / 1000.0f;
        return true;
    }
}
