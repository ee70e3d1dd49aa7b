package com.fentenix.pay.mobile.protocol.response;

/** Answer to PayOrder: payStatus 1 paid, 0 pending, other failed; the account balance after it. */
public class PayResultResponse extends BaseResponse {
	public int payStatus;
	public int accountBalance;
	public transient int balance;

	public PayResultResponse() {
		super(32776);
	}

	@Override
	public void parse(String body) {
		super.parse(body);
		// balance is transient, so it is copied from the parsed accountBalance after parse.
		balance = accountBalance;
	}
}
