/*
 * Validates the amount typed or picked on the charge screen, checks the network, then starts a
 * charge according to the presenter's chargeType. Types 1 and 2 go to the presenter's Alipay and
 * Tenpay starters, sometimes through a chooser dialog; type 3 builds a HanXinChargeTask and type 4
 * an AliChargeTask. The dialog buttons and both tasks hold this listener as their parent and reach
 * the presenter through it. With no network, an error dialog whose button finishes the activity is
 * shown instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayServiceChecker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayChooserDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.tenpay.android.service.TenpayServiceHelper;

final class PayButtonClickListener implements View.OnClickListener {
    final ChargeHandler presenter;

    PayButtonClickListener(ChargeHandler handler) {
        this.presenter = handler;
    }

    @Override
    public final void onClick(View v) {
        // An empty, focused input stops here with a toast, before checkAmount runs.
        if (presenter.inputFocused && TextUtils.isEmpty(presenter.amountInput.getText())) {
            Activity activity = presenter.chargeParams.controller.activity;
            ResourceHelper.init(presenter.chargeParams.controller.activity);
            Toast.makeText(activity, ResourceHelper.getString("pay_input_amount_null_error1", new Object[0]), Toast.LENGTH_SHORT).show();
        } else if (presenter.selectedDenoIndex == -1 && presenter.checkAmount(presenter.amountInput) || presenter.selectedDenoIndex != -1) {
            if (AppInstallChecker.isNetworkAvailable(presenter.chargeParams.controller.activity)) {
                Logger.log("UserChargeHelper", "loadAliChargeView()", "final Amount(fei):" + presenter.amountCents);
                if (presenter.chargeType == 1) {
                    // With alipaySum 21 the path depends on the installed service: if it is
                    // installed, the charge starts with 1; otherwise the user picks between the
                    // app option (1) and the web option (20) in a chooser.
                    if (presenter.chargeParams.controller.alipaySum == 21) {
                        if (new AlipayServiceChecker(presenter.chargeParams.controller.activity).isServiceInstalled()) {
                            presenter.startAlipayCharge(1);
                            return;
                        }
                        Spanned appLabel = Html.fromHtml("<font color=\"#cc6600\" ><big>支付宝客户端支付</big></font><br><font color=\"#cc6600\"><small>点击安装支付宝安全支付服务后支付</small></font>");
                        Spanned webLabel = Html.fromHtml("<font color=\"#cc6600\" ><big>支付宝网页支付</big></font><br><font color=\"#cc6600\"><small>直接进入网页支付</small></font>");
                        new PayChooserDialog(presenter.chargeParams.controller.activity).setMessage("选择支付方式").makeCancelable().setSureButton(appLabel, new AlipayAppClickListener(this)).setCancelButton(webLabel, new AlipayWebClickListener(this)).show();
                        return;
                    }
                    // Any other alipaySum is passed straight through as the charge argument.
                    presenter.startAlipayCharge(presenter.chargeParams.controller.alipaySum);
                } else if (presenter.chargeType == 2) {
                    // Tenpay follows the same pattern: tenPaySum 30 starts with 9 when the service
                    // is installed, otherwise the chooser offers 9 for the app and 21 for the web
                    // option.
                    if (presenter.chargeParams.controller.tenPaySum == 30) {
                        if (new TenpayServiceHelper(presenter.chargeParams.controller.activity).isTenpayServiceInstalled()) {
                            presenter.startTenpayCharge(9);
                            return;
                        }
                        Spanned appLabel = Html.fromHtml("<font color=\"#cc6600\" ><big>财付通客户端支付</big></font><br><font color=\"#cc6600\"><small>点击安装财付通安全支付服务后支付</small></font>");
                        Spanned webLabel = Html.fromHtml("<font color=\"#cc6600\" ><big>财付通网页支付</big></font><br><font color=\"#cc6600\"><small>直接进入网页支付</small></font>");
                        new PayChooserDialog(presenter.chargeParams.controller.activity).setMessage("选择支付方式").makeCancelable().setSureButton(appLabel, new TenpayAppClickListener(this)).setCancelButton(webLabel, new TenpayWebClickListener(this)).show();
                        return;
                    }
                    presenter.startTenpayCharge(presenter.chargeParams.controller.tenPaySum);
                } else if (presenter.chargeType == 3) {
                    // The product name is the title and subtitle joined by a space, so "Gold" and
                    // "x100" give "Gold x100"; type 3 reads them and the transaction number from
                    // getPayInfo().
                    String productName = presenter.chargeParams.controller.getPayInfo().getTitle() + " " + presenter.chargeParams.controller.getPayInfo().getSubtitle();
                    new HanXinChargeTask(this, presenter.chargeParams.controller, productName, presenter.chargeParams.controller.getPayInfo().transactionNo, presenter.amountCents, presenter.coinAmount).pay();
                } else if (presenter.chargeType == 4) {
                    // Type 4 reads the same values from orderInfo and starts its task with
                    // handle() rather than pay(); any other chargeType starts nothing.
                    String productName = presenter.chargeParams.controller.orderInfo.getTitle() + " " + presenter.chargeParams.controller.orderInfo.getSubtitle();
                    new AliChargeTask(this, presenter.chargeParams.controller, productName, presenter.chargeParams.controller.orderInfo.getTransactionId(), presenter.amountCents, presenter.coinAmount).handle();
                }
            } else if (!presenter.chargeParams.controller.activity.isFinishing()) {
                TipDialog dialog = new TipDialog(presenter.chargeParams.controller.activity);
                ResourceHelper.init(presenter.chargeParams.controller.activity);
                dialog.setMessage(ResourceHelper.getString("pay_network_unconnent", new Object[0])).makeNotCancelable().setSureListener(new CancelDialogListener(presenter.chargeParams.controller.activity)).show();
            }
        }
    }
}
