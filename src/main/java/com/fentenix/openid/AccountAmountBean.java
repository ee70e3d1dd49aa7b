/*
 * Holds one login's active flag, balance and login name. Only the balance can change after
 * construction, through setBalance.
 */
package com.fentenix.openid;

/** Balance of a logged-in account (in fen); isActive 1 = a registered account. */
public final class AccountAmountBean {
	private int isActive;
	private int balance;
	private String loginName;

	public AccountAmountBean(int isActive, int balance, String loginName) {
		this.isActive = isActive;
		this.balance = balance;
		this.loginName = loginName;
	}

	public int getIsActive() {
		return isActive;
	}

	public int getBalance() {
		return balance;
	}

	/**
	 * The only mutator, so a kept balance can be updated in place without building a new bean.
	 */
	public void setBalance(int balance) {
		this.balance = balance;
	}

	public String getLoginName() {
		return loginName;
	}
}
