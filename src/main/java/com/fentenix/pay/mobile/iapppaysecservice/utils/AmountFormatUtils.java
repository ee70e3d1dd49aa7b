package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Formatting of amounts (fen to yuan), highlighted HTML labels, card numbers and time keys. */
public final class AmountFormatUtils {

	/** The hour of now as "yyyyMMddHH", the time stamp of the local pricing cache. */
	public static String currentHourKey() {
		// Uses the device's default time zone and locale; a new formatter per call, as
		// SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyyMMddHH").format(new Date());
	}

	/** An amount in fen as yuan without trailing zeros, followed by the unit: 150 gives "1.5"+unit. */
	public static String formatAmount(int fen, String unit) {
		// Exact decimal arithmetic: 150 gives 1.50, then 1.5; toPlainString turns 10000 into
		// "100", not "1E+2", and -5 gives "-0.05".
		return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString() + unit;
	}

	/** The text in the highlight colour, for Html.fromHtml. */
	public static String highlight(String text) {
		return "<Font color=\"#ff6600\">" + text + "</Font>";
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Drops trailing zeros of a decimal number and then a trailing point: "1.50" gives "1.5". */
	public static String trimZero(String number) {
		// Without a point there is nothing to trim; without this check "100" would become "1".
		if (number.indexOf('.') < 0) {
			return number;
		}
		return number.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	/** The last four digits of a card number. */
	public static String lastFourDigits(String cardNumber) {
		// A null cardNumber throws NullPointerException; four or fewer characters come back whole.
		return cardNumber.length() <= 4 ? cardNumber : cardNumber.substring(cardNumber.length() - 4);
	}
}
