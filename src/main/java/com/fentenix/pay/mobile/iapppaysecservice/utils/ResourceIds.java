package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;

/**
 * Resource lookups by name through the context already bound to ResourceHelper; ids, texts
 * and images are the same as ResourceHelper gives.
 */
public final class ResourceIds {
	/**
	 * The lookup is by resource name and goes through the context ResourceHelper already holds.
	 */
	public static int getId(String name) { return ResourceHelper.getId(name); }

	public static String getString(String key) { return ResourceHelper.getString(key); }

	public static Drawable getDrawable(String name) { return ResourceHelper.getDrawable(name); }
}
