/*
 * Runs the popup menu's actions on the activity, reached through the owning MenuClickListener:
 * rotating the image, switching range, switching camera or rating the app.
 */
package com.garvobex;

import android.annotation.TargetApi;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.talvelin.camera.blur.camera.R;
import com.talvelin.camera.blur.camera.Utils;

@TargetApi(11)
public class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final MenuClickListener menuClickListener;

    public MenuItemListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each id is tested in its own if; an unknown id matches none of the four and is still
        // reported as handled.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_rotate_image) {
            this.menuClickListener.mainActivity.rotateImage();
        }
        if (itemId == R.id.action_switch_range) {
            // Same flip as in the menu view: r1 takes the old range value and range takes its
            // negation.
            if (Utils.range) {
                Utils.r1 = true;
                Utils.range = false;
            } else {
                Utils.r1 = false;
                Utils.range = true;
            }
        }
        if (itemId == R.id.action_switch_camera) {
            // Raising cameraId before the close and reopen makes the reopened camera use the next
            // id.
            this.menuClickListener.mainActivity.cameraView.cameraId++;
            this.menuClickListener.mainActivity.cameraView.closeCamera();
            this.menuClickListener.mainActivity.cameraView.openCamera();
        }
        if (itemId == R.id.action_rate) {
            this.menuClickListener.mainActivity.rateApp();
        }
        return true;
    }
}
