package com.fentenix.pay.mobile.iapppaysecservice.query;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Result of a CardChargeRequester request. Implementers take it as onResult, onResponse or
 * onRefundResult; each passes on to the next until one is overridden.
 */
public interface RequestCallback extends ResultCallback {

	/**
	 * Chain: onResult(BaseResponse), then onResult(Object), then onResponse, then onRefundResult,
	 * which only logs. Override one; overriding an earlier method cuts off the later ones.
	 */
	default void onResult(BaseResponse response) {
		// The (Object) cast picks the other overload; without it this method would call itself
		// forever.
		onResult((Object) response);
	}

	default void onResult(Object response) {
		onResponse(response);
	}

	default void onResponse(Object response) {
		onRefundResult(response);
	}

	default void onRefundResult(Object response) {
		Logger.log("RequestCallback", "onRefundResult()", "result not handled: " + response);
	}
}
