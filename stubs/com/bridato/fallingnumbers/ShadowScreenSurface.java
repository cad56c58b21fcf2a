package com.bridato.fallingnumbers;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the phone's screen, not part of the game: Robolectric's SurfaceView has no surface,
 * so its holder hands out no canvas and never calls its callbacks. With this shadow the holder
 * draws on a bitmap the size of the screen; the surface is created when the view is attached to
 * its window and destroyed when it is detached, and the callbacks hear of both.
 */
@Implements(SurfaceView.class)
public class ShadowScreenSurface extends ShadowSurfaceView {

	@RealObject private SurfaceView view;
	private final Screen screen = new Screen();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return screen;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		screen.frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		screen.created = true;
		for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceCreated(screen);
		}
		screen.emitSurfaceChanged(PixelFormat.RGBA_8888, metrics.widthPixels, metrics.heightPixels);
	}

	@Implementation
	protected void onDetachedFromWindow() {
		// As on a phone, the surface stays valid until surfaceDestroyed returns.
		for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceDestroyed(screen);
		}
		screen.created = false;
		reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
	}

	/** What was last drawn on the screen. */
	public Bitmap getFrame() {
		return screen.frame;
	}

	static class Screen extends FakeSurfaceHolder {
		volatile boolean created;
		Bitmap frame;

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return created ? new Canvas(frame) : null;
		}
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void onDetachedFromWindow();
	}
}
