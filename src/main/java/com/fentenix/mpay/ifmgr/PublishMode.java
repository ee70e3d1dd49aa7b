package com.fentenix.mpay.ifmgr;

/** Debug builds take their drawables from res2jar; release builds read them from the SDK folder. */
public final class PublishMode {
	/**
	 * Static and not final, so a host may set it at run time.
	 */
	public static boolean DEBUG_MODE = false;
}
