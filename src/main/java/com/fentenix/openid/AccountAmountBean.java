package com.fentenix.openid;

/** Balance of a logged-in account (in fen); isActive 1 = a registered account. */
public final class AccountAmountBean {
	private int isActive;
	private int blance;
	private String loginName;

	public AccountAmountBean(int isActive, int blance, String loginName) {
		this.isActive = isActive;
		this.blance = blance;
		this.loginName = loginName;
	}

	public int getIsActive() {
		return isActive;
	}

	public int getBlance() {
		return blance;
	}

	public void setBlance(int blance) {
		this.blance = blance;
	}

	public String getLoginName() {
		return loginName;
	}
}
