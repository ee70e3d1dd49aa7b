package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.pay.mobile.protocol.JsonFields;

/**
 * A gateway answer: a JSON object whose keys are the field names. "code" is the response
 * command (0x8000 | request command), "result" 0 means success, "retMessage" tells why not.
 * A body that is not JSON leaves parseStatus at 32768.
 */
public class BaseResponse {
	public int code;
	public int result;
	public String retMessage;
	public String tokenId;
	public transient int resultCode;
	public transient String errorMessage;
	public transient int parseStatus;

	public BaseResponse() {
	}

	protected BaseResponse(int code) {
		this.code = code;
	}

	public void parse(String body) {
		try {
			JsonFields.fill(this, new JSONObject(body));
			// Only a body that parsed in full gives 0; a bad number inside a valid JSON object
			// also gives 32768 (0x8000).
			parseStatus = 0;
		} catch (JSONException | RuntimeException e) {
			parseStatus = 32768;
		}
		// Runs after a failed parse too, so resultCode and errorMessage then keep whatever result
		// and retMessage held.
		resultCode = result;
		errorMessage = retMessage;
	}

	public final int getCode() {
		return code;
	}

	public final int getResult() {
		return result;
	}

	public final void setResult(int result) {
		// Keeps resultCode in step with result; getResultCode reads result either way.
		this.result = result;
		this.resultCode = result;
	}

	public final int getResultCode() {
		return result;
	}

	public final int getRetCode() {
		return result;
	}

	public final String getRetMessage() {
		// errorMessage is used only when retMessage is null.
		return retMessage != null ? retMessage : errorMessage;
	}

	public final String getResultMessage() {
		return getRetMessage();
	}

	@Override
	public String toString() {
		return "code=" + code + " result=" + result + " retMessage=" + retMessage;
	}
}
