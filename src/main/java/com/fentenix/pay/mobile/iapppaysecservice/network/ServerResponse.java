package com.fentenix.pay.mobile.iapppaysecservice.network;

import com.fentenix.pay.mobile.iapppaysecservice.http.HttpResponse;

/** What HttpRequester hands back: the answer body with its Body-Sign header (none if unparseable). */
public class ServerResponse extends HttpResponse {

	/**
	 * Body-only form: sign stays null, so verifySign always returns false.
	 */
	public ServerResponse(String body) {
		super(null, body);
	}

	public ServerResponse(String sign, String body) {
		super(sign, body);
	}
}
