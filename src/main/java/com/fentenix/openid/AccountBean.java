package com.fentenix.openid;

/** A local account: the gateway's user credential (userDc) and the login name ("" for a device account). */
public final class AccountBean {
	private String userDc;
	private String username;

	public AccountBean(String userDc, String username) {
		this.userDc = userDc;
		this.username = username;
	}

	public String getUserDc() {
		return userDc;
	}

	public String getusername() {
		return username;
	}
}
