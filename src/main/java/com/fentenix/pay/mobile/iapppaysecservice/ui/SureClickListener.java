package com.fentenix.pay.mobile.iapppaysecservice.ui;

/** Closes a TipDialog (its default OK action). */
final class SureClickListener extends CancelClickListener {
	SureClickListener(TipDialog owner, BaseDialog dialog) {
		super(dialog);
	}
}
