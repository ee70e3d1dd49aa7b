package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds of panels, grid cells, inputs and tags, drawn in code.
 */
public class BackgroundDrawables {

	/** A rectangle with the given fill, a 1dp border (none when stroke is 0) and radius in dp. */
	static GradientDrawable shape(String fill, String stroke, float radiusDp) {
		// System density needs no Context, which is why the Context parameters below play no part
		// in any result.
		float density = Resources.getSystem().getDisplayMetrics().density;
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.RECTANGLE);
		// Color.parseColor throws IllegalArgumentException on a malformed colour; fill must not be
		// null.
		d.setColor(Color.parseColor(fill));
		if (stroke != null) {
			// One dp rounded to the nearest pixel: density 1.5 gives (int) 2.0 = 2 px, and 2.75
			// gives 3 px.
			d.setStroke((int) (density + 0.5f), Color.parseColor(stroke));
		}
		// Radius is scaled like the border: 3dp at density 2 gives 6 px.
		d.setCornerRadius(radiusDp * density);
		return d;
	}

	/** Shows pressed when the view is pressed, focused or selected, and normal otherwise. */
	static StateListDrawable states(Drawable pressed, Drawable normal) {
		StateListDrawable d = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so the empty set must stay
		// last as the fallback; moved up, it would always win.
		d.addState(new int[] { android.R.attr.state_pressed }, pressed);
		d.addState(new int[] { android.R.attr.state_focused }, pressed);
		d.addState(new int[] { android.R.attr.state_selected }, pressed);
		d.addState(new int[0], normal);
		return d;
	}

	/** An unselected grid cell: white with a grey border (selected cells are coloured by the caller). */
	public static Drawable getNormalBackground() {
		// Every call builds a new drawable, so cells never share one and a caller can recolour a
		// single cell.
		return shape("#ffffff", "#cccccc", 3);
	}

	public static Drawable getButtonBackground() { return getNormalBackground(); }
	public static Drawable denoNormalBackground() { return getNormalBackground(); }
	public static Drawable getDefault() { return getNormalBackground(); }
	public static Drawable get() { return getNormalBackground(); }
	public static Drawable getDrawable() { return getNormalBackground(); }
	public static Drawable getBackground() { return getNormalBackground(); }
	public static Drawable getGridItemBackground() { return getNormalBackground(); }
	public static Drawable create() { return getNormalBackground(); }
	public static Drawable getNormal() { return getNormalBackground(); }

	public static Drawable getDialogBackground(Context context) {
		return shape("#ffffff", "#b0b0b0", 6);
	}

	public static Drawable pageBackground(Context context) {
		return shape("#f2f2f2", null, 0);
	}

	public static Drawable getPageBackground(Context context) { return pageBackground(context); }
	public static Drawable mainBackground(Context context) { return pageBackground(context); }

	/** The orange discount tag; its text is white. */
	public static Drawable getTagBackground(Context context) {
		return shape("#ff6600", null, 3);
	}

	public static Drawable tagBackground(Context context) { return getTagBackground(context); }
	public static Drawable getBackground(Context context) { return getTagBackground(context); }

	/** Lets the cell backgrounds show; a touched cell turns light orange. */
	public static Drawable gridSelector() {
		// "#00000000" is fully transparent, so unpressed cells show their own backgrounds.
		return states(shape("#ffe8b0", null, 3), shape("#00000000", null, 0));
	}

	public static Drawable getGridSelector() { return gridSelector(); }

	public static Drawable inputBackground() {
		return states(shape("#ffffff", "#ff9933", 3), shape("#ffffff", "#bbbbbb", 3));
	}

	public static Drawable inputBackground(Context context) { return inputBackground(); }
	public static Drawable cardDenoBackground() { return inputBackground(); }
}
