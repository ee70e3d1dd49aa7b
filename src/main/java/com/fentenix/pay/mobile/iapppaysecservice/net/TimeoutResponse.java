package com.fentenix.pay.mobile.iapppaysecservice.net;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** Local answer (9999) of a request task when the pricing prefetch did not finish in time. */
final class TimeoutResponse extends BaseResponse {

	TimeoutResponse(Object task) {
		// Result 9999 marks a prefetch that did not finish in time.
		setResult(9999);
	}
}
