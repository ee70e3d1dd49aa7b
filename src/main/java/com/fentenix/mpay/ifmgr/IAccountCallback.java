package com.fentenix.mpay.ifmgr;

/**
 * Result of an account call: 34950 logged in (userId is the login name), 2184 cancelled,
 * 101/102 the saved userDc was refused.
 */
public interface IAccountCallback {
	/**
	 * Every non-34950 answer in this package comes with an empty userId.
	 */
	void onCallBack(int code, String userId);
}
