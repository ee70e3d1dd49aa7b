package com.fentenix.pay.mobile.iapppaysecservice.net;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** Local answer (-1) of a request task when the request failed with an exception. */
final class ExceptionResponse extends BaseResponse {

	ExceptionResponse(Object task) {
		// Callers tell this case apart from the other local answers by the result -1 alone.
		setResult(-1);
	}
}
