/*
 * A Robolectric test that sets up start_activity, draws its decor view into a bitmap and saves it
 * as a PNG. It produces a picture of the first screen rather than checking any behaviour.
 */
package com.talvelin.camera.blur.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start: Robolectric is its host here, so this runs the launcher screen under it and
 * writes a picture of what it shows to target/start_screen.png. Run it with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        start_activity activity = Robolectric.setupActivity(start_activity.class);
        View screen = activity.getWindow().getDecorView();
        // setupActivity has already laid out the decor view, so its width and height are the
        // screen's.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, resolved against the working directory the test runs in.
        try (OutputStream out = new FileOutputStream("target/start_screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
