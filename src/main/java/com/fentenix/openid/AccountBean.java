package com.fentenix.openid;

/** A local account: the gateway's user credential (userDc) and the login name ("" for a device account). */
public final class AccountBean {
	/**
	 * userDc identifies an entry in the local list: a new entry with the same userDc replaces the
	 * old one.
	 */
	private String userDc;
	private String userName;

	public AccountBean(String userDc, String userName) {
		this.userDc = userDc;
		this.userName = userName;
	}

	public String getUserDc() {
		return userDc;
	}

	public String getUserName() {
		return userName;
	}
}
