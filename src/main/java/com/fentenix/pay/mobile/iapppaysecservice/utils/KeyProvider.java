package com.fentenix.pay.mobile.iapppaysecservice.utils;

/** The gateway key of KeyConfig: key1 the exponent, key2 the modulus (DesProxy RSA). */
public final class KeyProvider {
	private static final KeyProvider instance = new KeyProvider();

	public static KeyProvider getInstance() {
		return instance;
	}

	/**
	 * Reads KeyConfig each time, so a later init shows here; null before the first init.
	 */
	public String getKey1() {
		return KeyConfig.getInstance().exponent;
	}

	public String getKey2() {
		return KeyConfig.getInstance().modulus;
	}
}
