/*
 * Receives one captured frame as a bitmap; CaptureCallback implements it to save frames.
 */
package com.garvobex;

import android.graphics.Bitmap;

public interface FrameCallback {
    void onFrame(Bitmap bitmap);
}
