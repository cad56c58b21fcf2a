/*
 * Checks the menu and what it opens: the intro, the help dialog and the About screen. Each test
 * builds FallingNumbers with Robolectric and reads the next started activity from its shadow; that
 * call takes the intent it returns, so a second call returning null proves only one activity was
 * started. The intro test moves the main looper's clock by hand to check when the intro closes.
 */
package com.bridato.fallingnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The menu, the intro, help and about, and the menu across rotation, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void audio() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static String text(FallingNumbers menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	@Test
	public void launchPlaysMusicOpensIntroOnceAndShowsBothHighScores() {
		// Scores are stored before the menu is built so it can show them, read from the
		// failingNumberScores preferences under one key per game.
		RuntimeEnvironment.getApplication().getSharedPreferences("failingNumberScores", 0).edit()
				.putInt("high_score_addition", 120).putInt("high_score_subtraction", 45).commit();
		FallingNumbers menu = Robolectric.buildActivity(FallingNumbers.class).setup().get();

		assertTrue(menu.media.isPlaying());
		assertTrue(menu.media.isLooping());
		// The intro starts exactly once: the first call takes its intent and the second finds
		// nothing.
		assertEquals(Intro.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("Addition: 120", text(menu, R.id.highScoreAddition));
		assertEquals("Subtraction: 45", text(menu, R.id.highScoreSubtraction));
	}

	@Test
	public void introIsSkippedAfterGameOverAndWhenTheMenuIsRecreated() {
		// With the extra the game sends after game over, the menu starts nothing.
		Intent afterGameOver = new Intent(RuntimeEnvironment.getApplication(), FallingNumbers.class).putExtra("ignoreIntro", true);
		FallingNumbers menu = Robolectric.buildActivity(FallingNumbers.class, afterGameOver).setup().get();
		assertNull(shadowOf(menu).getNextStartedActivity());

		// A plain launch starts the intro, but recreating the menu, as on rotation, does not start
		// it again.
		ActivityController<FallingNumbers> rotated = Robolectric.buildActivity(FallingNumbers.class).setup();
		assertNotNull(shadowOf(rotated.get()).getNextStartedActivity());
		rotated.recreate();
		assertNull(shadowOf(rotated.get()).getNextStartedActivity());
	}

	@Test
	public void menuMusicPausesAndResumes() {
		ActivityController<FallingNumbers> controller = Robolectric.buildActivity(FallingNumbers.class).setup();
		controller.pause();
		assertFalse(controller.get().media.isPlaying());
		controller.resume();
		assertTrue(controller.get().media.isPlaying());
	}

	@Test
	public void introFadesInDeveloperImageAndClosesAfterEightSeconds() {
		// Only create is run; the test then moves the looper clock itself.
		Intro intro = Robolectric.buildActivity(Intro.class).create().get();
		ImageView image = intro.findViewById(R.id.imageView1);
		assertEquals(R.drawable.developed_by, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertNotNull(image.getAnimation());

		// At 7.9 seconds the intro is still open and by 8.1 it is finishing, so it closes between
		// those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
		assertFalse(intro.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(intro.isFinishing());

		// Calls the logo step directly with the intro's own fade animations and checks that it
		// swaps in the logo on a 0xff333333 background.
		intro.drawDefactoLogo(image, intro.myFadeIn, intro.myFadeOut);
		assertEquals(R.drawable.defacto_logo, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(0xff333333, ((ColorDrawable) image.getBackground()).getColor());
	}

	@Test
	public void helpShowsHelpTextAndCloseDismissesIt() {
		FallingNumbers menu = Robolectric.buildActivity(FallingNumbers.class).setup().get();
		menu.findViewById(R.id.help).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(menu.getString(R.string.helpMessage), shadowOf(dialog).getMessage().toString());
		// Close is the dialog's negative button; idling the looper lets the dismissal go through
		// before isShowing is checked.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void creditsOpenAboutAndItsCloseImageClosesIt() {
		FallingNumbers menu = Robolectric.buildActivity(FallingNumbers.class).setup().get();
		// Takes the intro's intent so that the next one read is the one the credits click starts.
		shadowOf(menu).getNextStartedActivity();
		menu.findViewById(R.id.imageCredits).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());

		// About is built from the intent the menu sent, and its close image finishes it.
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		about.findViewById(R.id.imageClose).performClick();
		assertTrue(about.isFinishing());
	}
}
