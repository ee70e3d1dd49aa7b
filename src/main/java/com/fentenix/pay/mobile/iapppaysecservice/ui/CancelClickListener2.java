package com.fentenix.pay.mobile.iapppaysecservice.ui;

/** Closes a PayChooserDialog (its default cancel action). */
final class CancelClickListener2 extends CancelClickListener {
	CancelClickListener2(PayChooserDialog owner, BaseDialog dialog) {
		super(dialog);
	}
}
