/*
 * Stand-in for the UnionPay UPOMP plug-in's Utils: the plug-in is told which app launched it.
 */
package com.unionpay.upomp.bypay.util;

public final class Utils {
	static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}
}
