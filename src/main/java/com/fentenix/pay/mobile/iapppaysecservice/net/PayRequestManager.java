/*
 * Sends protocol requests synchronously on the caller's thread and returns a typed response, or
 * null when the request or reply is rejected. sendRequest encodes and signs by command id, posts,
 * and parses the body once into a generic BaseResponse to read its code and result. It then
 * decides whether to accept, and parseResponse parses the body again into the class matching the
 * code. A token reply with code 32769 stores the token id in OpenIdManager, and charge and
 * passport attach that id to their requests.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.content.Context;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.protocol.request.KeyedRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.Request;
import com.fentenix.pay.mobile.protocol.request.TokenRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.BillResponse;
import com.fentenix.pay.mobile.protocol.response.BindResponse;
import com.fentenix.pay.mobile.protocol.response.CardResponse;
import com.fentenix.pay.mobile.protocol.response.ExchangeResponse;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PayDetailResponse;
import com.fentenix.pay.mobile.protocol.response.RechargeResponse;
import com.fentenix.pay.mobile.protocol.response.ResultResponse;
import com.fentenix.pay.mobile.protocol.response.SignResponse;
import com.fentenix.pay.mobile.protocol.response.TokenResponse;
import com.fentenix.pay.mobile.iapppaysecservice.network.HttpRequester;
import com.fentenix.pay.mobile.iapppaysecservice.http.HttpResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyProvider;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayRequestManager {
	/**
	 * A separate counter from AccountRequestManager's, so the two classes can hand out the same
	 * numbers at the same time.
	 */
	private static AtomicInteger sequence = new AtomicInteger(1);
	private static PayRequestManager instance = new PayRequestManager();

	public static synchronized PayRequestManager getInstance() {
		return instance;
	}

	/**
	 * Same rule as AccountRequestManager.nextId: results run 1..10000 and wrap back to 1.
	 */
	private static synchronized int nextId() {
		if (sequence.get() > 10000 || sequence.get() <= 0) {
			sequence.set(1);
		}
		return sequence.getAndIncrement();
	}

	private static BaseResponse sendRequest(String method, Request req,
			Context context) {
		// Generic parse target used only to read the code and result; the typed object comes from
		// parseResponse.
		BaseResponse ret = new BaseResponse();
		HttpRequester requester = new HttpRequester(context);

		HttpResponse resp;
		String cryptData = null;
		try {

			cryptData = req.encode();
			Logger.log("req = " + cryptData);
			Hashtable ht = new Hashtable();
			String sign = null;

			if (1 == req.commandId) {
				String digest = DesProxy.digest(cryptData);
				sign = DesProxy.encrypt(digest,KeyProvider.getInstance().getKey1(),
						KeyProvider.getInstance().getKey2());
			}

			else if (769 == req.commandId) {
				// A request with command 769 that is not a KeyedRequest throws here and the method
				// returns null.
				KeyedRequest keyReq = (KeyedRequest) req;
				String digest = DesProxy.digest(cryptData);
				sign = DesProxy.encryptWithKey(digest, keyReq.key);
			} else if (17 == req.commandId
					|| 273 == req.commandId
					|| 274 == req.commandId) {
				// these commands are signed with a fixed key
				sign = DesProxy.digest("abcdefghijklmnopqrstuvwx"
						+ cryptData + "abcdefghijklmnopqrstuvwx");
			} else {
				// The random key is read at call time, the same one the reply check below uses.
				sign = DesProxy.digest(OpenIdManager.getInstance()
						.getRANDOM_KEY()
						+ cryptData + OpenIdManager.getInstance().getRANDOM_KEY());
			}
			ht.put("Body-Sign", sign);

			resp = requester.sendRequest(method, cryptData, ht);
			// A missing HTTP reply and any exception while encoding, signing or sending both come
			// back as null.
			if (resp == null) {
				return null;
			}

		} catch (Exception e) {

			return null;
		}

		String cryptResp = resp.getBody();

		try {
			ret.parse(cryptResp);

		} catch (Exception e) {
			return null;
		}

		Logger.log("resp = " + cryptResp);

		resp.setCode(ret.getCode());
		BaseResponse retr = null;

		// A reply with result 0 is accepted with a signature check, except on command 274. Code
		// 33026, and results 15 and 102, are accepted unchecked, and anything else gives null. For
		// example, code 33026 with result 5 still comes back as a PayDetailResponse.
		if (ret.getResult() == 0) {

			if (274 == req.commandId) {
				retr = parseResponse(ret, cryptResp);
			} else {

				if (!resp.verifySign(OpenIdManager.getInstance().getRANDOM_KEY())) {

					return null;
				}
				retr = parseResponse(ret, cryptResp);

			}

		} else if (ret.getCode() == 33026) {
			retr = parseResponse(ret, cryptResp);
		} else if (ret.getResult() == 15 || ret.getResult() == 102) {
			retr = parseResponse(ret, cryptResp);
		} else {
			retr = null;
		}
		return retr;
	}

	/**
	 * Builds the concrete response class for the reply's code; an unknown code or a parse
	 * exception gives null.
	 */
	private static BaseResponse parseResponse(BaseResponse response,
			String data) {
		BaseResponse output = null;

		try {
			if (response.getCode() == 33537) {
				output = new BindResponse();
				output.parse(data);
			} else if (response.getCode() == 32769) {
				// The token id is saved from the generic parse before the TokenResponse parse, so
				// it stays stored even if that parse throws.
				OpenIdManager.getInstance().setTOKEN_ID(response.tokenId);
				output = new TokenResponse();
				output.parse(data);
			} else if (response.getCode() == 32785) {
				output = new SignResponse();
				output.parse(data);
			} else if (response.getCode() == 32774) {
				output = new CardResponse();
				output.parse(data);
			} else if (response.getCode() == 32775) {
				output = new RechargeResponse();
				output.parse(data);
			} else if (response.getCode() == 32770) {
				output = new ResultResponse();
				output.parse(data);
			} else if (response.getCode() == 33026) {
				output = new PayDetailResponse();
				output.parse(data);
			} else if (response.getCode() == 33041) {
				output = new BillResponse();
				output.parse(data);
			} else if (response.getCode() == 33042) {
				output = new ExchangeResponse();
				output.parse(data);
			} else if (response.getCode() == 33281) {
				output = new PassportResponse();
				output.parse(data);
			}

		} catch (Exception ex) {
			output = null;
		}
		return output;
	}

	public static PayDetailResponse charge(Context context, PricingRequest req) {
		req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
		req.setSequence(nextId());
		// A null result passes through the cast; a non-null one is a PayDetailResponse only when
		// the reply code is 33026.
		return (PayDetailResponse) sendRequest("charge", req, context);
	}

	/** Opens the session: the gateway learns the random key and answers the token id. */
	public static TokenResponse token(Context context, String appId) {
		// No token id is set here, since this request's reply is what provides it.
		TokenRequest req = new TokenRequest();
		req.appId = appId;
		try {
			req.randomKey = DesProxy.encrypt(OpenIdManager.getInstance().getRANDOM_KEY(),
					KeyProvider.getInstance().getKey1(), KeyProvider.getInstance().getKey2());
		} catch (RuntimeException e) {
			return null; // no client key configured
		}
		// Sent under the "passport" method; a reply with code 32769 saves the token id in
		// parseResponse.
		req.setSequence(nextId());
		return (TokenResponse) sendRequest("passport", req, context);
	}

	public static PassportResponse passport(Context context, PassportRequest req) {
		// Uses whatever token id token() last stored, read at call time.
		req.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
		req.setSequence(nextId());
		return (PassportResponse) sendRequest("passport", req, context);
	}
}
