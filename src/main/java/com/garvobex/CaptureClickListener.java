/*
 * Handles the shutter button. It plays the shutter sound and flashes a view that fades out over
 * half a second. It then asks the camera view for a frame, which CaptureCallback saves.
 */
package com.garvobex;

import android.annotation.TargetApi;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.talvelin.camera.blur.camera.MainActivity;

/**
 * MediaActionSound needs API level 16, hence the target annotation.
 */
@TargetApi(16)
public class CaptureClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final MediaActionSound shutterSound;
    final View flashView;

    public CaptureClickListener(MainActivity mainActivity, MediaActionSound mediaActionSound, View view) {
        this.mainActivity = mainActivity;
        this.shutterSound = mediaActionSound;
        this.flashView = view;
    }

    public void onClick(View v) {
        this.shutterSound.play(MediaActionSound.SHUTTER_CLICK);
        // The flash view is made visible before the fade so the alpha animation has something to
        // show; CaptureFadeListener hides it again when the fade ends.
        this.flashView.setVisibility(View.VISIBLE);
        Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(500);
        fadeAnimation.setAnimationListener(new CaptureFadeListener(this));
        this.flashView.startAnimation(fadeAnimation);
        // The capture is requested after the flash starts; the frame arrives later through
        // CaptureCallback.onFrame.
        this.mainActivity.cameraView.requestCapture(new CaptureCallback(this));
    }
}
