package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;

/**
 * Resource lookups by name through the context already bound to ResourceHelper; ids, texts
 * and images are the same as ResourceHelper gives.
 */
public final class ResourceIds {
	public static int getId(String name) { return ResourceHelper.getId(name); }
	public static int idOf(String name) { return getId(name); }
	public static int id(String name) { return getId(name); }

	public static String getString(String key) { return ResourceHelper.getString(key); }
	public static String getText(String key) { return getString(key); }
	public static String getLabel(String key) { return getString(key); }
	public static String stringOf(String key) { return getString(key); }
	public static String string(String key) { return getString(key); }
	public static String getStringId(String key) { return getString(key); }
	public static String resourceStringOf(String key) { return getString(key); }
	public static String labelOf(String key) { return getString(key); }
	public static String layoutId(String key) { return getString(key); }

	public static Drawable getDrawable(String name) { return ResourceHelper.getDrawable(name); }
	public static Drawable drawable(String name) { return getDrawable(name); }
	public static Drawable drawableOf(String name) { return getDrawable(name); }
}
