/*
 * Robolectric test that writes two JPEG pictures with different modification times into the folder
 * Utils.pictureFolder() returns, then opens My_Card_gridActivity. It checks that the grid's
 * adapter holds both pictures. It then checks that tapping position 1 starts an activity whose
 * MainActivity.EXTRA_FILE extra is the older picture's path.
 */
package com.talvelin.camera.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class My_Card_gridActivityTest {
    /**
     * Writes a 600x400 bitmap as a quality-90 JPEG; mkdirs creates the picture folder when it is
     * missing, and modified is a time in milliseconds.
     */
    static File savePicture(String name, long modified) throws Exception {
        File file = new File(Utils.pictureFolder(), name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set after the stream is closed, because writing the file would otherwise leave the write
        // time in place of the given one.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void gridListsTheSavedPicturesAndATapOpensOne() throws Exception {
        File older = savePicture("Tilt-Shift-1000.jpg", 1000000L);
        savePicture("Tilt-Shift-2000.jpg", 2000000L);
        My_Card_gridActivity activity = Robolectric.setupActivity(My_Card_gridActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 with id 1; no child view is passed.
        grid.performItemClick(null, 1, 1);
        // The older file (1000000 ms against 2000000 ms) is expected at position 1, so the grid
        // must list the newest picture first.
        assertEquals(older.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_FILE));
    }
}
