/*
 * Stand-in for the UnionPay UPOMP plug-in's entry activity (started with the order XML, extra
 * "xml"): it closes at once; UPOMP.getPayResult() holds its answer.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		finish();
	}
}
