package org.cocos2dx.simplegame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: runs SimpleGame in its host (Robolectric) and prints what it did.
 * Not a test: only `mvn -Pstart test` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class StartGame {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		System.out.println("== starting SimpleGame");
		Robolectric.buildActivity(SimpleGame.class).setup();
		System.out.println("== SimpleGame is running");
	}
}
