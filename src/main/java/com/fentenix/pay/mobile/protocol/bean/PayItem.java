package com.fentenix.pay.mobile.protocol.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.fentenix.pay.mobile.protocol.JsonFields;

/**
 * One pay type (fee item) of the pricing answer. The callers name the type, the balance and the
 * bound-card text in several ways; copyAliases() (run after parsing and by the setters of the
 * item lists) hands the value last written under one name on to the others.
 */
public class PayItem {
	/** Pay types this client can handle: alipay, card, SMS, balance, game card, tenpay, UnionPay, quick pay. */
	private static final int[] SUPPORTED = {1, 2, 4, 5, 7, 8, 9, 11, 12, 15, 20, 21};

	public int type;
	public int payType;
	public int typeId;
	public int id;
	public int amount;
	public int balance;
	public String cardInfo;
	public String encrypted;
	public String value;
	public String cardData;
	public String cardJson;
	public String name;
	public String payInfo;
	public String params;
	public int chargePoint;
	public int discount;
	public int tipStatus;
	public int defaultFlag;
	public int directPayFlag;
	public int fastPayFlag;
	public int amountEditable;
	public int denoEditableFlag;
	public int feeRate;
	public int serviceFee;
	private transient String card;

	public void copyAliases() {
		// The first non-zero of type, payType and typeId is copied to all three, e.g. (0, 7, 9)
		// gives 7.
		type = getType();
		payType = type;
		typeId = type;
		// A zero balance takes amount and a zero amount takes balance, so a value under either
		// name fills both; both zero stays 0.
		if (balance == 0) {
			balance = amount;
		}
		if (amount == 0) {
			amount = balance;
		}
		// The cache is replaced by the first name, in this order, that is non-null and differs
		// from it; the rest are then overwritten with the cache.
		for (String s : new String[] {cardInfo, encrypted, value, cardData, cardJson}) {
			if (s != null && !s.equals(card)) {
				card = s;
				break;
			}
		}
		// When every name is null and nothing was cached, all five stay null.
		cardInfo = encrypted = value = cardData = cardJson = card;
	}

	public int getType() {
		return type != 0 ? type : payType != 0 ? payType : typeId;
	}

	public int getPayType() {
		return getType();
	}

	public int getTypeId() {
		return getType();
	}

	public int getChargePoint() {
		return chargePoint;
	}

	public int getDiscount() {
		return discount;
	}

	public String getName() {
		return name;
	}

	/**
	 * A linear scan of the twelve supported types; 0 and any unlisted type give false.
	 */
	public static boolean isSupported(int type) {
		for (int t : SUPPORTED) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}

	/** The bound cards: a JSON array of BankCard objects. */
	public static List parseBankCards(String json) {
		ArrayList cards = new ArrayList();
		// Null or empty text gives an empty list, never null.
		if (json == null || json.length() == 0) {
			return cards;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				BankCard card = new BankCard();
				JsonFields.fill(card, array.getJSONObject(i));
				cards.add(card);
			}
		} catch (JSONException e) {
			// One bad element discards the cards already parsed, so the result is all or nothing.
			cards.clear();
		}
		return cards;
	}

	public static List parseCards(String json) {
		return parseBankCards(json);
	}
}
