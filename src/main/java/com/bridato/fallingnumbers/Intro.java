/*
 * Shows a credit image full-screen with a fade animation, then closes itself after a delay posted
 * to a Handler. drawDefactoLogo can switch the same view to a logo on a dark background and run
 * the fades on it.
 */
package com.bridato.fallingnumbers;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Intro extends Activity {
	Animation myFadeIn;
	Animation myFadeOut;
	ImageView myImageView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.intro);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.myImageView = findViewById(R.id.imageView1);
		this.myImageView.setImageResource(R.drawable.developed_by);

		//load the animation
		this.myFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		this.myFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadein);

		//set the animation type's to ImageView
		this.myImageView.startAnimation(this.myFadeIn);
		// startAnimation replaces any animation already set on the view, so the one started last
		// is the one that runs.
		this.myImageView.startAnimation(this.myFadeOut);

		// A Handler built with no arguments uses the looper of the current thread, which here is
		// the UI thread of onCreate.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish(); //close current activity after 8 seconds
			}
		}, 8000);
	}

	public void drawDefactoLogo(ImageView myImageView, Animation myFadeIn, Animation myFadeOut) {
		// The view is looked up again by id, so this changes the same imageView1 that onCreate set
		// up.
		ImageView logo = findViewById(R.id.imageView1);
		logo.setBackgroundColor(Color.parseColor("#333333"));
		logo.setImageResource(R.drawable.defacto_logo);

		//set the animation type's to ImageView
		logo.startAnimation(myFadeIn);
		logo.startAnimation(myFadeOut);
	}
}
