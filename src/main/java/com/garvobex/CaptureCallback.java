/*
 * Takes a captured frame, names it with an optional prefix and a millisecond timestamp, saves it
 * through the activity and reports the result on the UI thread.
 */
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
        if (this.captureListener.mainActivity.namePrefix != null) {
            // Example: prefix "beach" at millis 1700 gives "beach-Tilt-Shift-1700.jpg"; with no
            // prefix the name is "Tilt-Shift-1700.jpg".
            fileName = this.captureListener.mainActivity.namePrefix + "-Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        } else {
            fileName = "Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        }
        // save() takes no arguments, so the name and bitmap are placed in Utils' static fields
        // before it is called.
        Utils.fname = fileName;
        Utils.bits = frame;
        boolean processSuccess = this.captureListener.mainActivity.save();
        // The result goes through runOnUiThread because SaveResultRunnable shows a toast, which
        // needs the UI thread.
        this.captureListener.mainActivity.runOnUiThread(new SaveResultRunnable(this, processSuccess, fileName));
    }
}
