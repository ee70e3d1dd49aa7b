/*
 * Turns a parameter map into one text with a fixed order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ParamJoiner {

	/** Joins the parameters as key=value pairs sorted by key, separated by '&'. */
	static String join(Map params) {
		List keys = new ArrayList(params.keySet());
		// Keys must be mutually comparable, such as all Strings. Sorting makes the output
		// independent of map order: {b=2, a=1} gives "a=1&b=2", an empty map gives "", and a null
		// value is written as "null".
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			if (i > 0) {
				sb.append("&");
			}
			sb.append(keys.get(i)).append("=").append(params.get(keys.get(i)));
		}
		return sb.toString();
	}
}
