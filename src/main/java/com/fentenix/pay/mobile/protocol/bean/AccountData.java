package com.fentenix.pay.mobile.protocol.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.pay.mobile.protocol.JsonFields;

/** The account the login UI reports (its JSON text, keys as the field names). */
public class AccountData {
	public String userId;
	public String userName;
	public String userDc;
	public String password;

	/** Reads the account from its JSON text; a plain id is taken as the user id. */
	public void parse(String text) {
		try {
			JsonFields.fill(this, new JSONObject(text));
		} catch (JSONException e) {
			// Text that does not parse as a JSON object, such as a bare id, becomes userId and
			// leaves the other fields untouched.
			userId = text;
		}
	}
}
