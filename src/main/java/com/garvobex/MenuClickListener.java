/*
 * Opens and closes an on-screen menu of four views: rotate, range, rate and camera switch. Each
 * click re-attaches handlers to the four views. Each handler runs its action and then hides all
 * four views, closing the menu.
 */
package com.garvobex;

import android.annotation.TargetApi;
import android.view.View;

import com.talvelin.camera.blur.camera.MainActivity;
import com.talvelin.camera.blur.camera.Utils;

public class MenuClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    public MenuClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @TargetApi(14)
    public void onClick(View v) {
        // The rotate view's visibility stands for the whole menu: visible means open, so a click
        // closes it, otherwise the click opens it.
        if(mainActivity.rotate.getVisibility() == View.VISIBLE)
        {
        	mainActivity.rotate.setVisibility(View.GONE);
      		mainActivity.range.setVisibility(View.GONE);
      		mainActivity.rate.setVisibility(View.GONE);
      		mainActivity.camera.setVisibility(View.GONE);
      		     		
        }else
        {
        	mainActivity.rotate.setVisibility(View.VISIBLE);
      		mainActivity.range.setVisibility(View.VISIBLE);
      		mainActivity.rate.setVisibility(View.VISIBLE);
      		mainActivity.camera.setVisibility(View.VISIBLE);
        }		
      		
      		// The handlers are set anew on every click, and each setOnClickListener replaces the
      		// earlier one, so each view keeps a single handler.
      		mainActivity.rotate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
		      		mainActivity.rotateImage();
		      		
		      		// Every action ends by hiding all four views, which closes the menu.
		      		mainActivity.rotate.setVisibility(View.GONE);
		      		mainActivity.range.setVisibility(View.GONE);
		      		mainActivity.rate.setVisibility(View.GONE);
		      		mainActivity.camera.setVisibility(View.GONE);     		
		      		
				}
				
			});
      		mainActivity.camera.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// cameraId is raised before closing and reopening, so openCamera picks up the
					// next id; the old camera is closed before the new one is opened.
					mainActivity.cameraView.cameraId++;
		    		mainActivity.cameraView.closeCamera();
		    		mainActivity.cameraView.openCamera();	
		    		mainActivity.rotate.setVisibility(View.GONE);
		      		mainActivity.range.setVisibility(View.GONE);
		      		mainActivity.rate.setVisibility(View.GONE);
		      		mainActivity.camera.setVisibility(View.GONE);
				}
				
			});
      		mainActivity.rate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mainActivity.rateApp();	
					
					mainActivity.rotate.setVisibility(View.GONE);
		      		mainActivity.range.setVisibility(View.GONE);
		      		mainActivity.rate.setVisibility(View.GONE);
		      		mainActivity.camera.setVisibility(View.GONE);
				}
				
			});
      		
      		mainActivity.range.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Flips Utils.range and stores its old value in r1, so afterwards r1 is always
					// the opposite of range: range true becomes r1 true and range false.
					if (Utils.range) {
			            Utils.r1 = true;
			            Utils.range = false;
			        } else {
			            Utils.r1 = false;
			            Utils.range = true;
			        }	
					
					mainActivity.rotate.setVisibility(View.GONE);
		      		mainActivity.range.setVisibility(View.GONE);
		      		mainActivity.rate.setVisibility(View.GONE);
		      		mainActivity.camera.setVisibility(View.GONE);
				}
				
			});

    }
}
