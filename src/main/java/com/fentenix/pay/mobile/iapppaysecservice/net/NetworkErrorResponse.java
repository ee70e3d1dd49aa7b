package com.fentenix.pay.mobile.iapppaysecservice.net;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** Local answer (-2) of a request task when no network. */
final class NetworkErrorResponse extends BaseResponse {

	NetworkErrorResponse(Object task) {
		// Result -2 marks the no-network case for callers.
		setResult(-2);
	}
}
