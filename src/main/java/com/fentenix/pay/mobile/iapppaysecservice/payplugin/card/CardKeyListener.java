package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;

/**
 * Key listener of the card number and password fields: digits and letters only.
 */
public final class CardKeyListener extends NumberKeyListener {
	/**
	 * Only ASCII digits and letters; NumberKeyListener drops any other character that is typed.
	 */
	private static final char[] CARD_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	public CardKeyListener(BaseChargeHandler page) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return CARD_CHARS;
	}

	@Override
	public int getInputType() {
		// Text class, so the soft keyboard offers letters as well as digits.
		return InputType.TYPE_CLASS_TEXT;
	}
}
