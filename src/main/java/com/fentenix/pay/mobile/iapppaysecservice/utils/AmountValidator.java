package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * Layout switches of the pay pages. useGridLayout selects the index/grid variant (tabs, a
 * denomination grid and item views) over the spinner rows; the other names are the same switch.
 */
public final class AmountValidator {
	public static boolean useGridLayout = true;
	/**
	 * Copied from useGridLayout once, when the class loads; later writes to useGridLayout do not
	 * change these four.
	 */
	public static boolean enabled = useGridLayout;
	public static boolean useIndex = useGridLayout;
	public static boolean useIndexLayout = useGridLayout;
	public static boolean styled = useGridLayout;

	/** The page layout already places the scroll view below its title bar. */
	public static boolean isTitleBarEmbedded = false;
	/** Dialogs 320dp wide instead of 280dp. */
	public static boolean useWideLayout = false;
	/** Title bars without the pay logo. */
	public static boolean noLogo = false;
}
