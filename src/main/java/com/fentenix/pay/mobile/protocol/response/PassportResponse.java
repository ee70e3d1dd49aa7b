package com.fentenix.pay.mobile.protocol.response;

/** Answer to PassportRequest / AccountRequest: the logged-in account and its balance. */
public class PassportResponse extends BaseResponse {
	public String userDc;
	public String loginName;
	public int isActive;
	public int balance;

	public PassportResponse() {
		// 33281 is 32768 + 513, the same 0x8000 scheme as the other answers.
		super(33281);
	}
}
