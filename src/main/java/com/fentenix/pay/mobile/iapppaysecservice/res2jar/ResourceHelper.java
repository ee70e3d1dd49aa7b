package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks up the SDK resources by name: view ids from Id_List, texts and arrays from String_List,
 * images from the app's drawable resources. Every member is static; the context bound last is
 * used by all lookups, so the binding calls return the shared instance for chaining.
 */
public final class ResourceHelper {
	private static final ResourceHelper instance = new ResourceHelper();
	/**
	 * Static and overwritten by every binding call, so lookups use whichever context was bound
	 * last. Must be set before getDrawable runs or getId falls back to drawables.
	 */
	public static Context context;

	private ResourceHelper() {
	}

	public static ResourceHelper init(Context c) {
		context = c;
		return instance;
	}

	/**
	 * All five are aliases of init.
	 */
	public static ResourceHelper from(Context c) { return init(c); }
	public static ResourceHelper getInstance(Context c) { return init(c); }
	public static ResourceHelper setContext(Context c) { return init(c); }
	public static ResourceHelper prepare(Context c) { return init(c); }
	public static ResourceHelper setActivity(Context c) { return init(c); }

	private static Object field(Class<?> cls, String name) throws NoSuchFieldException {
		try {
			// get(null) reads a static field only; a public instance field of that name would
			// throw.
			return cls.getField(name).get(null);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The view id named in Id_List; a name that is no view id is taken as a drawable resource
	 * (dialog icons are passed this way).
	 */
	public static int getId(String name) {
		try {
			// The Id_List field must hold an Integer, or the cast throws.
			return ((Integer) field(Id_List.class, name)).intValue();
		} catch (NoSuchFieldException e) {
			// The fallback never throws for a missing name: getIdentifier returns 0 instead.
			return drawableRes(name);
		}
	}

	public static int id(String name) { return getId(name); }

	/** The text named in String_List, filled in with String.format when arguments are given. */
	public static String getString(String key, Object... args) {
		String text;
		try {
			text = (String) field(String_List.class, key);
		} catch (NoSuchFieldException e) {
			// A missing text throws rather than returning null.
			throw new Resources.NotFoundException(key);
		}
		// Without arguments the text is returned as is, so a literal "%" in it is never parsed.
		return args.length == 0 ? text : String.format(text, args);
	}

	public static String format(String key, Object... args) { return getString(key, args); }
	public static String string(String key, Object... args) { return getString(key, args); }

	public static String[] getStringArray(String key) {
		try {
			// The field must hold a String[]; a plain String there makes the cast throw.
			return (String[]) field(String_List.class, key);
		} catch (NoSuchFieldException e) {
			throw new Resources.NotFoundException(key);
		}
	}

	private static int drawableRes(String name) {
		// Looked up in the bound context's own package; a name that is not found gives 0.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/** The image of that name in the app's drawables, or null when there is none. */
	public static Drawable getDrawable(String name) {
		int res = drawableRes(name);
		// 0 means no such drawable, so null is returned rather than an exception thrown.
		return res == 0 ? null : context.getResources().getDrawable(res);
	}

	public static Drawable drawable(String name) { return getDrawable(name); }
	public static Drawable loadDrawable(String name) { return getDrawable(name); }
}
