package com.fentenix.openid;

/** Login state of the account in use: true once a registered user (not the device account) has logged in. */
public final class LoginState {
	/**
	 * Set by every login through setAmount and cleared by clearLoginState.
	 */
	public static boolean isLoginForUser = false;
}
