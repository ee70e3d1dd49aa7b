package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Receives the account name once the login of the old flow has finished.
 */
interface AccountNameListener {
	/**
	 * The only callback of the interface; it receives nothing else about the login.
	 */
	void onAccount(String name);
}
