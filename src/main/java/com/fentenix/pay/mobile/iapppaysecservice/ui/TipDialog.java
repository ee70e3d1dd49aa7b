/*
 * Builds a single-button notice dialog in code: a title bar, a message, and a centered 150 by 40
 * dp OK button. The panel holding them is 320 or 280 dp wide depending on
 * AmountValidator.useWideLayout. After setContentView, the title, message and button are found
 * again by id and stored for the chainable setters. The button starts with a SureClickListener;
 * setSureListener or setSureButton replace it, and initButtons restores it. Several methods are
 * one-line aliases delegating to setSureListener, makeNotCancelable or initButtons.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public class TipDialog {
	private TextView titleText;
	private Button sureButton;
	private TextView tvMsg;
	private View titleBar;
	/**
	 * Public, so callers can reach the BaseDialog directly.
	 */
	public BaseDialog dialog;

	public TipDialog(Activity context) {
		this.dialog = new BaseDialog(context);
		FrameLayout viewGroup = new FrameLayout(context);
		viewGroup.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout linearLayout = new LinearLayout(context);
		viewGroup.addView(linearLayout);
		int width = DensityUtil.dpToPx(320, context);
		int minWidth = DensityUtil.dpToPx(280, context);
		// The panel is 320 dp wide when useWideLayout is true and 280 dp otherwise, while the
		// minimum width stays 280 dp. The flag is read only here, so a later change affects only
		// dialogs built afterwards.
		linearLayout
				.setLayoutParams(!AmountValidator.useWideLayout ? new FrameLayout.LayoutParams(
						minWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
						: new FrameLayout.LayoutParams(width,
								FrameLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundDrawable(BackgroundDrawables
				.getDialogBackground(context));
		linearLayout.setMinimumWidth(minWidth);

		FrameLayout titleBarLayout = new FrameLayout(context);
		titleBarLayout.setId(ResourceHelper.getInstance(context).getId(
				"titlebar"));
		titleBarLayout
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		titleBarLayout.addView(TitleBarView.create(context));
		linearLayout.addView(titleBarLayout);
		TextView tvMsg = new TextView(context);
		tvMsg.setId(ResourceHelper.getInstance(context).getId("dlg_tv"));
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvMsg.setLayoutParams(tlp);
		int p = DensityUtil.dpToPx(10, context);
		// Unlike ConfirmDialog, this spacing is a margin on the params rather than padding: 10 dp
		// at the sides and 15 dp on top. It still applies after setLayoutParams because the same
		// object is changed.
		tlp.setMargins(p, DensityUtil.dpToPx(15, context), p, 0);
		tvMsg.setTextColor(Color.parseColor("#575757"));
		tvMsg.setTextSize(15f);
		linearLayout.addView(tvMsg);
		Button sureText = new Button(context);
		sureText.setId(ResourceHelper.getInstance(context).getId("dlg_sure"));

		tlp = new LinearLayout.LayoutParams(
				DensityUtil
						.dpToPx(150,
								context),
				DensityUtil.dpToPx(40,
						context));
		// Centers the fixed-width button horizontally in the vertical panel.
		tlp.gravity = Gravity.CENTER_HORIZONTAL;
		tlp.setMargins(p, p, p, p);

		sureText.setLayoutParams(tlp);
		sureText.setText(ResourceHelper.getInstance(context).getString(
				"pay_btn_sure"));
		sureText.setBackgroundDrawable(ButtonDrawables.getSureButton(context));
		sureText.setTextColor(Color.parseColor("#cc6600"));
		// p changes from 10 dp to 7 dp only after the message and button margins have used the 10
		// dp value.
		p = DensityUtil.dpToPx(7, context);
		sureText.setPadding(p, p, p, p);
		sureText.setTextSize(20f);
		linearLayout.addView(sureText);

		dialog.setContentView(viewGroup);
		this.titleBar = dialog.findViewById(ResourceHelper.getInstance(context)
				.getId("titlebar"));
		this.titleText = ((TextView) titleBar.findViewById(ResourceHelper
				.getInstance(context).getId("t_title")));
		this.tvMsg = ((TextView) dialog.findViewById(ResourceHelper
				.getInstance(context).getId("dlg_tv")));
		this.sureButton = ((Button) dialog.findViewById(ResourceHelper
				.getInstance(context).getId("dlg_sure")));
		this.titleText.setText("提示");
		// Default OK action; initButtons reinstalls it.
		this.sureButton.setOnClickListener(new SureClickListener(this, dialog));
	}

	/**
	 * listener must not be null. It gets the dialog before becoming the click handler.
	 */
	public final TipDialog setSureListener(DialogButtonListener listener) {
		listener.setDialog(dialog);
		this.sureButton.setOnClickListener(listener);
		return this;
	}

	public final TipDialog setMessage(String message) {
		this.tvMsg.setText(message);
		return this;
	}

	public final TipDialog setSureButton(String text,
			DialogButtonListener buttonListener) {
		buttonListener.setDialog(dialog);
		this.sureButton.setText(text);
		this.sureButton.setOnClickListener(buttonListener);
		return this;
	}

	public final void show() {
		// Guards against a null dialog field, which is public and can be reassigned.
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Passes false to the dialog's setCancelable; this class has no method that passes true.
	 */
	public final TipDialog makeNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}

	public final TipDialog setNoCancel() { return makeNotCancelable(); }
	public final TipDialog setConfirmListener(DialogButtonListener listener) { return setSureListener(listener); }
	public final TipDialog setOnConfirmListener(DialogButtonListener listener) { return setSureListener(listener); }

	/** Puts back the default OK action (closing the dialog). */
	public final TipDialog initButtons() {
		this.sureButton.setOnClickListener(new SureClickListener(this, dialog));
		return this;
	}

	/**
	 * Alias of initButtons.
	 */
	public final TipDialog singleButton() { return initButtons(); }
}
