/*
 * Builds a two-button confirmation dialog in code and exposes chainable setters that return the
 * same instance, for example new
 * ConfirmDialog(activity).setMessage(...).setSureListener(...).show(). The constructor assembles
 * the view tree and hands it to a BaseDialog. It then finds the title text, message and both
 * buttons again by id and keeps them in fields that the setters write to. Each button setter first
 * passes the dialog to the DialogButtonListener and then installs it as the click handler. The
 * cancel button gets a CancelClickListener by default, while the confirm button has no listener
 * until one is set.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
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
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

public final class ConfirmDialog {
    private TextView titleText;
    private Button cancelButton;
    private Button sureButton;
    private TextView tvMsg;
    private View titleBar;
    private BaseDialog dialog;

    /**
     * Layout is a full-screen FrameLayout holding a 280 dp vertical panel. The panel contains the
     * title bar, the message, and a row with cancel on the left and confirm on the right.
     */
    public ConfirmDialog(Activity context) {
        dialog = new BaseDialog(context);
        ViewGroup viewGroup;
        LinearLayout linearLayout;
        FrameLayout titleBarLayout;
        TextView tvMsg;
        LinearLayout buttonLayout;
        LinearLayout.LayoutParams lp;
        Button tvCancel;
        Button sureText;

        viewGroup = new FrameLayout(context);
        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        linearLayout = new LinearLayout(context);
        viewGroup.addView(linearLayout);
        int width = DensityUtil.dpToPx(280, context);
        int minWidth = DensityUtil.dpToPx(280, context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundDrawable(BackgroundDrawables.getDialogBackground(context));
        linearLayout.setMinimumWidth(minWidth);

        titleBarLayout = new FrameLayout(context);
        titleBarLayout.setId(ResourceHelper.getInstance(context).getId("titlebar"));
        titleBarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        titleBarLayout.addView(TitleBarView.create(context));
        linearLayout.addView(titleBarLayout);

        tvMsg = new TextView(context);
        tvMsg.setId(ResourceHelper.getInstance(context).getId("dlg_tv"));
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                minWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvMsg.setLayoutParams(tlp);
        // p is 10 dp here and serves as the message side padding and the button row padding. It is
        // later reassigned to 7 dp for the buttons' inner padding, so that reassignment must stay
        // after the row padding is set.
        int p = DensityUtil.dpToPx(10, context);
        tvMsg.setPadding(p, DensityUtil.dpToPx(15, context), p, 0);
        tvMsg.setTextColor(Color.parseColor("#575757"));
        tvMsg.setTextSize(17f);
        linearLayout.addView(tvMsg);

        buttonLayout = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.setPadding(p, p, p, p);

        buttonLayout.setLayoutParams(lp);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.addView(buttonLayout);

        tvCancel = new Button(context);
        tvCancel.setId(ResourceHelper.getInstance(context).getId("dlg_cancel"));
        int buttonHeight = DensityUtil.dpToPx(40, context);
        // Width 0 with weight 1 on both buttons splits the row equally. The 5 dp end margin here
        // plus the 5 dp start margin on confirm leaves a 10 dp gap between them.
        lp = new LinearLayout.LayoutParams(0, buttonHeight);
        lp.weight = 1f;
        int margin = DensityUtil.dpToPx(5, context);
        lp.setMargins(0, 0, margin, 0);
        tvCancel.setLayoutParams(lp);
        tvCancel.setText(ResourceHelper.getInstance(context).getString("pay_btn_cancel"));
        tvCancel.setBackgroundDrawable(ButtonDrawables.getCancelButton(context));
        tvCancel.setTextColor(Color.parseColor("#515151"));
        p = DensityUtil.dpToPx(7, context);
        tvCancel.setPadding(p, p, p, p);
        tvCancel.setTextSize(20f);
        buttonLayout.addView(tvCancel);
        sureText = new Button(context);
        sureText.setId(ResourceHelper.getInstance(context).getId("dlg_sure"));
        tlp = new LinearLayout.LayoutParams(0, buttonHeight);
        tlp.weight = 1f;
        tlp.setMargins(margin, 0, 0, 0);
        sureText.setLayoutParams(tlp);
        sureText.setText(ResourceHelper.getInstance(context).getString("pay_btn_sure"));
        sureText.setBackgroundDrawable(ButtonDrawables.getSureButton(context));
        sureText.setTextColor(Color.parseColor("#cc6600"));
        sureText.setPadding(p, p, p, p);
        sureText.setTextSize(20f);
        buttonLayout.addView(sureText);

        dialog.setContentView(viewGroup);
        // Views are fetched back from the dialog after setContentView. The title text is searched
        // only inside the title bar and needs the t_title id there; otherwise the lookup yields
        // null and setText throws.
        titleBar = dialog.findViewById(ResourceIds.getId("titlebar"));
        titleText = ((TextView) titleBar.findViewById(ResourceIds.getId("t_title")));
        this.tvMsg = ((TextView) dialog.findViewById(ResourceHelper.getInstance(context).getId("dlg_tv")));
        this.sureButton = ((Button) dialog.findViewById(ResourceHelper.getInstance(context).getId("dlg_sure")));
        this.cancelButton = ((Button) dialog.findViewById(ResourceHelper.getInstance(context).getId("dlg_cancel")));
        titleText.setText("提示");
        // Default cancel action. setCancelListener or setCancelButton replace it, and initButtons
        // reinstalls it.
        cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * Passes false to the dialog's setCancelable; enableCancel passes true.
     */
    public final ConfirmDialog makeNotCancelable() {
        dialog.setCancelable(false);
        return this;
    }

    public final ConfirmDialog enableCancel() {
        dialog.setCancelable(true);
        return this;
    }

    /** Puts back the default cancel action (closing the dialog). */
    public final ConfirmDialog initButtons() {
        cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
        return this;
    }

    /**
     * Alias of setSureListener.
     */
    public final ConfirmDialog setOnConfirmListener(DialogButtonListener listener) { return setSureListener(listener); }

    /**
     * listener must not be null. It is given the dialog before being attached, so its click
     * handler can act on that dialog.
     */
    public final ConfirmDialog setSureListener(DialogButtonListener listener) {
        listener.setDialog(dialog);
        this.sureButton.setOnClickListener(listener);
        return this;
    }

    public final ConfirmDialog setTitle(String title) {
        this.titleText.setText(title);
        return this;
    }

    /**
     * Changes the confirm label and listener together, with the same non-null listener requirement
     * as setSureListener.
     */
    public final ConfirmDialog setSureButton(String text, DialogButtonListener buttonListener) {
        buttonListener.setDialog(dialog);
        this.sureButton.setText(text);
        this.sureButton.setOnClickListener(buttonListener);
        return this;
    }

    public final ConfirmDialog setCancelListener(DialogButtonListener buttonListener) {
        buttonListener.setDialog(dialog);
        this.cancelButton.setOnClickListener(buttonListener);
        return this;
    }

    /**
     * Html.fromHtml treats a plain newline as whitespace, so each \n is turned into <br> first;
     * "Pay 5?\nContinue" then shows on two lines. A null message throws at replace.
     */
    public final ConfirmDialog setMessage(String message) {
        this.tvMsg.setText(Html.fromHtml(message.replace("\n", "<br>"))); // highlights as colour, lines kept
        return this;
    }

    /**
     * The parameter shadows the cancelButton field, so the field is reached through this.
     */
    public final ConfirmDialog setCancelButton(String text, DialogButtonListener cancelButton) {
        cancelButton.setDialog(dialog);
        this.cancelButton.setText(text);
        this.cancelButton.setOnClickListener(cancelButton);
        return this;
    }

    public final void show() {
        dialog.show();
    }


}
