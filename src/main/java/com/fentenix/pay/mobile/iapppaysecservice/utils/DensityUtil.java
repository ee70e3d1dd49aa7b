/*
 * Converts dp to pixels with the display density; dipToPx and dpToPx are other names for dip2px.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/** dp to pixel conversion with the screen density. */
public final class DensityUtil {

	public static int dip2px(float dp, Context context) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dipToPx(float dp, Context context) { return dip2px(dp, context); }

	public static int dpToPx(float dp, Context context) { return dip2px(dp, context); }
}
