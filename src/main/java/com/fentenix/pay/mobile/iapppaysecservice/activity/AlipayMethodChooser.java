/*
 * Runs once order data has arrived and decides how the Alipay payment is dispatched. When the
 * controller's sumTypeA is 21, it checks whether the Alipay service is installed. If it is, type 1
 * is dispatched directly; if not, a dialog offers type 1 or type 20 through the two button
 * listeners. Any other sumTypeA is passed on unchanged as the dispatch type.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.Html;
import android.text.Spanned;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayServiceChecker;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayChooserDialog;

final class AlipayMethodChooser implements ChargeCallback {
   final PayHubController owner;

   AlipayMethodChooser(PayHubController owner) {
      this.owner = owner;
   }

   @Override
   public final void onComplete() {
      if(this.owner.sumTypeA == 21) {
         AlipayServiceChecker checker = new AlipayServiceChecker(this.owner.activity);
         if(!checker.isInstalled()) {
            Spanned clientText = Html.fromHtml("<font color=\"#cc6600\" ><big>支付宝客户端支付</big></font><br><font color=\"#cc6600\"><small>点击安装支付宝安全支付服务后支付</small></font>");
            Spanned webText = Html.fromHtml("<font color=\"#cc6600\" ><big>支付宝网页支付</big></font><br><font color=\"#cc6600\"><small>直接进入网页支付</small></font>");
            (new PayChooserDialog(this.owner.activity)).setMessage("选择支付方式").makeCancelable().setSureButton(clientText, new AlipayClientClickListener(this)).setCancelButton(webText, new AlipayWebPayClickListener(this)).show();
         } else {
            PaymentDispatcher.dispatchAlipay(this.owner, 1);
         }
      } else {
         // For example, sumTypeA 20 dispatches type 20 without the install check and without a
         // dialog.
         PaymentDispatcher.dispatchAlipay(this.owner, this.owner.sumTypeA);
      }

   }
}
