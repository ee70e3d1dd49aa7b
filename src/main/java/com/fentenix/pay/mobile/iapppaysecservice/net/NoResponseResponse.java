package com.fentenix.pay.mobile.iapppaysecservice.net;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** Local answer (-99) of a request task when the gateway did not answer. */
final class NoResponseResponse extends BaseResponse {

	NoResponseResponse(Object task) {
		// Result -99 marks a request that got no answer.
		setResult(-99);
	}
}
