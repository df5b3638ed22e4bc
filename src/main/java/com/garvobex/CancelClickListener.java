/*
 * Handles the Cancel button of the camera error dialog. It does nothing beyond the dialog's own
 * dismissal, so unlike Retry it does not reopen the camera.
 */
package com.garvobex;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ShowErrorRunnable errorRunnable;

    CancelClickListener(ShowErrorRunnable showErrorRunnable) {
        this.errorRunnable = showErrorRunnable;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
