package com.fentenix.pay.mobile.iapppaysecservice.ui;

/** Closes a PayChooserDialog (its default cancel action). */
final class ChooserCancelClickListener extends CancelClickListener {
	/**
	 * owner is ignored; it behaves exactly like CancelClickListener.
	 */
	ChooserCancelClickListener(PayChooserDialog owner, BaseDialog dialog) {
		super(dialog);
	}
}
