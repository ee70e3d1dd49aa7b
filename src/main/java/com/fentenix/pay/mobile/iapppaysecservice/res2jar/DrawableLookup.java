package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

/**
 * Reaches the shared background drawables through a field or a nested class name.
 */
public final class DrawableLookup {
	/**
	 * One shared instance, created when the class loads; the nested subclass adds no members.
	 */
	public static final BackgroundDrawables backgroundDrawables = new BackgroundDrawables();

	public static class BackgroundDrawables extends com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables {
	}
}
