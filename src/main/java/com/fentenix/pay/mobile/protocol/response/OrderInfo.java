/*
 * Reads the recharge-type list from the gateway's JSON answer. parse lets the base class fill the
 * fields, then routes the list through setFeeItems, which keeps feeItems, fees and count in step
 * and has each item copy its aliases.
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.ArrayList;

import com.fentenix.pay.mobile.protocol.bean.OrderFeeItem;

/** Answer to ChargeListRequest: the recharge types (feeItems, also read as fees / count). */
public class OrderInfo extends BaseResponse {
	public String orderId;
	public ArrayList<OrderFeeItem> feeItems;
	public String title;
	public String subtitle;
	public String transactionId;
	public transient ArrayList fees;
	public transient int count;

	/**
	 * 32772 is 0x8000 | 4, the answer to command 4.
	 */
	public OrderInfo() {
		super(32772);
	}

	@Override
	public void parse(String body) {
		// Fills feeItems from the JSON first; only then can setFeeItems derive fees, count and the
		// item aliases from the parsed list.
		super.parse(body);
		setFeeItems(feeItems);
	}

	public ArrayList getFeeItems() {
		return feeItems;
	}

	public void setFeeItems(ArrayList feeItems) {
		this.feeItems = feeItems;
		this.fees = feeItems;
		if (feeItems != null) {
			// Each element is cast to OrderFeeItem, so a list holding anything else throws
			// ClassCastException here.
			for (Object item : feeItems) {
				((OrderFeeItem) item).copyAliases();
			}
		}
		// A null list gives count 0, so callers can loop on count without a null check.
		this.count = feeItems != null ? feeItems.size() : 0;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTransactionId() {
		return transactionId;
	}
}
