package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/** Keeps blanks out of a card number or password input; the static getters read it clean. */
public final class CardInputFilter implements InputFilter {

	/**
	 * Appends itself after the filters already on the input, so those earlier filters keep running
	 * first.
	 */
	public CardInputFilter(EditText input) {
		InputFilter[] old = input.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = this;
		input.setFilters(filters);
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String text = source.subSequence(start, end).toString();
		String clean = text.replaceAll("\\s", "");
		// Returning null keeps the typed text as it is; only a chunk with blanks is replaced, e.g.
		// "1234 5678" becomes "12345678".
		return clean.equals(text) ? null : clean;
	}

	/** The input's text without blanks. */
	public static String filter(EditText input) {
		return input.getText().toString().replaceAll("\\s", "");
	}

	public static String getText(EditText input) { return filter(input); }

	public static String textOf(EditText input) { return filter(input); }
}
