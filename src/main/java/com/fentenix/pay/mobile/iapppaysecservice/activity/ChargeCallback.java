package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Runs the next step once a charge (or the choice that leads to it) has completed.
 */
public interface ChargeCallback {
	void onComplete();

	/**
	 * Unless overridden, a finished charge runs the same step as onComplete.
	 */
	default void onCharged() { onComplete(); }
}
