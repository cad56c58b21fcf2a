/*
 * Main menu activity: it loops the menu music, opens the Intro activity unless ignoreIntro is set,
 * and wires buttons to start an addition or subtraction game, show a help dialog or open the About
 * screen. ignoreIntro comes from the launching intent's extras, then from saved state, which
 * always stores true, so a recreated menu skips the intro. The game buttons stop and release the
 * music and finish the menu; the game later opens a new menu instance. High scores are read from
 * the preference file DrawView writes.
 */
package com.bridato.fallingnumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class FallingNumbers extends Activity {
   
	private AlertDialog alert; 
	public MediaPlayer media = null;
	public boolean ignoreIntro;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    		
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // A new instance starts the track looping at 40% volume.
        if( media == null ) {
        	media = MediaPlayer.create(getBaseContext(), R.raw.loop_main);
        	media.setVolume(0.4f, 0.4f);
            media.setLooping(true);
            media.start();
			
		}

        Bundle extras = getIntent().getExtras();
        
    	if( extras != null )
    	{
    		ignoreIntro = extras.getBoolean("ignoreIntro");
    	}
    	
        // Saved state is read after the extras, so it wins when both exist.
        if (savedInstanceState != null) {
        	ignoreIntro = savedInstanceState.getBoolean("ignoreIntro");
        }
        
        if( !ignoreIntro )
        {
        	ignoreIntro = true;
        	showIntro(); // start the intro
        }
        
        
        // Keeps the status bar visible.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);    
        
       


       setButtonClickEvents();
       loadHighScores();
       
       
    }
    

	
	@Override
	public void onPause() {
		super.onPause();
		// Once a game button has released the player, pause throws IllegalStateException, which
		// the catch swallows.
		try {
		    media.pause();
        } catch (Exception e) {
        }
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    try {
	        // Resumes the music paused in onPause; any exception is ignored.
	        media.start();
	    } catch (Exception e) {
	    }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases this instance's player, already released if a game started.
		media.release();
	}
    
    
    public void showIntro() {
    	
    	Intent intentIntro = new Intent();
    	// Intro is opened by its explicit class name within this package.
    	intentIntro.setClassName("com.bridato.fallingnumbers","com.bridato.fallingnumbers.Intro");
        startActivity(intentIntro);
    }
    
    public void setButtonClickEvents() {
    	
    	ImageView btnAddition = findViewById(R.id.additionButton);
        ImageView btnSubtraction = findViewById(R.id.subtractionButton);
        ImageView btnHelp = findViewById(R.id.help);
        ImageView btnAbout = findViewById(R.id.imageCredits);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Built once; it is not cancelable by the back key, so only Close dismisses it.
        builder.setMessage(R.string.helpMessage)
        		.setCancelable(false)        		
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        alert = builder.create();
        
        btnHelp.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        FallingNumbers.this.alert.show();
		    }
       });
       
        btnAddition.setOnClickListener(new View.OnClickListener() {       	
		    @Override
		    public void onClick(View v) {
		    	// switch to game view
		    	
		    	Intent intent = new Intent(v.getContext(), GameView.class);  
		    	// The mode strings match those DrawView compares gameType against.
		    	intent.putExtra("com.bridato.fallingnumbers.gameType", "addition");
		    	// Started with request code 0, which onActivityResult uses to reload scores; the
		    	// music is then freed and the menu finished.
		    	startActivityForResult(intent, 0);
		    	media.stop();
				media.release();
				finish(); // destroy main menu activity
				
		   }
        });
       
       btnSubtraction.setOnClickListener(new View.OnClickListener() {       	
		    @Override
		    public void onClick(View v) {
		    	// switch to game view
		    	
		    	Intent intent = new Intent(v.getContext(), GameView.class);  
		    	intent.putExtra("com.bridato.fallingnumbers.gameType", "subtraction");
		    	startActivityForResult(intent, 0);
		    	media.stop();
				media.release();
				finish(); // destroy main menu activity
				
		   }
       });
       
       btnAbout.setOnClickListener(new View.OnClickListener() {       	
		    @Override
		    public void onClick(View v) {
		    	// switch to about view
		    	
		    	Intent intent = new Intent(v.getContext(), About.class);
		    	startActivity(intent);
		    	
		   }
       });
        
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 // Only request 0, the game, triggers a refresh.
    	 if (requestCode == 0) {
    		 loadHighScores();
    	 } 
    	 
    }
    
    
    public void loadHighScores() {
    	
    	// Missing keys read as 0, so a fresh install shows zero for both modes.
    	SharedPreferences settings = getSharedPreferences("failingNumberScores", 0);
		int highScoreAddition = settings.getInt("high_score_addition", 0);
		int highScoreSubtraction = settings.getInt("high_score_subtraction", 0);
		
		TextView highScoreAdditionTxt = findViewById(R.id.highScoreAddition);
		TextView highScoreSubtractionTxt = findViewById(R.id.highScoreSubtraction);
		
		highScoreAdditionTxt.setText("Addition: " + Integer.toString(highScoreAddition).trim());
		highScoreSubtractionTxt.setText("Subtraction: " + Integer.toString(highScoreSubtraction).trim());

    }
    
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      // Always true, so a menu recreated from saved state never replays the intro.
      outState.putBoolean("ignoreIntro", true);
    }

}
