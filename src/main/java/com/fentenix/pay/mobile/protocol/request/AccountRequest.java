package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.bean.AccountData;

/** Activates the account just registered, sent to the "passport" service. */
public class AccountRequest extends PassportRequest {
	/**
	 * Sent as a nested JSON object of AccountData's fields under the key "accountData".
	 */
	public AccountData accountData;

	public void setAccountData(AccountData accountData) {
		this.accountData = accountData;
	}
}
