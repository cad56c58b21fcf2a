/*
 * Drives the game under Robolectric one frame at a time and checks scoring, lives, water, sounds,
 * saved high scores, rotation and pause handling. startFromMenu builds the menu without its intro,
 * clicks a game image and builds whichever activity the menu then started, so each test gets the
 * game as a tap would launch it; the menu stays in the menu field for later checks. tick forces
 * one frame, tap touches a chosen drop, and drop finds a drop that does or does not hold
 * correctNumber. Sound checks read the SoundPool that SoundManager holds statically.
 */
package com.bridato.fallingnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game as the menu starts it, driven one frame at a time. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Every frame a test draws lands on this one 480 by 800 bitmap.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
	/**
	 * Set by startFromMenu; tests later read its preferences, its vibrator service, its music and
	 * whether it is finishing.
	 */
	private FallingNumbers menu;

	@Before
	public void audio() {
		// Every audio source gets a 1000 ms length and no preparation delay, so the music the
		// activities start can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Taps one of the menu's game images and builds the game that it starts. */
	private ActivityController<GameView> startFromMenu(int image) {
		// The ignoreIntro extra keeps the menu from starting the intro, so the next started
		// activity after the click is the game.
		Intent noIntro = new Intent(RuntimeEnvironment.getApplication(), FallingNumbers.class).putExtra("ignoreIntro", true);
		menu = Robolectric.buildActivity(FallingNumbers.class, noIntro).setup().get();
		menu.findViewById(image).performClick();
		// Builds the game from the intent the menu fired, so whatever extras the menu set reach
		// GameView unchanged.
		return Robolectric.buildActivity(GameView.class, shadowOf(menu).getNextStartedActivity()).setup();
	}

	/** One frame once the frame's timer has run out. */
	private void tick(DrawView view) {
		// With previousTime at zero the frame's timer counts as run out, so this onDraw advances
		// the game one step.
		view.previousTime = 0;
		view.onDraw(canvas);
	}

	/**
	 * Six frames end the countdown (the countdown test shows five frames still in it and the sixth
	 * clearing it), so play has begun when this returns.
	 */
	private DrawView playing(int image) {
		DrawView view = startFromMenu(image).get().drawView;
		for (int i = 0; i < 6; i++) {
			tick(view);
		}
		return view;
	}

	/**
	 * Returns the first of the three drops whose value equals correctNumber when right is true, or
	 * differs from it when false; throws if no drop qualifies.
	 */
	private static int drop(DrawView view, boolean right) {
		for (int i = 0; i < 3; i++) {
			if ((view.circles[i].value == view.correctNumber) == right) {
				return i;
			}
		}
		throw new AssertionError("no such drop");
	}

	private static void tap(DrawView view, int drop) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at 50 pixels right of the drop's x and 30 below circleY, a
		// point the tests count as inside that drop.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				view.circles[drop].x + 50, view.circleY + 30, 0));
	}

	private static boolean played(int sound) {
		// True once the resource has been played at any point during this test.
		return shadowOf(SoundManager.mSoundPool).wasResourcePlayed(sound);
	}

	@Test
	public void additionImageStartsTheAdditionGameWithItsMusicAndClosesTheMenu() {
		GameView game = startFromMenu(R.id.additionButton).get();

		assertEquals("addition", game.drawView.gameType);
		assertTrue(game.media.isPlaying());
		assertTrue(game.media.isLooping());
		assertTrue(menu.isFinishing());
		assertFalse(shadowOf(menu.media).isReallyPlaying());
	}

	@Test
	public void subtractionGamePutsTheLargerNumberFirst() {
		DrawView view = startFromMenu(R.id.subtractionButton).get().drawView;
		assertEquals("subtraction", view.gameType);
		// For 200 fresh equations, each forced by nextNumber and one update, the equation must
		// read a - b with answer a - b not below zero, and exactly one drop may carry that answer.
		for (int i = 0; i < 200; i++) {
			view.nextNumber = true;
			view.update(canvas);
			String[] parts = view.equation.split(" ");
			assertEquals("-", parts[1]);
			assertEquals(Integer.parseInt(parts[0]) - Integer.parseInt(parts[2]), view.correctNumber);
			assertTrue(view.correctNumber >= 0);
			int holding = 0;
			for (Circle circle : view.circles) {
				holding += circle.value == view.correctNumber ? 1 : 0;
			}
			assertEquals(1, holding);
		}
	}

	@Test
	public void countdownThenARightTapScoresSavesTheHighScoreAndPlaysTheCorrectSoundsInTurn() {
		DrawView view = startFromMenu(R.id.additionButton).get().drawView;
		// The first five frames stay in the countdown, so right taps score nothing; the sixth ends
		// it after four plays of the ready sound.
		for (int i = 0; i < 5; i++) {
			tick(view);
			assertTrue(view.showCountDown);
			tap(view, drop(view, true));
		}
		assertEquals(0, view.score);
		tick(view);
		assertFalse(view.showCountDown);
		assertEquals(4, shadowOf(SoundManager.mSoundPool).getResourcePlaybacks(R.raw.ready).size());
		String[] parts = view.equation.split(" ");
		assertEquals(Integer.parseInt(parts[0]) + Integer.parseInt(parts[2]), view.correctNumber);

		// runningScore, read before the tap, is what a right tap adds; from a score of 0 the score
		// equals it, and it is also saved as the addition high score.
		int points = view.runningScore;
		tap(view, drop(view, true));
		assertEquals(points, view.score);
		assertEquals(5, view.numLivesLeft);
		assertTrue(view.showCorrect);
		assertEquals(points, menu.getSharedPreferences("failingNumberScores", 0).getInt("high_score_addition", 0));
		assertTrue(played(R.raw.correct_1));
		// While showCorrect is on, a wrong tap costs no life.
		tap(view, drop(view, false));
		assertEquals(5, view.numLivesLeft);

		// The next frame clears showCorrect, and each further right tap plays the next correct
		// sound in turn: 1, then 2, then 3.
		tick(view);
		assertFalse(view.showCorrect);
		tap(view, drop(view, true));
		assertTrue(played(R.raw.correct_2));
		tick(view);
		tap(view, drop(view, true));
		assertTrue(played(R.raw.correct_3));
	}

	@Test
	public void aWrongTapOrADropInTheWaterCostsAStarAndRaisesTheWater() {
		DrawView view = playing(R.id.additionButton);

		// A wrong tap costs one of five stars, lifts waterOffsetHeight to 53, vibrates for 300 ms
		// and plays the first water sound.
		tap(view, drop(view, false));
		assertEquals(4, view.numLivesLeft);
		assertEquals(53, view.waterOffsetHeight);
		assertEquals(0, view.score);
		assertTrue(played(R.raw.water_rise_1));
		Vibrator vibrator = (Vibrator) menu.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		// Sets circleY to 687, low enough that the next frame counts the drops as reaching the
		// water: a star goes, the water rises to 78, the second water sound plays and circleY goes
		// back to 160.
		view.circleY = 800 - 53 - 60;
		tick(view);
		assertEquals(3, view.numLivesLeft);
		assertEquals(78, view.waterOffsetHeight);
		assertEquals(160, view.circleY);
		assertTrue(played(R.raw.water_rise_2));
	}

	@Test
	public void gameOverPlaysItsSoundThenOpensTheMenuWithoutIntroShowingTheNewHighScore() {
		DrawView view = playing(R.id.subtractionButton);
		int points = view.runningScore;
		// One right tap sets a new subtraction high score before the game is lost.
		tap(view, drop(view, true));
		tick(view);
		// With one life left, a single wrong tap ends the game.
		view.numLivesLeft = 1;
		tap(view, drop(view, false));
		assertEquals(0, view.numLivesLeft);

		GameView game = (GameView) view.getContext();
		view.circleY = 800 - 53 - 60;
		// With the drops at the water, eight frames start nothing while the game-over sound plays;
		// the ninth opens the menu with ignoreIntro, and a tenth starts nothing more.
		for (int i = 0; i < 8; i++) {
			tick(view);
			assertNull(shadowOf(game).getNextStartedActivity());
		}
		assertTrue(played(R.raw.game_over));
		tick(view);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("ignoreIntro", false));
		tick(view);
		assertNull(shadowOf(game).getNextStartedActivity());

		// A menu built from that intent starts no intro and shows the subtraction score just
		// earned.
		FallingNumbers next = Robolectric.buildActivity(FallingNumbers.class, intent).setup().get();
		assertNull(shadowOf(next).getNextStartedActivity());
		assertEquals("Subtraction: " + points, ((TextView) next.findViewById(R.id.highScoreSubtraction)).getText().toString());
	}

	@Test
	public void rotationKeepsTheGameState() {
		ActivityController<GameView> controller = startFromMenu(R.id.additionButton);
		DrawView view = controller.get().drawView;
		// Sets the state by hand, recreates the activity as a rotation would, and checks every
		// field comes back, with gameReady set on the restored view.
		view.score = 250;
		view.numLivesLeft = 3;
		view.waterOffsetHeight = 78;
		view.waterBackPosition = -120;
		view.waterBackOffset = 5;
		view.dropSpeed = 7;
		view.showCountDown = false;

		controller.recreate();
		DrawView restored = controller.get().drawView;
		assertEquals(250, restored.score);
		assertEquals(3, restored.numLivesLeft);
		assertEquals(78, restored.waterOffsetHeight);
		assertEquals(-120, restored.waterBackPosition);
		assertEquals(5, restored.waterBackOffset);
		assertEquals(7, restored.dropSpeed);
		assertFalse(restored.showCountDown);
		assertTrue(restored.gameReady);
	}

	@Test
	public void gameMusicPausesAndResumesAndAStoppedGameClosesIntoTheMenu() {
		ActivityController<GameView> controller = startFromMenu(R.id.additionButton);
		GameView game = controller.get();
		controller.pause();
		assertFalse(game.media.isPlaying());
		controller.resume();
		assertTrue(game.media.isPlaying());

		// After stop and restart, the game finishes and starts the menu instead of resuming play.
		controller.pause().stop().restart();
		assertTrue(game.isFinishing());
		assertEquals(FallingNumbers.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
