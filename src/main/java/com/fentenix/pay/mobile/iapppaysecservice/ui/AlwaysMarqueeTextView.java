package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that always reports focus, so a single-line marquee keeps scrolling.
 */
public final class AlwaysMarqueeTextView extends TextView {
	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	/**
	 * A marquee only scrolls while the view is focused; reporting true keeps it running without
	 * real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
