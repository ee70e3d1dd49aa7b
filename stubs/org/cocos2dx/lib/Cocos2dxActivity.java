/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity).
 * The engine itself (GL surface, renderer, native game loop) is not rebuilt: this keeps
 * the activity lifecycle and calls the game's per-frame hook OnDrawFrame() from a
 * main-thread frame loop while the activity is resumed.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private static final long FRAME_MS = 1000 / 60;
	private final Handler frameHandler = new Handler(Looper.getMainLooper());
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			OnDrawFrame();
			frameHandler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		running = true;
		frameHandler.post(frame);
	}

	@Override
	protected void onPause() {
		running = false;
		frameHandler.removeCallbacks(frame);
		super.onPause();
	}

	/** Called once a frame by the engine's renderer. */
	public void OnDrawFrame() {
	}
}
