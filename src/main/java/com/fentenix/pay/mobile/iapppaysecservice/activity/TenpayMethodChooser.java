/*
 * Runs once order data has arrived and decides how the Tenpay payment is dispatched. When sumTypeC
 * is 30, it checks whether the Tenpay service is installed. If it is, type 9 is dispatched at
 * once; if not, a dialog offers type 9 or type 21 through the two button listeners.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.Html;
import android.text.Spanned;

import com.fentenix.pay.mobile.iapppaysecservice.ui.PayChooserDialog;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.tenpay.android.service.TenpayServiceHelper;

final class TenpayMethodChooser implements ChargeCallback {
   final PayHubController owner;
   final PayItem payItem;

   TenpayMethodChooser(PayHubController owner, PayItem payItem) {
      this.owner = owner;
      this.payItem = payItem;
   }

   @Override
   public final void onComplete() {
      if(this.owner.sumTypeC == 30) {
         TenpayServiceHelper helper = new TenpayServiceHelper(this.owner.activity);
         if(!helper.isTenpayServiceInstalled()) {
            Spanned clientText = Html.fromHtml("<font color=\"#cc6600\" ><big>财付通客户端支付</big></font><br><font color=\"#cc6600\"><small>点击安装财付通安全支付服务后支付</small></font>");
            Spanned webText = Html.fromHtml("<font color=\"#cc6600\" ><big>财付通网页支付</big></font><br><font color=\"#cc6600\"><small>直接进入网页支付</small></font>");
            (new PayChooserDialog(this.owner.activity)).setMessage("选择支付方式").makeCancelable().setSureButton(clientText, new TenpayClientClickListener(this)).setCancelButton(webText, new TenpayWebPayClickListener(this)).show();
         } else {
            PaymentDispatcher.dispatchTenpay(this.owner, 9);
         }
      } else {
         // Unlike the Alipay chooser, this falls back to the type of the pay item given at
         // construction, not to the sum type.
         PaymentDispatcher.dispatchTenpay(this.owner, this.payItem.type);
      }

   }
}
