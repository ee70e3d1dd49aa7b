/*
 * Runs SimpleGame under Robolectric with the SysFunc library, which logs each call under the tag
 * "SysFunc". The tests check from those log lines that lifecycle calls and the back key are passed
 * on, that back still finishes the activity, and that a login intent is handled at start and on a
 * new intent, seen on captured standard output.
 */
package org.cocos2dx.simplegame;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class SimpleGameTest {

	/**
	 * Needs an exact match of both tag and message; any earlier log line in the run also counts.
	 */
	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals(tag) && item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startsAndResumesInTheHost() {
		ActivityController<SimpleGame> game = Robolectric.buildActivity(SimpleGame.class).setup();
		assertTrue(logged("SysFunc", "InitBundle"));
		// Pause then resume, so both forwarded calls should appear in the log.
		game.pause().resume();
		assertTrue(logged("SysFunc", "onPause"));
		assertTrue(logged("SysFunc", "onResume"));
	}

	@Test
	public void backKeyPassesThroughToTheActivity() {
		SimpleGame game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(logged("SysFunc", "onKeyDown " + KeyEvent.KEYCODE_BACK));
		// SysFunc's onKeyDown returns false, so the activity handles back itself and finishes.
		assertTrue(game.isFinishing());
	}

	@Test
	public void loginIntentIsTakenAtStartAndOnNewIntent() {
		Intent login = new Intent(Intent.ACTION_VIEW);
		login.putExtra("userId", "u1");
		login.putExtra("password", "p1");
		// System.out is swapped for a buffer and put back in finally, so a failure cannot leave
		// output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		try {
			ActivityController<SimpleGame> game = Robolectric.buildActivity(SimpleGame.class, login).setup();
			game.newIntent(login);
		} finally {
			System.setOut(out);
		}
		// Only checks that ACTION_VIEW was printed; the extras are not checked.
		assertTrue(seen.toString().contains("ACTION_VIEW"));
	}
}
