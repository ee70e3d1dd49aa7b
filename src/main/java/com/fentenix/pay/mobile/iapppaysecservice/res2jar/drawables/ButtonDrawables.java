package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;

/**
 * Pressable backgrounds of buttons, tiles and links, drawn in code; icons are the app's images.
 */
public final class ButtonDrawables {

	/** Dialog OK button (orange text): light cream, darker when pressed. */
	public static Drawable getSureButton(Context context) {
		// The pressed drawable is the first argument of states(); swapping them would invert the
		// feedback.
		return BackgroundDrawables.states(BackgroundDrawables.shape("#ffd699", "#e69a3c", 4),
				BackgroundDrawables.shape("#fff4e0", "#e69a3c", 4));
	}

	public static Drawable getSureButtonBackground(Context context) { return getSureButton(context); }

	/** Dialog cancel button (dark grey text): light grey, darker when pressed. */
	public static Drawable getCancelButton(Context context) {
		return BackgroundDrawables.states(BackgroundDrawables.shape("#d6d6d6", "#a8a8a8", 4),
				BackgroundDrawables.shape("#f4f4f4", "#c0c0c0", 4));
	}

	/** Main pay button (brown-orange text): yellow, deeper yellow when pressed. */
	public static Drawable payButtonBackground(Context context) {
		return BackgroundDrawables.states(BackgroundDrawables.shape("#ffc933", "#d99a00", 4),
				BackgroundDrawables.shape("#ffe27a", "#e6b422", 4));
	}

	public static Drawable payButton(Context context) { return payButtonBackground(context); }

	/** Pay-type tile or card body: white, light blue when pressed. */
	public static Drawable getButtonBackground(Context context) {
		// These colours also back cardBackground, getInnerBackground and morePayBackground, so
		// changing them restyles all of those.
		return BackgroundDrawables.states(BackgroundDrawables.shape("#dcecfb", "#9cc3e6", 3),
				BackgroundDrawables.shape("#ffffff", "#d0d0d0", 3));
	}

	public static Drawable cardBackground(Context context) { return getButtonBackground(context); }
	public static Drawable getCardBackground(Context context) { return getButtonBackground(context); }
	public static Drawable getInnerBackground(Context context) { return getButtonBackground(context); }
	public static Drawable morePayBackground(Context context) { return getButtonBackground(context); }

	/** Text link: no background, light blue while pressed. */
	public static Drawable linkBackground() {
		// Transparent when unpressed, so the link shows its parent's background.
		return BackgroundDrawables.states(BackgroundDrawables.shape("#cfe3f7", null, 2),
				BackgroundDrawables.shape("#00000000", null, 0));
	}

	public static Drawable chargeIcon() {
		// The image is looked up by name string, so renaming it is not caught at compile time.
		return ResourceHelper.getDrawable("pay_charge_icon");
	}

	public static Drawable getArrowIcon(Context context) {
		return ResourceHelper.getDrawable("pay_right_arrow");
	}
}
