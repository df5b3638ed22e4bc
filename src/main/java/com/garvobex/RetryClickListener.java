/*
 * Handles Retry in the camera error dialog by calling openCamera again on the camera view that
 * reported the error.
 */
package com.garvobex;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ShowErrorRunnable errorRunnable;

    RetryClickListener(ShowErrorRunnable showErrorRunnable) {
        this.errorRunnable = showErrorRunnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.errorRunnable.cameraView.openCamera();
    }
}
