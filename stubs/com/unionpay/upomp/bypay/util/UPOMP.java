/*
 * Stand-in for the UnionPay UPOMP plug-in's UPOMP: once a pay was started (init), getPayResult()
 * gives the plug-in's answer XML with a <respCode> (0000 paid, 0001 cancelled).
 * It answers cancelled unless a test calls setPaid(true).
 */
package com.unionpay.upomp.bypay.util;

public final class UPOMP {
	private static boolean paid;
	private static boolean started;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void init() {
		started = true;
	}

	public static String getPayResult() {
		if (!started) {
			return null;
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\">"
				+ "<respCode>" + (paid ? "0000" : "0001") + "</respCode></upomp>";
	}
}
