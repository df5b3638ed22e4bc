/*
 * A GLSurfaceView that draws only on request, showing either the camera's frames or a still
 * picture through one shader program. The UI thread sets the public fields and calls openCamera,
 * setBitmap or requestCapture, and each of these ends in requestRender. On the GL thread,
 * onSurfaceCreated builds the program, the textures and the SurfaceTexture, and onDrawFrame draws.
 * The preview needs both an open camera and the SurfaceTexture, so openCamera and onSurfaceCreated
 * each try startPreview under the view's lock, and whichever comes second starts it. A capture
 * request is a one-shot callback that the next frame uses up.
 */
package com.talvelin.camera.blur.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import com.garvobex.FrameCallback;
import com.garvobex.GlPipeline;
import com.garvobex.ShaderProgram;
import com.garvobex.ShowErrorRunnable;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview, or a picture shown in its place, through the tilt-shift shader.
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    // A picture longer than this on either side is shown scaled down while scaleLargeBitmaps is set.
    static final int SIZE_LIMIT = 2048;
    // Turns a picture's 0..1 coordinates (y up) into a bitmap texture's (first row at t = 0).
    static final float[] FLIP_MATRIX = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};

    /**
     * openCamera takes this modulo the number of cameras, so stepping past the last camera wraps
     * around: 2 with two cameras opens camera 0.
     */
    public int cameraId;
    // The sharp band: centre on the view's -1..1 height, and width.
    public float centerY;
    public float bandWidth;
    public boolean glDebug;
    /**
     * Only setBitmap checks this, so a change takes effect with the next picture set.
     */
    public boolean scaleLargeBitmaps = true;
    /**
     * The picture as given, or null while the camera is shown; onResume and the picture-only
     * controls check this field.
     */
    public Bitmap originalBitmap;
    /**
     * What is drawn and captured: either the given picture or its scaled copy. The GL thread reads
     * it once per frame.
     */
    public Bitmap sourceBitmap;
    // Quarter turns of what is shown.
    public int turns;

    Camera camera;
    /**
     * Filled by openCamera; draw reads the sensor's orientation and facing from it.
     */
    final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    SurfaceTexture surfaceTexture;
    /**
     * Rewritten from the SurfaceTexture for each camera frame.
     */
    final float[] cameraMatrix = new float[16];
    // The camera's external texture and the picture's texture.
    final int[] textures = new int[2];
    /**
     * Set whenever the picture or the GL context changes. draw clears it after uploading, so an
     * unchanged picture is uploaded only once.
     */
    volatile boolean bitmapChanged;
    /**
     * Written on the UI thread, then taken and cleared once per frame on the GL thread.
     */
    volatile FrameCallback frameCallback;
    ShaderProgram program;
    GlPipeline pipeline;
    int viewWidth;
    int viewHeight;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender: new camera frames, field changes and captures
        // each ask for one.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Opens camera number cameraId, wrapped over the cameras there are; a failure shows the error
     * dialog.
     */
    public synchronized void openCamera() {
        try {
            int count = Camera.getNumberOfCameras();
            // With no cameras the modulo is skipped, which avoids a division by zero; the info
            // lookup below then fails into the error dialog.
            if (count > 0) {
                cameraId %= count;
            }
            // Throws when there is no such camera.
            Camera.getCameraInfo(cameraId, cameraInfo);
            camera = Camera.open(cameraId);
            startPreview();
        } catch (Exception e) {
            // Releases a camera that opened but could not preview, leaving camera null.
            closeCamera();
            post(new ShowErrorRunnable(this, e));
        }
    }

    public synchronized void closeCamera() {
        // Does nothing when no camera is open, so setBitmap and onPause can call it whatever the
        // state.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Feeds the camera into the external texture once both exist.
     */
    synchronized void startPreview() throws IOException {
        // Either piece may still be missing; when the other one arrives, this is called again.
        if (camera != null && surfaceTexture != null) {
            // Stopping first lets this run again when onSurfaceCreated replaces the texture.
            camera.stopPreview();
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        }
    }

    /**
     * Shows a picture in place of the camera, or the camera again for null.
     */
    public void setBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        sourceBitmap = bitmap;
        if (bitmap != null) {
            closeCamera();
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scaleLargeBitmaps && longer > SIZE_LIMIT) {
                // Both sides shrink by the same ratio using integer division. For 3000x2000,
                // 3000*2048/3000 = 2048 and 2000*2048/3000 = 1365.
                sourceBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * SIZE_LIMIT / longer, bitmap.getHeight() * SIZE_LIMIT / longer, true);
            }
        }
        // Set for null too; draw reads the flag only while a picture is shown.
        bitmapChanged = true;
        requestRender();
    }

    /**
     * The next frame drawn is read back and handed to the callback on the GL thread.
     */
    public void requestCapture(FrameCallback callback) {
        // Replaces any callback not yet taken, so only the latest request is answered.
        frameCallback = callback;
        requestRender();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Called when the camera delivers a frame; draw latches that frame.
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs whenever a GL context is created, including after one is lost, so everything on the
        // GL side is rebuilt here.
        program = new ShaderProgram(getContext(), R.raw.tilt_shift_vertex, R.raw.tilt_shift_fragment);
        pipeline = new GlPipeline();
        pipeline.bindVertices();
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glGenTextures(2, textures, 0);
        // The new context has no picture texture, so the next draw uploads the picture again.
        bitmapChanged = true;
        // Locked against openCamera and closeCamera on the UI thread, which reach surfaceTexture
        // through startPreview.
        synchronized (this) {
            // The old SurfaceTexture belonged to the previous context's texture, so it is released
            // before a new one is bound to textures[0].
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(textures[0]);
            surfaceTexture.setOnFrameAvailableListener(this);
            try {
                startPreview();
            } catch (IOException e) {
                post(new ShowErrorRunnable(this, e));
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Kept for the viewport; a capture of the camera is read back at this size.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // sourceBitmap and frameCallback are each read once, so a change from the UI thread
        // partway through a frame cannot mix states. Clearing the callback after taking it makes
        // it fire only once.
        Bitmap shown = sourceBitmap;
        FrameCallback callback = frameCallback;
        frameCallback = null;
        int width = viewWidth;
        int height = viewHeight;
        // A picture is captured at its own size, turned as it is shown, through a framebuffer.
        int[] offscreen = new int[2];
        // The camera is captured from the screen's own framebuffer at view size; only a picture
        // gets an offscreen framebuffer.
        if (callback != null && shown != null) {
            // An odd number of turns swaps the sides: a 2048x1365 picture turned once renders 1365
            // wide by 2048 high.
            boolean upright = turns % 2 == 0;
            width = upright ? shown.getWidth() : shown.getHeight();
            height = upright ? shown.getHeight() : shown.getWidth();
            GLES20.glGenFramebuffers(1, offscreen, 0);
            GLES20.glGenTextures(1, offscreen, 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offscreen[1]);
            // Passing null data allocates an empty RGBA texture of the capture size to draw into.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, offscreen[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, offscreen[1], 0);
        }
        GLES20.glViewport(0, 0, width, height);
        draw(shown);
        if (callback != null) {
            // Reads whichever framebuffer is bound: the offscreen one for a picture, otherwise the
            // screen.
            callback.onFrame(readPixels(width, height));
        }
        // A nonzero name means the frame went offscreen and the screen still needs it. So the
        // default framebuffer and the view's viewport are restored, and the picture is drawn
        // again.
        if (offscreen[0] != 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, offscreen, 0);
            GLES20.glDeleteTextures(1, offscreen, 1);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            draw(shown);
        }
    }

    void draw(Bitmap shown) {
        program.use();
        // Local copies let the camera's turn be added without changing the public field.
        int quarterTurns = turns;
        float mirror = 1;
        if (shown != null) {
            // The texture stays on textures[1] across frames, so redraws skip the upload unless
            // the picture changed.
            if (bitmapChanged) {
                bitmapChanged = false;
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, shown, 0);
            }
            GLES20.glUniformMatrix4fv(program.uniformLocation("texMatrix"), 1, false, FLIP_MATRIX, 0);
        } else {
            // Latches the newest camera frame into the external texture; the matrix fetched next
            // maps texture coordinates for that frame.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(cameraMatrix);
            GLES20.glUniformMatrix4fv(program.uniformLocation("texMatrix"), 1, false, cameraMatrix, 0);
            // The sensor's image is turned upright, and the front camera's mirrored.
            quarterTurns += cameraInfo.orientation / 90;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mirror = -1;
            }
        }
        // Both textures are bound every time, and usePicture tells the shader which one to sample.
        program.setTexture("camera", textures[0], 0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        program.setTexture("picture", textures[1], 1);
        program.setFloat("usePicture", shown != null ? 1 : 0);
        program.setFloat("turns", quarterTurns);
        program.setFloat("mirror", mirror);
        program.setFloat("center", centerY);
        program.setFloat("width", bandWidth);
        program.setFloat("range", Utils.range ? 0.2 : 0.6);
        program.setFloat("debug", glDebug ? 1 : 0);
        pipeline.draw();
    }

    /**
     * Reads the drawn frame into a bitmap; GL's rows run bottom up, so they are turned upright.
     */
    static Bitmap readPixels(int width, int height) {
        int rowBytes = width * 4;
        ByteBuffer pixels = ByteBuffer.allocateDirect(rowBytes * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        ByteBuffer upright = ByteBuffer.allocate(rowBytes * height);
        byte[] row = new byte[rowBytes];
        // Rows are copied from the last one read to the first: for height 3, GL's row 2 becomes
        // the bitmap's row 0.
        for (int y = height - 1; y >= 0; y--) {
            pixels.position(y * rowBytes);
            pixels.get(row);
            upright.put(row);
        }
        // Moves back to the start so that copyPixelsFromBuffer reads every row.
        upright.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(upright);
        return bitmap;
    }
}
