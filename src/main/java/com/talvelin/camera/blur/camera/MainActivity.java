/*
 * Builds the camera screen and wires its sliders, buttons and touch handling to listener objects.
 * refreshPreview keeps CameraView's band and picture fields in step with the sliders. A file path
 * in the launching intent shows that picture instead of the camera; otherwise onResume opens the
 * camera and onPause closes it, around the GL view's own resume and pause. Captures end in save,
 * which writes the shared Utils.bits under Utils.fname. A rate prompt appears at every start until
 * its Never button stores a flag.
 */
package com.talvelin.camera.blur.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvobex.BlurSeekListener;
import com.garvobex.CaptureClickListener;
import com.garvobex.DoubleTapListener;
import com.garvobex.FilterToggleListener;
import com.garvobex.MenuClickListener;
import com.garvobex.MenuItemListener;
import com.garvobex.OverlayFadeListener;
import com.garvobex.PreviewTouchListener;
import com.garvobex.RateCancelListener;
import com.garvobex.RateNeverListener;
import com.garvobex.RateNowListener;
import com.garvobex.ResetClickListener;
import com.garvobex.RotateClickListener;
import com.garvobex.ScaleListener;
import com.garvobex.TouchGuardListener;
import com.garvobex.VerticalScrollListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The camera screen: the preview, or a picture opened from the grid, drawn through the tilt-shift
 * shader, with the focus band's sliders and the buttons.
 */
public class MainActivity extends Activity {
    // The path of a picture to show instead of the camera.
    public static final String EXTRA_FILE = "file";

    public CameraView cameraView;
    public SeekBar scaleSeekBar;
    public SeekBar verticalSeekBar;
    public View fadeView;
    public View ignoredView;
    public View rotate;
    public View range;
    public View rate;
    public View camera;
    /**
     * Shown in nameLabel: the default name, or the opened file's name.
     */
    public String displayName;
    public String defaultName;
    /**
     * The opened file's name without .jpg; null while the camera is shown.
     */
    public String namePrefix;
    TextView nameLabel;
    View sizeToggle;
    View reset;
    MenuClickListener menuClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        scaleSeekBar = (SeekBar) findViewById(R.id.scaleSeekBar);
        verticalSeekBar = (SeekBar) findViewById(R.id.verticalSeekBar);
        fadeView = findViewById(R.id.fadeView);
        rotate = findViewById(R.id.rotate);
        range = findViewById(R.id.range);
        rate = findViewById(R.id.rate);
        camera = findViewById(R.id.camera);
        nameLabel = (TextView) findViewById(R.id.nameLabel);
        sizeToggle = findViewById(R.id.sizeToggle);
        reset = findViewById(R.id.reset);
        // The preview hands its own touches on through PreviewTouchListener.
        ignoredView = cameraView;
        defaultName = getString(R.string.default_name);
        displayName = defaultName;

        // One listener serves both sliders.
        BlurSeekListener seekListener = new BlurSeekListener(this);
        addSliderListeners(scaleSeekBar, seekListener);
        addSliderListeners(verticalSeekBar, seekListener);
        cameraView.setOnTouchListener(new PreviewTouchListener(this,
                new ScaleGestureDetector(this, new ScaleListener(this)),
                new GestureDetector(this, new VerticalScrollListener(this))));
        findViewById(R.id.capture).setOnClickListener(new CaptureClickListener(this, new MediaActionSound(), findViewById(R.id.flash)));
        menuClickListener = new MenuClickListener(this);
        findViewById(R.id.menu).setOnClickListener(menuClickListener);
        rotate.setOnClickListener(new RotateClickListener(this));
        sizeToggle.setOnClickListener(new FilterToggleListener(this));
        reset.setOnClickListener(new ResetClickListener(this));

