/*
 * Lists the .jpg files in the shared picture folder as center-cropped thumbnails in a grid, newest
 * first. A tapped thumbnail opens in MainActivity, with its path passed as EXTRA_FILE. The sorted
 * list is built once in onCreate, and both the adapter and the click listener index into it, so
 * their positions match.
 */
package com.talvelin.camera.blur.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved pictures in a grid, newest first; tapping one opens it on the camera screen.
 */
public class My_Card_gridActivity extends Activity {
    // Thumbnails are decoded down to about this size on their longer side.
    static final int THUMBNAIL_SIZE = 256;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        // A missing folder lists as null, and gives an empty grid.
        File[] files = Utils.pictureFolder().listFiles();
        final List<File> pictures = new ArrayList<File>();
        // The suffix check ignores case.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().toLowerCase().endsWith(".jpg")) {
                pictures.add(files[i]);
            }
        }
        // Sorting by lastModified in descending order puts the newest first.
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // 100 dp in pixels: at density 2, cells are 200 px high.
        final int cellSize = (int) (100 * getResources().getDisplayMetrics().density);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell already has its layout and scale type, so only its bitmap is
                // replaced.
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(getContext());
                    view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, cellSize));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Decoded on the UI thread each time the cell is bound.
                view.setImageBitmap(thumbnail(getItem(position)));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(My_Card_gridActivity.this, MainActivity.class);
                i.putExtra(MainActivity.EXTRA_FILE, pictures.get(position).getPath());
                startActivity(i);
            }
        });
    }

    static Bitmap thumbnail(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would stay at least THUMBNAIL_SIZE. A
        // 3000 px side gives 1500, 750 and 375, then 187 fails, so inSampleSize 8 decodes a side
        // of about 375 px.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
