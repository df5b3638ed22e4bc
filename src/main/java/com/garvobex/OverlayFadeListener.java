/*
 * Finishes the overlay fade. It hides the fade view, sets the camera view's glDebug to false,
 * requests a redraw and resets the overlay alpha for its next showing.
 */
package com.garvobex;

import android.view.View;
import android.view.animation.Animation;

import com.talvelin.camera.blur.camera.MainActivity;

public class OverlayFadeListener implements Animation.AnimationListener {
    final MainActivity mainActivity;

    public OverlayFadeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onAnimationEnd(Animation animation) {
        this.mainActivity.fadeView.setVisibility(View.INVISIBLE);
        this.mainActivity.cameraView.glDebug = false;
        // The render request makes the view draw a new frame with glDebug now false.
        this.mainActivity.cameraView.requestRender();
        // Alpha is reset only after the view is invisible, so the change is not seen on screen.
        this.mainActivity.fadeView.setAlpha(0.5f);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
