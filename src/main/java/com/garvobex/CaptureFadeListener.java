/*
 * Hides the capture flash view once its fade-out finishes.
 */
package com.garvobex;

import android.view.View;
import android.view.animation.Animation;

public class CaptureFadeListener implements Animation.AnimationListener {
    final CaptureClickListener captureListener;

    public CaptureFadeListener(CaptureClickListener captureClickListener) {
        this.captureListener = captureClickListener;
    }

    /**
     * The fade sets no fill-after, so without GONE the view would return to full opacity when the
     * animation ends.
     */
    public void onAnimationEnd(Animation animation) {
        this.captureListener.flashView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
