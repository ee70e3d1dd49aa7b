/*
 * Stand-in for the one-click (bound bank card) pay service's callback interface.
 */
package com.fentenix.oneclickpay;

public interface IPayCallBack {
	void paysucess();

	void paycancel();

	void payfailed(int code, String message);
}
