/*
 * Stand-in for the one-click (bound bank card) pay service. pay() answers paycancel() unless a
 * test calls setPaid(true), then paysucess().
 */
package com.fentenix.oneclickpay;

import android.app.Activity;

public class PayUtil {
	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void pay(Activity activity, String payInfo, IPayCallBack callBack) {
		if (paid) {
			callBack.paysucess();
		} else {
			callBack.paycancel();
		}
	}
}
