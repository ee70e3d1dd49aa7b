package com.fentenix.pay.mobile.protocol.request;

/** Opens a session (answered by TokenResponse); carries the client's random key, DES-encrypted. */
public class TokenRequest extends Request {
	public String appId;
	public String randomKey;

	public TokenRequest() {
		// Command 1; the answer's code is 0x8001.
		super(1);
	}
}
