/*
 * Shows an alert that the camera could not be opened, naming the exception's class. Retry reopens
 * the camera and Cancel does nothing further.
 */
package com.garvobex;

import android.app.AlertDialog;

import com.talvelin.camera.blur.camera.CameraView;

/**
 * As a Runnable, it can be handed to the UI thread, where dialogs have to be shown.
 */
public class ShowErrorRunnable implements Runnable {
    final CameraView cameraView;
    final Throwable throwable;

    public ShowErrorRunnable(CameraView cameraView, Throwable throwable) {
        this.cameraView = cameraView;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(cameraView.getContext());
        alert.setTitle("Error");
        // Only the exception's class name is shown, not its message.
        alert.setMessage("Failed to connect to camera.\n\n" + throwable.getClass().getName());
        alert.setPositiveButton("Retry", new RetryClickListener(this));
        alert.setNegativeButton("Cancel", new CancelClickListener(this));
        alert.create().show();
    }
}
