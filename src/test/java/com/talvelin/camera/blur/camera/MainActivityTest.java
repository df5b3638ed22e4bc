/*
 * Runs MainActivity under Robolectric and checks it end to end through its views. Touches and
 * clicks go in through dispatchTouchEvent and performClick, and results are read from public
 * fields, from Utils and from Robolectric's shadows for the camera, dialogs, toasts and sounds.
 * GLSurfaceView's thread does not run here, so tests that draw call the renderer methods
 * themselves through playGlThread, and one more onDrawFrame finishes a capture. Camera 0 must be
 * registered with ShadowCamera before the activity starts, or opening it fails.
 */
package com.talvelin.camera.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.garvobex.VertexShaderCompileError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity openWithCamera(Intent intent) {
        // Without this registration, Camera.open fails and the error dialog appears, which the
        // retry test relies on.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Plays the GL thread, which never runs by itself under Robolectric. */
    static void playGlThread(CameraView view) {
        // Calls the renderer methods in the order GLSurfaceView uses; onSurfaceCreated makes the
        // SurfaceTexture the preview needs.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        view.onDrawFrame(null);
    }

    static MotionEvent touch(long time, int action, float x, float y) {
        // downTime is 0 and there is no meta state; the event times order the gestures.
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    /** Two fingers above each other around (x, y), span apart. */
    static MotionEvent pinch(long time, int action, float x, float y, float span) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = x;
            // i = 0 and 1 give y - span/2 and y + span/2, so span 200 puts one finger 100 above y
            // and one 100 below.
            coords[i].y = y + (i - 0.5f) * span;
        }
        // Pointer count 2, no buttons, precision 1, and device, edge and source flags all 0.
        return MotionEvent.obtain(0, time, action, 2, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void opensWithTheCameraPreviewingThroughTheShader() {
        MainActivity activity = openWithCamera(null);
        // The preview starts only once the SurfaceTexture exists.
        playGlThread(activity.cameraView);
        assertTrue(shadowOf(activity.cameraView.camera).isPreviewing());
    }

    @Test
    public void aCameraThatCannotOpenShowsTheErrorAndRetryOpensAgain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the posted error runnable, which shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Failed to connect to camera."));
        assertNull(activity.cameraView.camera);
        // Registered now, so the retry can open the camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.cameraView.camera);
    }

    @Test
    public void pinchDragAndDoubleTapMoveTheBandAndShowTheOverlay() {
        MainActivity activity = openWithCamera(null);
        CameraView view = activity.cameraView;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The first finger down on its own shows the overlay and sets the debug flag.
        view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, x, y - 100));
        assertEquals(View.VISIBLE, activity.fadeView.getVisibility());
        assertTrue(view.glDebug);
        // A second finger joins at index 1; spreading the fingers from 200 to 320 px then widens
        // the band past the slider's starting value of 500.
        view.dispatchTouchEvent(pinch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 200));
        view.dispatchTouchEvent(pinch(20, MotionEvent.ACTION_MOVE, x, y, 260));
        view.dispatchTouchEvent(pinch(30, MotionEvent.ACTION_MOVE, x, y, 320));
        view.dispatchTouchEvent(pinch(40, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 320));
        view.dispatchTouchEvent(touch(50, MotionEvent.ACTION_UP, x, y - 160));
        assertTrue(activity.scaleSeekBar.getProgress() > 500);
        // The slider and the view agree through refreshPreview's mapping.
        assertEquals(activity.scaleSeekBar.getProgress() / 1000f, view.bandWidth, 0.001f);

        // A downward drag moves the band's centre down.
        view.dispatchTouchEvent(touch(100, MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(120, MotionEvent.ACTION_MOVE, x, y + 100));
        view.dispatchTouchEvent(touch(140, MotionEvent.ACTION_UP, x, y + 100));
        // 100 px from the middle is 100 over a half height of height/2, which is 200/height on the
        // -1..1 scale.
        assertEquals(200f / view.getHeight(), view.centerY, 0.001f);
        // The slider holds the inverse mapping, truncated to an int.
        assertEquals((int) (500 * (1 + view.centerY)), activity.verticalSeekBar.getProgress());

        // Two seconds outlasts the 1000 ms fade, after which the overlay is hidden and the debug
        // flag is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, activity.fadeView.getVisibility());
        assertFalse(view.glDebug);

        SeekBar slider = activity.scaleSeekBar;
        float sliderX = slider.getWidth() / 4f;
        // Two taps 100 ms apart make a double tap, which puts the slider back to its starting
        // value of 500.
        slider.dispatchTouchEvent(touch(200, MotionEvent.ACTION_DOWN, sliderX, 5));
        slider.dispatchTouchEvent(touch(250, MotionEvent.ACTION_UP, sliderX, 5));
        slider.dispatchTouchEvent(touch(350, MotionEvent.ACTION_DOWN, sliderX, 5));
        slider.dispatchTouchEvent(touch(400, MotionEvent.ACTION_UP, sliderX, 5));
        assertEquals(500, slider.getProgress());
        assertEquals(0.5f, view.bandWidth, 0.001f);
    }

    /**
     * Replaces two GLES20 calls so that every shader reports a failed compile with this log.
     */
    @Implements(GLES20.class)
    public static class FailingShaderCompiler {
        @Implementation
        protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
            // Writes 0 for every query, so a check of the compile status reads as a failure.
            params[offset] = 0;
        }

        @Implementation
        protected static String glGetShaderInfoLog(int shader) {
            return "syntax error";
        }
    }

    @Test
    @Config(shadows = FailingShaderCompiler.class)
    public void aShaderThatFailsToCompileThrowsWithGlsLog() {
        MainActivity activity = openWithCamera(null);
        // The program is built in onSurfaceCreated, so the error comes out of playGlThread.
        VertexShaderCompileError error = assertThrows(VertexShaderCompileError.class, () -> playGlThread(activity.cameraView));
        assertEquals("Vertex shader compilation failed\nsyntax error", error.getMessage());
    }

    @Test
    public void captureSavesTheRenderedFrameAndToastsItsName() {
        MainActivity activity = openWithCamera(null);
        CameraView view = activity.cameraView;
        playGlThread(view);
        // The click plays the shutter sound and requests a capture; the next onDrawFrame is what
        // reads the frame back.
        activity.findViewById(R.id.capture).performClick();
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        view.onDrawFrame(null);
        String name = ShadowToast.getTextOfLatestToast();
        // The toast carries the saved file's name, which is then found in pictureFolder.
        assertTrue(name, name.matches("Tilt-Shift-\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(new File(Utils.pictureFolder(), name).getPath());
        // A camera capture reads the screen, so the file has the view's size.
        assertEquals(view.getWidth(), saved.getWidth());
        assertEquals(view.getHeight(), saved.getHeight());
    }

    @Test
    public void aCaptureThatCannotBeWrittenToastsTheError() throws Exception {
        MainActivity activity = openWithCamera(null);
        Utils.pictureFolder().getParentFile().mkdirs();
        // A plain file takes the folder's path, so the folder can't be created and writing the
        // capture fails.
        Utils.pictureFolder().createNewFile();
        playGlThread(activity.cameraView);
        activity.findViewById(R.id.capture).performClick();
        activity.cameraView.onDrawFrame(null);
        assertEquals("Error: Failed to save file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuButtonShowsTheFourButtonsAndRangeSwitches() {
        MainActivity activity = openWithCamera(null);
        // Compared with its value before the click, since Utils.range is static and may carry over
        // between tests.
        boolean range = Utils.range;
        activity.findViewById(R.id.menu).performClick();
        for (View button : new View[] {activity.rotate, activity.range, activity.rate, activity.camera}) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        // Choosing an option closes the menu, which hides the buttons again.
        activity.range.performClick();
        assertEquals(!range, Utils.range);
        assertEquals(View.GONE, activity.rotate.getVisibility());
    }

    @Test
    public void optionsItemRateOpensTheStorePage() {
        MainActivity activity = openWithCamera(null);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The expected link ends in this app's package name.
        assertEquals("market://details?id=com.talvelin.camera.blur.camera", store.getDataString());
    }

    @Test
    public void neverStopsTheRateDialog() {
        openWithCamera(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Never stores the flag in the activity's preferences.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets the first dialog, so a second one would be seen.
        ShadowAlertDialog.reset();
        // A second start reads the stored flag and shows no dialog.
        openWithCamera(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPictureIsShownAtTheLimitTheToggleGivesFullSizeAndResetGoesBackToTheCamera() throws Exception {
        File file = new File(Utils.pictureFolder(), "beach.jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // 3000x2000 is past SIZE_LIMIT, so the picture is shown at 2048x1365.
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity activity = openWithCamera(new Intent().putExtra(MainActivity.EXTRA_FILE, file.getPath()));
        CameraView view = activity.cameraView;
        assertEquals(2048, view.sourceBitmap.getWidth());
        // The file name beach.jpg without its suffix.
        assertEquals("beach", activity.namePrefix);
        // Setting a picture closed the camera.
        assertNull(view.camera);

        // A capture saves the picture at its shown size, turned as it is shown.
        playGlThread(view);
        // One quarter turn swaps the capture's sides to 1365 wide by 2048 high.
        activity.rotate.performClick();
        activity.findViewById(R.id.capture).performClick();
        view.onDrawFrame(null);
        String name = ShadowToast.getTextOfLatestToast();
        // Captures of a picture are named after it.
        assertTrue(name, name.startsWith("beach-Tilt-Shift-"));
        Bitmap saved = BitmapFactory.decodeFile(new File(Utils.pictureFolder(), name).getPath());
        assertEquals(1365, saved.getWidth());
        assertEquals(2048, saved.getHeight());

        activity.findViewById(R.id.sizeToggle).performClick();
        // The toggle reports the original picture's full size.
        assertEquals("Full size\n3000x2000", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.reset).performClick();
        // Reset returns to the camera: no picture, the default name, no prefix, and the camera
        // open again.
        assertNull(view.sourceBitmap);
        assertEquals(activity.defaultName, activity.displayName);
        assertNull(activity.namePrefix);
        assertNotNull(view.camera);
    }
}
