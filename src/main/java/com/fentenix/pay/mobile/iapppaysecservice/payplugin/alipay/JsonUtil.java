package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonUtil {

	/**
	 * Splits "k1=v1{sep}k2=v2" into a JSONObject; a value runs from the first '=' and keeps its
	 * braces and quotes.
	 */
	static JSONObject parse(String src, String sep) throws JSONException {
		JSONObject json = new JSONObject();
		// sep is a regular expression, so a separator such as '|' or '.' must be escaped.
		for (String item : src.split(sep)) {
			int pos = item.indexOf('=');
			// Items without '=' are dropped; a repeated key keeps its last value.
			if (pos >= 0) {
				json.put(item.substring(0, pos), item.substring(pos + 1));
			}
		}
		return json;
	}
}
