/*
 * Render loop for DrawView: while its run flag is set, it locks the surface canvas, calls onDraw
 * while holding the holder's monitor, and posts the frame. DrawView.surfaceCreated starts it, and
 * surfaceDestroyed clears the flag and joins it.
 */
package com.bridato.fallingnumbers;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class DrawViewThread extends Thread {
	
	private boolean _run = false;
    private SurfaceHolder _surfaceHolder;
    private DrawView _drawview;
    
	
	public DrawViewThread(SurfaceHolder surfaceHolder, DrawView gamePanel) { 
        _surfaceHolder = surfaceHolder; 
        _drawview = gamePanel; 
    } 

	
	public void setRunning(boolean run) {
        _run = run;
    }
	
	@Override
    public void run() { 
        Canvas c; 
        while (_run) { 
            c = null; 
            try { 
                c = _surfaceHolder.lockCanvas(null); 
                synchronized (_surfaceHolder) { 
                    _drawview.onDraw(c); 
                } 
            } finally { 
                if (c != null) { 
                    _surfaceHolder.unlockCanvasAndPost(c); 
                } 
            } 
        } 
    }
}
