package com.fentenix.pay.mobile.iapppaysecservice.callback;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** Receives the parsed answer (or a local error response) of an AccountRequestManager request. */
public interface ResultCallback {
	void onResult(BaseResponse response);
}
