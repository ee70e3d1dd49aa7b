/*
 * Holds the fee strategy of a priced order, filled from JSON by field name. getId, getStrategyKey
 * and getFeeCode all return the same id.
 */
package com.fentenix.pay.mobile.protocol.bean;

/** The fee strategy of the priced order. */
public class FeeStrategy {
	public String id;
	public int priceMode;
	public int basePrice;
	public int feeType;
	public String description;

	public String getId() {
		return id;
	}

	public String getStrategyKey() {
		return id;
	}

	public String getFeeCode() {
		return id;
	}

	public int getPriceMode() {
		return priceMode;
	}

	public int getBasePrice() {
		return basePrice;
	}
}
