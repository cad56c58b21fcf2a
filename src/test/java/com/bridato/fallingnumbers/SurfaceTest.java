/*
 * Runs the game on its real render thread against ShadowScreenSurface, whose holder draws on a
 * screen-sized bitmap, with native graphics so pixels can be read back. The test waits for the
 * thread to paint a known colour at the screen centre. It then detaches and reattaches the view to
 * check that the thread stops when the surface goes and a new one starts when it returns, and
 * finally destroys the activity.
 */
package com.bridato.fallingnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The render thread on the stand-in screen: it draws, and it stops when the surface goes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScreenSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceTest {

	private ActivityController<GameView> controller;

	@Before
	public void audio() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void destroySurface() {
		// Tears down the activity if a test failed midway, so a live render thread does not
		// outlast it; null means the test already did so.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theThreadDrawsFramesUntilTheSurfaceGoes() throws Exception {
		// Starts GameView directly, passing the game type as an extra instead of going through the
		// menu.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameView.class)
				.putExtra("com.bridato.fallingnumbers.gameType", "addition");
		controller = Robolectric.buildActivity(GameView.class, intent).setup();
		DrawView view = controller.get().drawView;
		// Read from DrawView's static _thread, which holds a new thread after the surface is
		// created again, as the later check shows.
		DrawViewThread thread = DrawView._thread;
		Bitmap frame = ((ShadowScreenSurface) Shadow.extract(view)).getFrame();
		AtomicReference<Throwable> crash = new AtomicReference<>();
		// Records any exception on the render thread; the last assertion requires that there was
		// none.
		thread.setUncaughtExceptionHandler((t, e) -> crash.set(e));
		assertTrue(thread.isAlive());
		long giveUp = System.currentTimeMillis() + 10000;
		// Polls for up to ten seconds until the centre pixel shows the colour the render thread
		// draws.
		while (frame.getPixel(240, 400) != 0xff6fa5d8 && System.currentTimeMillis() < giveUp) {
			Thread.sleep(10);
		}
		assertEquals(0xff6fa5d8, frame.getPixel(240, 400));

		ViewGroup parent = (ViewGroup) view.getParent();
		// Removing the view detaches it and destroys the surface; the thread must already be dead
		// when removeView returns.
		parent.removeView(view);
		assertFalse(thread.isAlive());
		parent.addView(view);
		DrawViewThread again = DrawView._thread;
		assertTrue(again.isAlive());

		controller.pause().stop().destroy();
		// Cleared so the teardown does not destroy the activity a second time.
		controller = null;
		assertFalse(again.isAlive());
		assertNull(crash.get());
	}
}
