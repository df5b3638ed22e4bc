/*
 * Redraws the main preview whenever the blur seek bar is touched, dragged or released, by calling
 * the activity's refreshPreview from all three callbacks.
 */
package com.garvobex;

import android.widget.SeekBar;

import com.talvelin.camera.blur.camera.MainActivity;

public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity mainActivity;

    public BlurSeekListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * fromUser is not checked, so progress set in code, as by the pinch gesture in ScaleListener,
     * also refreshes the preview.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.mainActivity.refreshPreview();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.mainActivity.refreshPreview();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.mainActivity.refreshPreview();
    }
}
