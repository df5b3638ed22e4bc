/*
 * Static fields carry a capture's file name and bitmap to MainActivity.save and the range switch
 * to the renderer. pictureFolder gives the one folder that both saving and the picture grid use.
 */
package com.talvelin.camera.blur.camera;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * State shared between the listeners, the renderer and the screens.
 */
public class Utils {
    // The name and picture of the capture that MainActivity.save() writes.
    public static String fname;
    public static Bitmap bits;
    // The renderer reads range: true gives the short blur range.
    public static boolean range;
    public static boolean r1;

    /**
     * The app's folder under the public Pictures folder: captures are saved here, and the picture
     * grid lists it.
     */
    public static File pictureFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tilt-Shift");
    }
}