        // BitmapFactory.decodeFile gives null for a file it can't decode, and setBitmap treats
        // null as showing the camera.
        String file = getIntent().getStringExtra(EXTRA_FILE);
        if (file != null) {
            cameraView.setBitmap(BitmapFactory.decodeFile(file));
            displayName = new File(file).getName();
            // Case-insensitive and only at the end: beach.JPG gives beach, while beach.jpg.png is
            // kept whole.
            namePrefix = displayName.replaceFirst("(?i)\\.jpg$", "");
        }
        // Pushes the sliders' initial values into the view before the first frame.
        refreshPreview();

        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // A missing key reads as false, so the dialog shows until the Never button's listener
        // stores true.
        if (!preferences.getBoolean("ratenever", false)) {
            new AlertDialog.Builder(this)
                    .setTitle("Rate this app")
                    .setMessage("If you like it, please rate it in the store.")
                    .setPositiveButton("Rate now", new RateNowListener(this))
                    .setNeutralButton("Never", new RateNeverListener(this, preferences))
                    .setNegativeButton("Cancel", new RateCancelListener(this))
                    .show();
        }
    }

    /**
     * A double tap on the slider puts it back to the value it starts with.
     */
    void addSliderListeners(SeekBar seekBar, BlurSeekListener seekListener) {
        // A one-element array gives the touch guard and the double-tap listener one shared flag.
        boolean[] handled = new boolean[1];
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setOnTouchListener(new TouchGuardListener(this, handled,
                new GestureDetector(this, new DoubleTapListener(this, seekBar, seekBar.getProgress(), handled))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
        // While a picture is shown, the camera stays closed.
        if (cameraView.originalBitmap == null) {
            cameraView.openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the GL view pauses.
        cameraView.closeCamera();
        cameraView.onPause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items reuse the menu button's listener, so both lead to the same actions.
        return new MenuItemListener(menuClickListener).onMenuItemClick(item);
    }

    /**
     * Hands the sliders' values to the view, shows the name and draws again.
     */
    public void refreshPreview() {
        // Progress 0..1000 becomes 0..1, so 500 gives 0.5.
        cameraView.bandWidth = scaleSeekBar.getProgress() / 1000.0f;
        // The inverse of VerticalScrollListener's mapping: 0..1000 gives -1..1.
        cameraView.centerY = verticalSeekBar.getProgress() / 500.0f - 1.0f;
        nameLabel.setText(displayName);
        // Picture-only controls are hidden while the camera is shown.
        int pictureControls = cameraView.originalBitmap != null ? View.VISIBLE : View.GONE;
        sizeToggle.setVisibility(pictureControls);
        reset.setVisibility(pictureControls);
        // Needed because the view draws only on request.
        cameraView.requestRender();
    }

    /**
     * A touch shows the focus overlay, which fades out once the touch ends.
     */
    public void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a fade still running from the previous touch, so the overlay shows at full
            // strength.
            fadeView.clearAnimation();
            fadeView.setVisibility(View.VISIBLE);
            // Turns the shader's debug input on while the finger is down.
            cameraView.glDebug = true;
            cameraView.requestRender();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Fades fully out over 1000 ms; OverlayFadeListener is told when the fade ends.
            Animation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(1000);
            fade.setAnimationListener(new OverlayFadeListener(this));
            fadeView.startAnimation(fade);
        }
    }

    /**
     * Writes Utils.bits as a JPEG named Utils.fname into the app's picture folder, and tells
     * whether it was written.
     */
    public boolean save() {
        File folder = Utils.pictureFolder();
        // If the folder can't be made, opening the file throws and save returns false.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, Utils.fname))) {
            // Quality 95. The result of compress is returned as well, so a failed encoding also
            // gives false.
            return Utils.bits.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e("MainActivity", "Failed to save " + Utils.fname, e);
            return false;
        }
    }

    public void rotateImage() {
        // Cycles through 0..3, going from 3 back to 0.
        cameraView.turns = (cameraView.turns + 1) % 4;
        cameraView.requestRender();
    }

    public void rateApp() {
        // Opens this app's store page through a market: link built from its package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
