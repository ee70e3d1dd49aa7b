package com.fentenix.openid.http;

import java.security.SecureRandom;

/**
 * Session keys shared with the gateway: RANDOM_KEY (24 characters, the 3DES key of this process, sent with the
 * token request) and TOKEN_ID (handed out by the gateway's token reply).
 */
public final class OpenIdManager {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static OpenIdManager instance = new OpenIdManager();
	private String randomKey;
	private String tokenId;

	private OpenIdManager() {
		// One key per process, made once with the singleton: 24 characters from 62 letters and
		// digits, about 24 × 5.95 ≈ 143 bits.
		SecureRandom random = new SecureRandom();
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			key.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		randomKey = key.toString();
	}

	public static OpenIdManager getInstance() {
		return instance;
	}

	public String getRANDOM_KEY() {
		return randomKey;
	}

	/**
	 * Synchronized because the prefetch thread sets the token while pay requests read it.
	 */
	public synchronized String getTOKEN_ID() {
		return tokenId;
	}

	public synchronized void setTOKEN_ID(String token) {
		tokenId = token;
	}
}
