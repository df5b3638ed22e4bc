/*
 * Opening screen. It requests an interstitial ad, shows a banner and keeps the screen on in
 * full-screen mode. Two image buttons each show the interstitial and then open either the camera
 * screen or the card grid screen.
 */
package com.talvelin.camera.blur.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class start_activity extends Activity {
	ImageView start;
	ImageView image;
	AdmodoHandler adHandler;
	String interstitialId; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_start);
		    // The ad unit id is read from a string resource, not written in the code.
		    interstitialId = getResources().getString(R.string.interestial_add);
		    adHandler=new AdmodoHandler(interstitialId, this, this);
		    adHandler.requestIntrestial_handler(this);
		    adHandler.show_banner();

		    	 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    	     
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    
		    start =(ImageView)findViewById(R.id.imageViews);
		    image =(ImageView)findViewById(R.id.imageViewm);
		    // Each click shows the interstitial first and then starts the next activity; this
		    // screen is not finished, so it stays on the back stack.
		    start.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					adHandler.showInterstitial();
					Intent i = new Intent(start_activity.this, MainActivity.class);
					 startActivity(i);
					
				}
				
			});
		    image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					adHandler.showInterstitial();
					Intent i = new Intent(start_activity.this, My_Card_gridActivity.class);
					 startActivity(i);
					
				}
				
			});
	}
}
