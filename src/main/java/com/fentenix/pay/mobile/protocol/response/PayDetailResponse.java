/*
 * Holds the gateway's pricing answer: either an order with its pay items and fee strategy, or the
 * pricing state of wares already paid for, plus keys and the texts shown on the pay page. Parsing
 * is the base class's; the getters only read fields, some under a second name (getItems,
 * getSubject, getBody, getStatus).
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.ArrayList;

import com.fentenix.pay.mobile.protocol.bean.FeeStrategy;
import com.fentenix.pay.mobile.protocol.bean.PayItem;

/**
 * Answer to PricingRequest: the order to pay and its pay types, or (no orderId) the pricing of
 * a wares already paid for: pricingType, remainingCount, pricingTime (yyyyMMddHHmmss).
 * respKey / modKey are DES-encrypted with the request's random key.
 */
public class PayDetailResponse extends BaseResponse {
	public String orderId;
	public ArrayList<PayItem> payItems;
	public FeeStrategy feeStrategy;
	public String respKey;
	public String modKey;
	public int pricingType;
	public int remainingCount;
	public String pricingTime;
	public String payTypeDetail;
	public String productName;
	public String productDesc;
	public int syncMode;
	public String key;
	public String keyPrefix;
	public String keySuffix;
	public String accountInfo;
	public String title;
	public String subtitle;
	public String transactionNo;

	/**
	 * 33026 is 0x8000 | 258, the PricingRequest command.
	 */
	public PayDetailResponse() {
		super(33026);
	}

	/**
	 * Same value as getResultCode: 0 for success, any other value a failure described by
	 * getRetMessage.
	 */
	public int getStatus() {
		return result;
	}

	public String getOrderId() {
		return orderId;
	}

	public ArrayList getPayItems() {
		return payItems;
	}

	public ArrayList getItems() {
		return payItems;
	}

	/**
	 * This class does not override parse, so a list filled by parse has its aliases copied only
	 * once a caller passes it back through here or setItems. Each element is cast to PayItem, so
	 * any other element type throws ClassCastException.
	 */
	public void setPayItems(ArrayList payItems) {
		this.payItems = payItems;
		if (payItems != null) {
			for (Object item : payItems) {
				((PayItem) item).copyAliases();
			}
		}
	}

	/**
	 * Another name for setPayItems, so both names set the list and copy the aliases in one way.
	 */
	public void setItems(ArrayList payItems) {
		setPayItems(payItems);
	}

	public FeeStrategy getFeeStrategy() {
		return feeStrategy;
	}

	public String getRespKey() {
		return respKey;
	}

	public String getModKey() {
		return modKey;
	}

	public int getPricingType() {
		return pricingType;
	}

	public int getRemainingCount() {
		return remainingCount;
	}

	public String getPricingTime() {
		return pricingTime;
	}

	public String getPayTypeDetail() {
		return payTypeDetail;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * The product name under a second name; it reads the same field as getProductName.
	 */
	public String getSubject() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * The product description under a second name; it reads the same field as getProductDesc.
	 */
	public String getBody() {
		return productDesc;
	}

	public String getKey() {
		return key;
	}

	public String getKeyPrefix() {
		return keyPrefix;
	}

	public String getKeySuffix() {
		return keySuffix;
	}

	public String getAccountInfo() {
		return accountInfo;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
