package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * The gateway's public RSA key, read from the settings by init: "key_seq" (its number),
 * "key_exponent" and "key_modulus" (decimal strings). The token request's random key is encrypted
 * and command 1 is signed with it; the app is pointed at a gateway by writing its key there.
 * KeyProvider hands it out.
 */
public final class KeyConfig {
	private static final KeyConfig instance = new KeyConfig();
	private int keySeq = -1;
	String exponent;
	String modulus;

	public static KeyConfig getInstance() {
		return instance;
	}

	/**
	 * Must run before KeyProvider is read; until then exponent and modulus are null, and an absent
	 * setting gives the empty string.
	 */
	public void init(Context context) {
		PrefsStore prefs = new PrefsStore(context);
		exponent = prefs.getString("key_exponent", "");
		modulus = prefs.getString("key_modulus", "");
		try {
			// A missing key_seq and a non-numeric one both leave -1.
			keySeq = Integer.parseInt(prefs.getString("key_seq", "-1"));
		} catch (NumberFormatException e) {
			keySeq = -1;
		}
	}

	/** The key number, -1 when no key was configured. */
	public int getKeySeq() {
		return keySeq;
	}
}
