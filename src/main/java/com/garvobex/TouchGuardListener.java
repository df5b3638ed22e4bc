/*
 * Passes touches on a control to the activity and to a double-tap detector. It consumes the event
 * only when that detector has set the shared flag.
 */
package com.garvobex;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talvelin.camera.blur.camera.MainActivity;

public class TouchGuardListener implements View.OnTouchListener {
    final MainActivity mainActivity;
    final boolean[] handled;
    final GestureDetector gestureDetector;

    public TouchGuardListener(MainActivity mainActivity, boolean[] handled, GestureDetector gestureDetector) {
        this.mainActivity = mainActivity;
        this.handled = handled;
        this.gestureDetector = gestureDetector;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A down event clears the flag, so an earlier double tap does not keep swallowing new
        // gestures.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.handled[0] = false;
        }
        // Touches on the activity's ignoredView skip handleTouch but still reach the detector
        // below.
        if (v != this.mainActivity.ignoredView) {
            this.mainActivity.handleTouch(event);
        }
        // The detector runs last, so a double tap in this same event sets the flag before it is
        // returned.
        this.gestureDetector.onTouchEvent(event);
        return this.handled[0];
    }
}
