package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences of the pay SDK: the app's default file, or a named one ("pay_tmpkeyfile",
 * "pay_feefile"). Secure strings are stored 3DES-encrypted (DesProxy) with a key derived from
 * the package name.
 */
public final class PrefsStore {
	private final SharedPreferences prefs;
	private final String secureKey;

	public PrefsStore(Context context) {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The secure key is the MD5 hex of the package name, so a stored secure value decrypts
		// only under the same package name.
		this.secureKey = DesProxy.digest(context.getPackageName());
	}

	public PrefsStore(Context context, String name) {
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.secureKey = DesProxy.digest(context.getPackageName());
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public String getValue(String key, String def) { return getString(key, def); }

	public void putString(String key, String value) {
		// commit writes synchronously, so the value is stored when the call returns.
		prefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public boolean getFlag(String key) {
		return prefs.getBoolean(key, false);
	}

	public boolean getBoolean(String key) { return getFlag(key); }

	public void setFlag(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	/** The decrypted value, or def when the key is unset or its value does not decrypt. */
	public String getSecureString(String key, String def) {
		// Reads the raw hex cipher text; a value written with putString rather than
		// putSecureString does not decrypt and yields def.
		String value = prefs.getString(key, null);
		if (value == null) {
			return def;
		}
		try {
			return DesProxy.decrypt(value, secureKey);
		} catch (RuntimeException e) {
			return def;
		}
	}

	public void putSecureString(String key, String value) {
		putString(key, DesProxy.encrypt(value, secureKey));
	}

	public void save(String key, String value) { putSecureString(key, value); }

	public void put(String key, String value) { putSecureString(key, value); }

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}

	public void clear(String key) { remove(key); }

	/**
	 * Empties the whole file, secure and plain entries alike.
	 */
	public void clear() {
		prefs.edit().clear().commit();
	}
}
