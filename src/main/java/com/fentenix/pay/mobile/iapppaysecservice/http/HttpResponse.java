package com.fentenix.pay.mobile.iapppaysecservice.http;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

/** The raw gateway answer: body, its Body-Sign header and the response code parsed from it. */
public class HttpResponse {
	private String sign;
	private String body;
	/**
	 * code and parseStatus stay 0 until set after parsing.
	 */
	private int code;
	private int parseStatus;

	public HttpResponse(String sign, String body) {
		this.sign = sign;
		this.body = body;
	}

	public final String getBody() {
		return body;
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final int getParseStatus() {
		return parseStatus;
	}

	public final void setParseStatus(int parseStatus) {
		this.parseStatus = parseStatus;
	}

	/** The gateway signs its answer as digest(randomKey + body + randomKey). */
	public final boolean verifySign(String randomKey) {
		// A null sign, as the body-only ServerResponse gives, always fails verification.
		return sign != null && sign.equals(DesProxy.digest(randomKey + body + randomKey));
	}
}
