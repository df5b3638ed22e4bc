/*
 * Feeds every touch on the preview to the pinch detector, then the gesture detector, then the
 * activity's own handleTouch.
 */
package com.garvobex;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.talvelin.camera.blur.camera.MainActivity;

public class PreviewTouchListener implements View.OnTouchListener {
    final MainActivity mainActivity;
    final ScaleGestureDetector scaleDetector;
    final GestureDetector gestureDetector;

    public PreviewTouchListener(MainActivity mainActivity, ScaleGestureDetector scaleGestureDetector, GestureDetector gestureDetector) {
        this.mainActivity = mainActivity;
        this.scaleDetector = scaleGestureDetector;
        this.gestureDetector = gestureDetector;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        this.mainActivity.handleTouch(event);
        // Returning true, on the down event as well, keeps Android sending the rest of the gesture
        // to this listener; returning false on down would end it there.
        return true;
    }
}
