package com.fentenix.pay.mobile.protocol.request;

/** A bind request (769), signed with its own key instead of the session key. */
public class KeyedRequest extends Request {
	/**
	 * Transient, so the key never goes into the request JSON.
	 */
	public transient String key;

	public KeyedRequest() {
		super(769);
	}
}
