package com.fentenix.pay.mobile.iapppaysecservice.net;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** Local answer (996) of a request task when the answer's Body-Sign did not match. */
final class SignErrorResponse extends BaseResponse {

	SignErrorResponse(Object task) {
		// Result 996 marks an answer whose sign did not match.
		setResult(996);
	}
}
