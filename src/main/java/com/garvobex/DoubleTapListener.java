/*
 * On a double tap, resets a seek bar to a fixed progress and marks the tap as consumed in a
 * one-element flag that TouchGuardListener returns as its result.
 */
package com.garvobex;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.talvelin.camera.blur.camera.MainActivity;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final int resetProgress;
    final boolean[] handled;
    final MainActivity mainActivity;
    final SeekBar seekBar;

    public DoubleTapListener(MainActivity mainActivity, SeekBar seekBar, int resetProgress, boolean[] handled) {
        this.mainActivity = mainActivity;
        this.seekBar = seekBar;
        this.resetProgress = resetProgress;
        this.handled = handled;
    }

    public boolean onDoubleTap(MotionEvent e) {
        this.seekBar.setProgress(this.resetProgress);
        // The flag is an array so one cell can be shared with TouchGuardListener, which clears it
        // on each down event.
        this.handled[0] = true;
        return true;
    }
}
