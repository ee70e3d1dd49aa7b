package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.protocol.JsonFields;

/**
 * A gateway request. The body is the JSON of its fields (see JsonFields); the gateway answers
 * with response code 0x8000 | commandId.
 */
public class Request {
	public int commandId;
	public String tokenId;
	public int sequence;

	/**
	 * Subclasses fix the command here; it goes out as "commandId", and sequence goes out as 0 when
	 * never set.
	 */
	protected Request(int commandId) {
		this.commandId = commandId;
	}

	public final void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/** Fills the session token before the request is handed to a request manager. */
	public void prepare() {
		// Overwrites any token set earlier with the current session token.
		tokenId = OpenIdManager.getInstance().getTOKEN_ID();
	}

	public String encode() throws JSONException {
		// The subclass fields come first, then commandId, tokenId and sequence from this class.
		return JsonFields.toJson(this).toString();
	}
}
