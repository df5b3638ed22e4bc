package com.garvobex;

import android.graphics.Bitmap;

import com.talvelin.camera.blur.camera.Utils;

public class CaptureCallback implements FrameCallback {
    final CaptureClickListener captureListener;

    public CaptureCallback(CaptureClickListener captureClickListener) {
        this.captureListener = captureClickListener;
    }

    public void onFrame(Bitmap frame) {
        String fileName;
        StringBuilder sb;
        // Produces names like "prefix-Tilt-Shift-1700000000000.jpg", or "Tilt-Shift-…" when there
        // is no prefix.
        if (this.captureListener.mainActivity.namePrefix != null) {
            sb = new StringBuilder();
            fileName = sb.append(this.captureListener.mainActivity.namePrefix).append("-Tilt-Shift-").append(System.currentTimeMillis()).append(".jpg").toString();
        } else {
            sb = new StringBuilder();
            fileName = sb.append("Tilt-Shift-").append(System.currentTimeMillis()).append(".jpg").toString();
        }
        // Both static fields are set before save() is called.
        Utils.fname = fileName;
        Utils.bits = frame;
        boolean processSuccess = this.captureListener.mainActivity.save();
        // The toast is posted to the UI thread.
        this.captureListener.mainActivity.runOnUiThread(new SaveResultRunnable(this, processSuccess, fileName));
    }
}
