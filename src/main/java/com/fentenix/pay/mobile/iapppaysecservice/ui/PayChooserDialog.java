/*
 * Builds a payment-method chooser dialog in code. It has a title bar, a centered prompt that
 * starts with a fixed default text, then a full-width confirm button above a full-width cancel
 * button. After the view tree is handed to a BaseDialog, the title, message and both buttons are
 * found again by id and kept in fields that the chainable setters update. The confirm button
 * starts with a fixed two-line HTML label and no listener, and the cancel button starts with a
 * ChooserCancelClickListener. Button setters take Spanned text, so callers can pass styled
 * multi-line labels such as Html.fromHtml output.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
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
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

public final class PayChooserDialog {
    private TextView titleText;
    private Button cancelButton;
    private Button sureButton;
    private TextView messageText;
    private View titleBar;
    private BaseDialog dialog;

    /**
     * Unlike ConfirmDialog, the buttons are added directly to the vertical panel, one above the
     * other, each MATCH_PARENT wide.
     */
    public PayChooserDialog(Activity context) {
        dialog = new BaseDialog(context);
        ViewGroup viewGroup;
        LinearLayout linearLayout;
        FrameLayout titleBarLayout;
        TextView tvMsg;
        Button dlgSure;
        LinearLayout dialog_root;
        Button dlgCancel;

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
        // Centers the prompt text both ways within its 280 dp wide box.
        tvMsg.setGravity(Gravity.CENTER);
        int p = DensityUtil.dpToPx(10, context);
        tvMsg.setPadding(p, DensityUtil.dpToPx(15, context), p, 0);
        tvMsg.setTextColor(Color.parseColor("#575757"));
        tvMsg.setTextSize(17f);
        // Fixed default prompt; setMessage replaces it.
        tvMsg.setText("请选择支付方式");
        linearLayout.addView(tvMsg);

        dlgSure = new Button(context);
        dlgSure.setId(ResourceHelper.getInstance(context).getId("dlg_sure"));

        dialog_root = new LinearLayout(context);
        LinearLayout.LayoutParams rootLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // dlgRootPadding captures the 10 dp value of p before p is reassigned to 7 dp for button
        // padding, so the button margins below stay at 10 dp.
        int dlgRootPadding = p;
        dialog_root.setPadding(dlgRootPadding,
                dlgRootPadding, dlgRootPadding, dlgRootPadding);
        dialog_root.setLayoutParams(rootLayout);
        dialog_root.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int dlgSureHeight = DensityUtil.dpToPx(40, context);
        int middleMargin = DensityUtil.dpToPx(5, context);
        // The confirm button gets 10 dp margins on every side inside the panel.
        sp.setMargins(dlgRootPadding, dlgRootPadding, dlgRootPadding, dlgRootPadding);

        dlgSure.setLayoutParams(sp);
        // The <br> splits the label into two lines with different font colours. The empty string
        // concatenations add nothing.
        dlgSure.setText(Html.fromHtml("" + "" +
                "<font size = \"2\" color=\"blue\" >支付宝客户端支付</font><br><font size = \"18\" color=\"red\">点击安装支付宝</font>"));
        dlgSure.setBackgroundDrawable(ButtonDrawables.getSureButton(context));
        // This sets only the default text colour; the colour spans parsed from the HTML still win
        // on the text they cover.
        dlgSure.setTextColor(Color.parseColor("#cc6600"));
        p = DensityUtil.dpToPx(7, context);
        dlgSure.setPadding(p, p, p, p);

        linearLayout.addView(dlgSure);

        dlgCancel = new Button(context);
        dlgCancel.setId(ResourceHelper.getInstance(context).getId("dlg_cancel"));
        tlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The bottom margin is doubled to 20 dp against 10 dp on the other sides. At density 2.0
        // that is 20 px on three sides and 40 px at the bottom.
        tlp.setMargins(dlgRootPadding, dlgRootPadding, dlgRootPadding, 2 * dlgRootPadding);
        dlgCancel.setLayoutParams(tlp);
        dlgCancel.setText(ResourceHelper.getInstance(context).getString("pay_btn_cancel"));
        // Cancel uses the same background drawable as confirm and differs only by text colour and
        // label.
        dlgCancel.setBackgroundDrawable(ButtonDrawables.getSureButton(context));
        dlgCancel.setTextColor(Color.parseColor("#515151"));
        dlgCancel.setPadding(p, p, p, p);
        linearLayout.addView(dlgCancel);

        dialog.setContentView(viewGroup);
        // Same lookup-after-setContentView pattern as ConfirmDialog; the title text needs the
        // t_title id inside the title bar.
        titleBar = dialog.findViewById(ResourceIds.getId("titlebar"));
        titleText = ((TextView) titleBar.findViewById(ResourceIds.getId("t_title")));
        messageText = ((TextView) dialog.findViewById(ResourceHelper.getInstance(context).getId("dlg_tv")));
        sureButton = ((Button) dialog.findViewById(ResourceHelper.getInstance(context).getId("dlg_sure")));
        cancelButton = ((Button) dialog.findViewById(ResourceHelper.getInstance(context).getId("dlg_cancel")));
        titleText.setText("提示");
        cancelButton.setOnClickListener(new ChooserCancelClickListener(this, dialog));
    }

    /**
     * Only turns cancelability on; this class has no method that turns it off.
     */
    public final PayChooserDialog makeCancelable() {
        dialog.setCancelable(true);
        return this;
    }

    /**
     * buttonListener must not be null. It receives the dialog before it becomes the click handler.
     */
    public final PayChooserDialog setSureButton(Spanned text,
                                                DialogButtonListener buttonListener) {
        buttonListener.setDialog(this.dialog);
        this.sureButton.setText(text);
        this.sureButton.setOnClickListener(buttonListener);
        return this;
    }

    /**
     * Sets plain text with no HTML parsing or newline conversion, unlike ConfirmDialog.setMessage.
     */
    public final PayChooserDialog setMessage(String message) {
        this.messageText.setText(message);
        return this;
    }

    /**
     * The parameter shadows the cancelButton field. Installing it replaces the default
     * ChooserCancelClickListener.
     */
    public final PayChooserDialog setCancelButton(Spanned text, DialogButtonListener cancelButton) {
        cancelButton.setDialog(dialog);
        this.cancelButton.setText(text);
        this.cancelButton.setOnClickListener(cancelButton);
        return this;
    }

    public final void show() {
        dialog.show();
    }

}
