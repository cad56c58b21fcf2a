/*
 * Runs a falling-number arithmetic game on a SurfaceView. DrawViewThread calls onDraw once per
 * frame while holding the surface holder's lock. onDraw chooses among the countdown, "Awesome!",
 * play and game-over states and calls update on a timer. update moves the shared drop row down,
 * costs a life when the row reaches the water, and, when a new question is due, builds an equation
 * with one right and two wrong values spread over the three circles. onTouchEvent hit-tests the
 * drops and calls updateScore, which awards the decaying runningScore or costs a life. Scores
 * persist per mode, and game over reopens the FallingNumbers menu.
 */
package com.bridato.fallingnumbers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class DrawView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Static, so the latest thread is shared by every DrawView; surfaceCreated replaces it once it
	 * has been started.
	 */
	public static DrawViewThread _thread; 
	
	Paint paint = new Paint();
	Paint textPaint = new Paint();	
	Paint equationPaint = new Paint();
	Paint scorePaint = new Paint();
	Paint gameOverPaint = new Paint();
	Paint countDownPaint = new Paint();
	int numCircles = 0;
	int viewHeight = 0;
	int viewWidth = 0;
	/**
	 * Top of the clouds; a new drop row starts 50 px below it, at 160.
	 */
	int cloudY = 110;
	/**
	 * Horizontal position of the back water layer, swept between about -200 and -20 by drawWater.
	 */
	int waterBackPosition = -200;
	String equation = "";
	String gameType = "";
	String countDownText = "Ready!";
	int firstNumber = 0, secondNumber = 0;
	/**
	 * Counts down once per second. From 6, the first two ticks show only scenery, then 4 shows
	 * "Ready!", then 3, 2 and 1 follow. Afterwards it is reset to 4 and reused by the "Awesome!"
	 * and game-over timers.
	 */
	int lastCountDown = 6;
	/**
	 * One star per life; a drop reaching the water and a wrong tap each take one.
	 */
	int numLivesLeft = 5;
	int waterDir = 0;
	/**
	 * Water height above the bottom edge; it rises 25 px per lost life, and the drop counts as
	 * lost once it reaches this level.
	 */
	int waterOffsetHeight = 28;
	int tmpCloudY;
	/**
	 * Extra lift of the back water layer, kept between 1 and 7 px, so it bobs above the front
	 * layer.
	 */
	int waterBackOffset = 2;
	
	String type = "";
	/**
	 * True when update must build a new question; it starts true so the first update makes one,
	 * and a correct tap sets it again.
	 */
	boolean nextNumber = true;
	boolean showCountDown = true;
	boolean gameReady = false;
	/**
	 * Lets one question score only once; it is cleared on a correct tap and set again when the
	 * next question is built.
	 */
	boolean canUpdateScore = true;
	boolean showCorrect = false;
	

	
	/**
	 * Three answer columns; all drops share the single row circleY, and initCircles places them at
	 * x 30, 180 and 330.
	 */
	Circle[] circles = { new Circle(), new Circle(), new Circle() };
	/**
	 * In play, update runs once the last run is over 100 ms old, so the drops fall dropSpeed px
	 * per tick.
	 */
	long mLastMove, mMoveDelay = 100;
	/**
	 * previousTime is the time of the last timed update; the countdown, "Awesome!" and game-over
	 * screens tick every second.
	 */
	long previousTime, nowTime, countDownDelay = 1000;
	
	Vibrator vibrator;
	
	/**
	 * Shared y of all three drops.
	 */
	int circleY = cloudY + 50;
	/**
	 * Pixels the drops fall per update; correct answers may raise it up to 12.
	 */
	int dropSpeed = 4;
	int correctNumber = 0;
	int score = 0;
	/**
	 * Points for the next correct answer: reset to 100 after each one and lowered by 1 per update,
	 * never below 20.
	 */
	int runningScore = 100;
	/**
	 * Cycles 1, 2, 3 to rotate through the three correct-answer sounds.
	 */
	int correctNumIndex = 1;
	int startStarX;
	/**
	 * The two circles holding wrong answers, chosen by setCircleIndexes.
	 */
	int index1, index2;

	float y, x, cY;
	/**
	 * Left edges of the drops as drawn, filled by onTouchEvent for hit testing.
	 */
	float []cX;
	int rainHeight;
	int rainWidth;

	
	Random randomGenerator = new Random();
	
	public boolean running = true;

	private final Bitmap backgroundBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background);
	private final Bitmap bitmapRainDrop = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
	private final Bitmap bitmapStar = BitmapFactory.decodeResource(getResources(), R.drawable.star);
	private final Bitmap bitmapWink = BitmapFactory.decodeResource(getResources(), R.drawable.wink);
	private final Bitmap bitmapCloud = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
	private final Bitmap bitmapHill = BitmapFactory.decodeResource(getResources(), R.drawable.hill);
	private final Bitmap bitmapWaterFront = BitmapFactory.decodeResource(getResources(), R.drawable.water_front);
	private final Bitmap bitmapWaterBack = BitmapFactory.decodeResource(getResources(), R.drawable.water_back);
	

	
	
	public DrawView(Context context) {
		super(context);

		
		// Registers this view for surface callbacks; the thread created below starts only in
		// surfaceCreated.
		getHolder().addCallback(this);
        init(context);
        // Starts the clock for the first countdown tick.
        previousTime = System.currentTimeMillis();

        // create thread
        _thread = new DrawViewThread(getHolder(), this); 

        // focus so we can get the motion events
        setFocusable(true);
		
		

	}

	
	public DrawViewThread getThread() { 
        return _thread; 
    } 
	
	public void init(Context context) {
		
		SoundManager.getInstance();
		SoundManager.initSounds(context);
		SoundManager.loadSounds();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initPaint();
        initCircles();
        
        viewHeight = this.getHeight();
        viewWidth = this.getWidth();
        
        // onDraw runs the game only while this is true; otherwise it sends the player to the menu.
        gameReady = true;

	}
	
	public void initCircles() {
		
		numCircles = circles.length;
		
		for( int i =0; i < numCircles; i++) {
			// Each column sits 150 px right of the previous one, and the first sits at x 30.
			circles[i].x = (i > 0) ? circles[i - 1].x + 150 : 30;
			
		}
		
		// Sized to the circle count so onTouchEvent can index it in step with circles.
		cX = new float[circles.length];
		
		for( int i = 0; i < circles.length; i++ ) {
			cX[i] = 0f;
		}
		
	}
	
	public void initPaint() {
		paint.setColor( Color.parseColor("#f4f4f4") );
		paint.setAntiAlias(true);
		
		textPaint.setColor(Color.parseColor("#ffffff"));
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(22);
		textPaint.setFakeBoldText(true);
		
		equationPaint.setColor(Color.parseColor("#ffffff"));
		equationPaint.setAntiAlias(true);
		equationPaint.setTextSize(35);
		equationPaint.setFakeBoldText(true);
		
		countDownPaint.setColor(Color.WHITE);
		countDownPaint.setAntiAlias(true);
		countDownPaint.setTextSize(50);
		countDownPaint.setShadowLayer(3f, 2f, 2f, Color.BLACK);
		
		scorePaint.setColor(Color.parseColor("#545454"));
		scorePaint.setAntiAlias(true);
		scorePaint.setTextSize(25);

		gameOverPaint.setColor(Color.WHITE);
		gameOverPaint.setAntiAlias(true);
		gameOverPaint.setTextSize(30);
		gameOverPaint.setShadowLayer(2.0f, 2f, 2f, Color.BLACK);
		
	}

	
	/*
	 * the main game logic
	 */
	public void update(Canvas canvas) {
		
		// Cleared on every call, so the operator stays empty unless gameType names one of the two
		// modes.
		type = "";
		
		// Score decay: starting from 100, eighty updates bring it to the floor of 20. It also
		// decays during countdown and "Awesome!" ticks.
		runningScore = (runningScore > 20) ? runningScore - 1 : runningScore;
		// Moves the drop row on every call, on every screen that calls update, not only in play.
		circleY += dropSpeed;
		
		// the drop reached the water: lose a life and raise the water
		if( this.circleY + bitmapRainDrop.getHeight() - 3 > canvas.getHeight() - this.waterOffsetHeight ) {
			--numLivesLeft;
				// The row restarts under the clouds but keeps the same question, since nextNumber
				// is left untouched.
				circleY = cloudY + 50;
				waterOffsetHeight += 25;

				SoundManager.playSound(SoundManager.WATER_RISE_2, 0);

		}
		
		if( gameType.equals("addition")) {
			type = "+";
		} else if( gameType.equals("subtraction") ) {
			type = "-";
		}
		
		
		// Runs once per new question, because nextNumber is cleared at the end of every call.
		if( nextNumber ) {
			canUpdateScore = true;
			circleY = cloudY + 50;
			// firstNumber is 1 to 19 and secondNumber 1 to 9, so sums run 2 to 28 and differences
			// 0 to 18.
			firstNumber = (randomGenerator.nextInt(19) + 1);
			secondNumber = (randomGenerator.nextInt(9) + 1);

			
			// pick which circle holds the correct answer
			int r;
			
			// Two separate draws: 7 of 20 values give column 2 (35%); otherwise 12 of 20 give
			// column 1 (39% overall), leaving column 0 about 26%.
			if( randomGenerator.nextInt(20) > 12) {
				r = 2;
			} else if( randomGenerator.nextInt(20) < 12 ){
				r = 1;
			} else {
				r = 0;
			}
			
			 // Records the two other columns in index1 and index2 for the wrong answers.
			 setCircleIndexes(r);
			
			if( gameType.equals("addition") ) {
				correctNumber = (firstNumber + secondNumber);
				circles[r].value = correctNumber;
				equation = Integer.toString(firstNumber) + " " + type + " " + Integer.toString(secondNumber) + " = ?"; 
			} else if( gameType.equals("subtraction") ) {

				// The larger number goes first so the answer is never negative: 3 and 7 give "7 -
				// 3 = ?" with answer 4.
				if( firstNumber >= secondNumber ) {
					correctNumber = (firstNumber - secondNumber);
					circles[r].value = correctNumber;
					equation = Integer.toString(firstNumber) + " " + type + " " + Integer.toString(secondNumber) + " = ?";
				} else {
					correctNumber = (secondNumber - firstNumber); 
					circles[r].value = correctNumber;
					equation = Integer.toString(secondNumber) + " " + type + " " + Integer.toString(firstNumber) + " = ?";
				}
			} 
			
			
			// set the other two options
			int rnd = randomGenerator.nextInt(9);
			// nextInt(9) yields 0 to 8, so values 6 to 8, a third of cases, put both wrong answers
			// above the right one.
			if( rnd > 5) {
				// set numbers above answer value
				circles[index1].value = correctNumber + 10;
				// For answer 12 this gives 22 and one of 13 to 15.
				circles[index2].value = correctNumber + (randomGenerator.nextInt(3) + 1);
			} else {
				// set numbers below answer value
				circles[index1].value = ((correctNumber > 10) ? (correctNumber - 10) : (correctNumber - 1));
				// For answer 12 the wrong values are 2 and 7; for answer 4 they are 3 and 6; an
				// answer of 0 gives -1 and 2.
				circles[index2].value = ((correctNumber > 5) ? (correctNumber - 5) : (correctNumber + 2));
			}
			
			
			// ensure numbers aren't the same
			if( circles[index1].value == circles[index2].value ) {
				circles[index1].value += 2;
			}
		}
		
		nextNumber = false;
	}
	
	/**
	 * Maps the correct column to the other two; a value outside 0 to 2 leaves index1 and index2 as
	 * they were.
	 */
	public void setCircleIndexes(Integer r) {
		
		switch(r) {
			case 0:
				index1 = 1;
				index2 = 2;
				break;
			case 1:
				index1 = 2;
				index2 = 0;
				break;
			case 2:
				index1 = 0;
				index2 = 1;
				break;
			default:
		}
		
	}
	
	
	
	public void updateScore(int circle_num) {
		
		// A hit counts only if the touched drop holds the answer and this question has not scored
		// yet; anything else is treated as a miss.
		if( circles[circle_num].value == correctNumber && canUpdateScore ) {
			canUpdateScore = false;
			showCorrect = true;
			nextNumber = true;
			// While the speed is below 12, it rises by 1 on 4 of 10 draws (6 to 9).
			dropSpeed = (dropSpeed < 12 && randomGenerator.nextInt(10) > 5) ? dropSpeed + 1 : dropSpeed;
			// Adds the decayed value: 100 minus the updates since the last correct answer, floored
			// at 20.
			score += runningScore;
			// Saved before the reset so the stored high score includes this answer.
			saveHighScore();
			runningScore = 100; // reset our running score
			
				
				if( correctNumIndex == 1 ){
					SoundManager.playSound(SoundManager.CORRECT_1, 0);
					++correctNumIndex;
				} else if( correctNumIndex == 2 ) {
					SoundManager.playSound(SoundManager.CORRECT_2, 0);
					++correctNumIndex;
				} else if( correctNumIndex == 3 ) {
					SoundManager.playSound(SoundManager.CORRECT_3, 0);
					correctNumIndex = 1;
				}
			
		} else {
			// A wrong tap costs a life and raises the water like a missed drop, but the question
			// and the drop row stay in place.
			--numLivesLeft;
			waterOffsetHeight += 25;
			canUpdateScore = true;
			vibrator.vibrate(300);
			SoundManager.playSound(SoundManager.WATER_RISE_1, 0);
			

		}
		
	}
	

	/*
	 * Main drawing method, called from the draw thread
	 */
	@Override
	public void  onDraw( Canvas canvas ) {
		
	    // One timestamp per frame is compared with previousTime to decide whether a timed update
	    // is due.
	    nowTime = System.currentTimeMillis();
	    
	    // The background is drawn first each frame so every later draw sits on top of it.
	    canvas.drawBitmap(backgroundBmp, 0, 0, null);

		
		
	    // Four states: countdown or "Awesome!", play, game over once no lives are left, and
	    // otherwise (not ready) straight back to the menu.
	    if( gameReady && numLivesLeft > 0 ) {
			
		    // Both screens hide the drops, and onTouchEvent ignores taps while either flag is set.
		    if(showCountDown || showCorrect)
		    {

			    if( showCorrect ) {
			    	drawCorrect(canvas);
			    	
			    	// One second after the tap, update builds the next question, since nextNumber
			    	// is set, and the drop row restarts.
			    	if( nowTime - previousTime > this.countDownDelay ) {
				    	update(canvas);
					    previousTime = System.currentTimeMillis();
					    lastCountDown--;
					    
					    
					    // lastCountDown is 4 after the countdown, so "Awesome!" lasts a single
					    // tick, from 4 to 3.
					    if( lastCountDown == 3 ) {
					    	lastCountDown = 4;
					    	showCorrect = false;
					    }
			    	}
				    
			    } else {
			    	if( nowTime - previousTime > this.countDownDelay ) {
					    
				    	// Silent on the opening ticks from 6 and 5; the sound plays on the four
				    	// ticks from 4 down to 1.
				    	if( lastCountDown <= 4 && lastCountDown > 0 ) {
				    		SoundManager.playSound(SoundManager.READY, 0);
				    	}
					    
				    	// The first countdown update builds the opening question; later ones
				    	// already move the hidden drops and lower runningScore.
				    	update(canvas);
					    previousTime = System.currentTimeMillis();
					    lastCountDown--;
					    
					    
					    // Reset to 4 so the "Awesome!" and game-over timers can reuse the counter.
					    if( lastCountDown == 0) {
					    	lastCountDown = 4;
					    	showCountDown = false;
					    }
			    	}
				    drawCountDown(canvas);
			    }

		    } else {
		    	
		    	drawGame( canvas );
				
				// Play ticks at most about every 100 ms, whatever the frame rate.
				if( nowTime - previousTime > this.mMoveDelay ) {
					update(canvas);	
					
					previousTime = System.currentTimeMillis();				
				}
		    	
		    }
			
		} else if ( numLivesLeft <= 0 ) {
			// update() still runs here, so a drop reaching the water can take lives below zero;
			// the game stays over.
			drawGameOver(canvas);
			
			// The water keeps moving on the game-over screen.
			drawWater(canvas);
			
			
			// show game over screen
			
			if( nowTime - previousTime > this.countDownDelay ) {
				// Starting from 4, the value play leaves it at, GAME_OVER sounds on the first tick
				// and the menu opens on the ninth, when the counter reaches -5. The counter keeps
				// falling afterwards, so that check matches only once.
				update(canvas);
				previousTime = System.currentTimeMillis();
				lastCountDown--;
				
				if( lastCountDown == 3 ) {
					 SoundManager.playSound(SoundManager.GAME_OVER, 0);
				}

				
			    if( lastCountDown == -5 ) {
			    	// game over, send back to main activity
					Intent intent = new Intent(getContext(), FallingNumbers.class); 
					
					// ignoreIntro tells the menu to skip its intro.
					Bundle b = new Bundle();
	            	b.putBoolean("ignoreIntro", true);
	            	intent.putExtras(b);
					
				
			    	getContext().startActivity(intent);

			    }
			}
			
		} else {
			
	    	// game over, send back to main activity
			Intent intent = new Intent(getContext(), FallingNumbers.class); 
		
	    	// This path sends no ignoreIntro extra.
	    	getContext().startActivity(intent);
			
		}

	}

	
	public void drawClouds( Canvas canvas ) {
		tmpCloudY = cloudY;
		
		for( int j=0; j < numCircles; j++) {
			
			// The middle cloud sits 20 px lower than the outer two; each cloud starts 5 px left of
			// its column.
			tmpCloudY = (j == 1) ? (cloudY + 20) : (cloudY);
			
			canvas.drawBitmap(bitmapCloud, circles[j].x - 5, tmpCloudY, null);
		}
	}
	

	public void drawHillWater( Canvas canvas ) {
		// The hill is anchored to the bottom edge.
		canvas.drawBitmap( bitmapHill, 0, ( canvas.getHeight() - bitmapHill.getHeight() ), null );
		
		drawWater(canvas);
		
	}
	
	public void drawWater( Canvas canvas ) {

		// animate in and out movement of back of water
		if( waterDir == 0 ) {
			// The back layer moves 1 px per frame: right until it passes -20, then left until it
			// drops below -200.
			++waterBackPosition;
			
			// While the layer moves right, the lift shrinks to 1 px; while it moves left, the lift
			// grows to 7 px.
			if( waterBackOffset > 1 ) {
				--waterBackOffset;
			}
			if( waterBackPosition > -20 ) {
				waterDir = 1;
			}
		} else {

			--waterBackPosition;
			
			if( waterBackOffset < 7 ) {
				++waterBackOffset;
			}
			if( waterBackPosition < -200 ) {
				waterDir = 0;
			}
		}
		
		// Both layers are placed from the bottom: with an 800 px canvas and waterOffsetHeight 28,
		// the front layer's top is at 770 and the back layer's is between 765 and 771.
		canvas.drawBitmap(bitmapWaterBack, this.waterBackPosition, ( canvas.getHeight() - (this.waterOffsetHeight + ( this.waterBackOffset ) ) ), null);
		canvas.drawBitmap(bitmapWaterFront, 0, ( canvas.getHeight() - ( this.waterOffsetHeight + 2 ) ), null);
		
	}
	
	
	
	/*
	 * draw all the game graphics
	 */
	public void drawGame(Canvas canvas) {
		// Each pass draws the hill and water, then drop j, then the clouds, then drop j's number.
		for( int j=0; j < numCircles; j++) {
    		
    		drawHillWater(canvas);
    		
    		// Drops sit 20 px right of their column x, the same offset onTouchEvent uses.
    		canvas.drawBitmap( bitmapRainDrop, (circles[j].x + 20), circleY, null );
    		
    		drawClouds(canvas);

    		// draw diff coordinates depending if number is over 9 or not
    		canvas.drawText( Integer.toString(circles[j].value), 
    						 ((circles[j].x + (bitmapRainDrop.getWidth() / 2) ) + (( circles[j].value > 9 )? 10:15)),  
    						 (circleY + bitmapRainDrop.getHeight()) - 20,
    						 textPaint );
    	}
		
		canvas.drawText( equation, (canvas.getWidth()/2) - 65, 105, equationPaint);
		canvas.drawText( "Score: " + Integer.toString(score), 10, 35, scorePaint);
		
		drawStars(canvas);
		
	}
	
	public void drawStars(Canvas canvas) {
		// show stars for # lives left
    	startStarX = canvas.getWidth() - 155;

		// One star per remaining life, 21 px apart, starting 155 px left of the right edge; 5
		// lives put the last star at width - 71.
		for( int k = 0; k < numLivesLeft; k++ ) {
			canvas.drawBitmap(bitmapStar, startStarX, 15, null);
			startStarX += 21;
		}
	}
	
	
	public void drawCountDown( Canvas canvas ) {
		
		drawHillWater(canvas);
		drawClouds(canvas);
		
		drawStars(canvas);
		

		// "Ready!" shows at 4 and digits below it; the opening values 6 and 5 draw no text.
		if( lastCountDown < 4 ) {
			canvas.drawText( Integer.toString(lastCountDown), (canvas.getWidth()/2) - 20,  (canvas.getHeight()/2) - 20, countDownPaint );
		} else if( lastCountDown == 4 ) {
			canvas.drawText( countDownText, (canvas.getWidth()/2) - 80,  (canvas.getHeight()/2) - 20, countDownPaint );
		}
		
	}
	
	public void drawCorrect(Canvas canvas) {
		canvas.drawText( "Awesome!", (canvas.getWidth()/2) - 115,  (canvas.getHeight()/2) - 20, countDownPaint );
		
		canvas.drawBitmap(bitmapWink, (canvas.getWidth()/2) - 22, (canvas.getHeight()/2) + 30, null);
		
	}
	
	public void drawGameOver(Canvas canvas) {
		

		canvas.drawText( "GAME OVER", (canvas.getWidth()/2) - 84, (canvas.getHeight()/2) - 30, gameOverPaint);
		canvas.drawText( "Final Score: " + score, (canvas.getWidth()/2) - 108,  (canvas.getHeight()/2) + 40, gameOverPaint );
		
	}
	

	
	
	public void saveHighScore() {
		String highScoreKey = "";

		// Any mode other than "addition" stores under the subtraction key.
		if( gameType.equals("addition"))
		{

			highScoreKey = "high_score_addition";
		}
		else
		{
			highScoreKey = "high_score_subtraction";

		}

		// Uses the same preference file and keys that FallingNumbers.loadHighScores reads; mode 0
		// is private.
		SharedPreferences settings = this.getContext().getSharedPreferences("failingNumberScores", 0);
		int hs = settings.getInt(highScoreKey, 0);
		
		// Written only when the old value is beaten; since this runs on every correct answer, the
		// best score is kept even if the game ends early.
		if( hs < this.score) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(highScoreKey, score);
			editor.commit();
		}
		
		
	}
	

	
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		
		// Only the first touch of a gesture counts, and none counts once lives reach zero or while
		// no drops are shown (countdown and "Awesome!").
		if( event.getAction() == MotionEvent.ACTION_DOWN && numLivesLeft > 0 && !showCountDown && !showCorrect ) {

	        // because we need to save our coordinates
	        x = event.getX();
	        y = event.getY();

	        // All drops share one row, so one y range serves every column.
	        cY = circleY;
	        
	        for( int i =0; i < circles.length;i++) {
	        	cX[i] = circles[i].x + 20; // drops are drawn 20 px right of their column
	        }
	        
	        
	        rainHeight = bitmapRainDrop.getHeight();
	        rainWidth = bitmapRainDrop.getWidth();
	        
	        for( int i =0; i < cX.length;i++) {
	        	// The hit box is the drop's bitmap padded 10 px on each side: a drop at x 50 that
	        	// is 60 px wide accepts touches from 40 to 120.
	        	if( cX[i] + rainWidth + 10 > x && cX[i] - 10 < x && cY - 10 < y && cY + rainHeight + 10 > y) {
	        		// The render thread draws each frame holding the holder's lock; scoring under it
	        		// keeps update() from undoing this tap.
	        		synchronized (getHolder()) { updateScore(i); }
	        		// Ends the loop so one touch scores at most one drop.
	        		i = cX.length; // we found which circle is touched
	        	}
	        }

	        // Holds the UI thread for 20 ms after each counted touch.
	        try {
				Thread.sleep(20);
			} catch (InterruptedException e) { }
	    }

		// Returning true for every event consumes the gesture, including touches that were
		// ignored.
		return true;
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	} 

    @Override 
    public void surfaceCreated(SurfaceHolder holder) { 
        // A Thread can be started only once, so a surface created again on this view gets a new
        // one.
        if (_thread.getState() != Thread.State.NEW) {
            _thread = new DrawViewThread(holder, this);
        }
        _thread.setRunning(true); 
        _thread.start(); 
    }

    @Override 
    public void surfaceDestroyed(SurfaceHolder holder) { 
        boolean retry = true; 
        // Clears the loop flag, then waits for the thread to finish its frame; an interrupted join
        // is retried so the method does not return while the thread still runs.
        _thread.setRunning(false); 
        while (retry) { 
            try { 
                _thread.join(); 
                retry = false; 
            } catch (InterruptedException e) {} 
        } 
    }


}
