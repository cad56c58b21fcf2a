/*
 * Runs the game as a full-screen activity. It builds a DrawView, hands it the game type from the
 * launching intent, and plays looping background music through a MediaPlayer. The lifecycle
 * callbacks pause the music on pause, restart it on resume, and stop and release it on stop. A
 * restart closes this activity and opens FallingNumbers instead. Score, lives, water positions,
 * speed and the ready and countdown flags are written into the saved-state bundle and copied back
 * onto the same DrawView fields on restore.
 */
package com.bridato.fallingnumbers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class GameView extends Activity{
	
	DrawView drawView;
	MediaPlayer media = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // go full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.drawView = new DrawView(this);
        // getStringExtra returns null when the launching intent has no such extra, so DrawView can
        // receive a null game type.
        this.drawView.gameType = this.getIntent().getStringExtra("com.bridato.fallingnumbers.gameType");
        setContentView(this.drawView);
        this.startBackgroundMusic(this);
    }
	
	public void startBackgroundMusic(Context context)
    {
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // without calling prepare.
        media = MediaPlayer.create(context, R.raw.loop_with_water);
        media.setVolume(0.6f, 0.6f);
        media.setLooping(true);
        media.start();
    }
	
	@Override
	protected void onDestroy() {
		try {
			if (media.isPlaying()) {
				media.pause();
			}
		} catch (Exception e) {}
		
        // Result code 0 is Activity.RESULT_CANCELED.
        setResult(0);
        super.onDestroy();
	}
	
	@Override
    /**
     * Save game state
     */
    protected void onSaveInstanceState(Bundle outState) {
        // Each key here must match the one read in onRestoreInstanceState, or the restored field
        // falls back to 0 or false.
        outState.putInt("score", this.drawView.score);
        outState.putInt("lives", this.drawView.numLivesLeft);
        outState.putInt("waterOffset", this.drawView.waterOffsetHeight);
        outState.putInt("waterBackPos", this.drawView.waterBackPosition);
        outState.putInt("waterBackOffset", this.drawView.waterBackOffset);
        outState.putInt("speed", this.drawView.dropSpeed);
        outState.putBoolean("gameReady", this.drawView.gameReady);
        outState.putBoolean("showCountDown", this.drawView.showCountDown);
        super.onSaveInstanceState(outState);
    }
	
	@Override
	/**
	 * Called when the view is resumed.
	 * Restores background music.
	 */
	protected void onResume() {
		super.onResume();
		if (media != null) {
			// Any exception thrown by the player is swallowed, so a resume never fails because of
			// the music.
			try {
				if (!media.isPlaying()) {
					media.start();
				}
			} catch (Exception e) {}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Finishing and then launching FallingNumbers means a return after onStop opens that
		// activity instead of resuming this game.
		this.finish();//restart main activity if game view is restarted
		Intent i = new Intent(GameView.this, FallingNumbers.class);
		startActivity(i);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (media.isPlaying()) {
				media.pause();
			}
		} catch (Exception e) {}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			media.stop();
			// A released player cannot be used again, which is why every later call on media sits
			// inside a try.
			media.release();
		} catch (Exception e) {}
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onStart, so drawView already exists from onCreate.
		this.drawView.gameReady = savedInstanceState.getBoolean("gameReady");
		this.drawView.showCountDown = savedInstanceState.getBoolean("showCountDown");
		this.drawView.numLivesLeft = savedInstanceState.getInt("lives");
		this.drawView.score = savedInstanceState.getInt("score");
		this.drawView.waterOffsetHeight = savedInstanceState.getInt("waterOffset");
		this.drawView.waterBackPosition = savedInstanceState.getInt("waterBackPos");
		this.drawView.waterBackOffset = savedInstanceState.getInt("waterBackOffset");
		this.drawView.dropSpeed = savedInstanceState.getInt("speed");
    }
}
