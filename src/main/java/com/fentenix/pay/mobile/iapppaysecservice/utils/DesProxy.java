package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypto of the pay protocol.
 * DES: 3DES (DESede/ECB/PKCS5Padding), the key is the first 24 UTF-8 bytes of the key string
 * (zero-padded), the cipher text is lower-case hex.
 * RSA sign: hex of m^exponent mod modulus, m = the UTF-8 bytes of the text as a positive
 * number, exponent and modulus given as decimal strings.
 * digest: MD5, lower-case hex.
 */
public final class DesProxy {

	public static String encrypt(String text, String key) {
		try {
			return toHex(des(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encryptWithKey(String text, String key) { return encrypt(text, key); }

	public static String decrypt(String hex, String key) {
		try {
			return new String(des(Cipher.DECRYPT_MODE, key).doFinal(fromHex(hex)), "UTF-8");
		} catch (Exception e) {
			// Every checked failure, including a wrong key or bad padding, comes out as
			// IllegalStateException; PrefsStore catches it as a RuntimeException.
			throw new IllegalStateException(e);
		}
	}

	public static String b(String hex, String key) { return decrypt(hex, key); }

	/** RSA sign of text with the key pair (exponent, modulus). */
	public static String encrypt(String text, String exponent, String modulus) {
		try {
			// Signum 1 reads the bytes as a positive number even when the first byte has its high
			// bit set.
			BigInteger m = new BigInteger(1, text.getBytes("UTF-8"));
			// toString(16) drops leading zeros, so the length of the hex result varies.
			return m.modPow(new BigInteger(exponent), new BigInteger(modulus)).toString(16);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The result sign "exOrderNo&code" with the pricing answer's AppRespKey and AppModKey. */
	public static String encryptResult(String text, String respKey, String modKey) { return encrypt(text, respKey, modKey); }

	public static String digest(String text) {
		try {
			return digest(text.getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String digest(byte[] data) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher des(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// Keys shorter than 24 bytes are zero-padded and longer ones cut; a 32-character MD5 hex
		// key uses only its first 24 characters.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24), "DESede"));
		return cipher;
	}

	private static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// OR-ing 0x100 forces three hex digits and substring(1) keeps the last two, so 0x0a
			// becomes "0a", not "a".
			sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String hex) {
		// Only whole pairs are read; a pair that is not hex throws NumberFormatException.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
