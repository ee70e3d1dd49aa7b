package com.fentenix.pay.mobile.iapppaysecservice.charge;

/** Pay type numbers of the gateway. */
public final class PayTypes {
	/** Prepaid phone card (ShenZhou). */
	public static final int CARD = 2;

	/**
	 * Constants only, so the class is never instantiated.
	 */
	private PayTypes() {
	}
}
