/*
 * Shows the result of a save as a toast: the file name on success, a fixed error text on failure.
 */
package com.garvobex;

public class SaveResultRunnable implements Runnable {
    final CaptureCallback captureCallback;
    final boolean success;
    /**
     * The saved file name, as passed in by CaptureCallback, shown only when success is true.
     */
    final String message;

    public SaveResultRunnable(CaptureCallback captureCallback, boolean success, String message) {
        this.captureCallback = captureCallback;
        this.success = success;
        this.message = message;
    }

    public void run() {
        if (this.success) {
            SavedToast.showSavedToast(this.captureCallback.captureListener.mainActivity, this.message);
        } else {
            SavedToast.showSavedToast(this.captureCallback.captureListener.mainActivity, "Error: Failed to save file");
        }
    }
}
