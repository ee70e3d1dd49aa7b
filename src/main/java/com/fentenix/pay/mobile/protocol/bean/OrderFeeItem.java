package com.fentenix.pay.mobile.protocol.bean;

/**
 * One recharge type of the recharge list (OrderInfo). The type-15 item carries the bound cards,
 * read as value, cardInfo or cardList; copyAliases() hands the last written one on.
 */
public class OrderFeeItem {
	public int typeId;
	public String name;
	public String amount;
	public String value;
	public String cardInfo;
	public String cardList;
	private transient String card;

	public void copyAliases() {
		// The first non-null name that differs from the cached card wins, so a newly written value
		// replaces the old one.
		for (String s : new String[] {value, cardInfo, cardList}) {
			if (s != null && !s.equals(card)) {
				card = s;
				break;
			}
		}
		// All three names get the cache, null included when nothing was ever set.
		value = cardInfo = cardList = card;
	}

	public int getType() {
		return typeId;
	}

	public int getPayType() {
		return typeId;
	}
}
