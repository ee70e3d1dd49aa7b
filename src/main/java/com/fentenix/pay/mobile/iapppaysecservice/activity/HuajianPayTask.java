/*
 * Huajian charge plugin subclass that, on a pay result, picks the failure info for its pay type
 * and starts a result query. Pay type 4 takes the Unicom failure info from PayConfigHelper, and
 * every other type takes the Telecom one. The query runs through a new PayResultQueryController
 * for the owner with the same pay type and order id.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianChargePlugin;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ChargeFailInfo;
import com.fentenix.pay.mobile.protocol.bean.PayItem;

final class HuajianPayTask extends HuajianChargePlugin {
   final int payType;
   final PayHubController owner;

   HuajianPayTask(PayHubController controller, ViewGroup group, PayItem item, int price, int channel, String orderNo, int payType, PayHubController owner) {
      super(controller, group, item, price, channel, orderNo);
      this.payType = payType;
      this.owner = owner;
   }

   @Override
   public final void onPayResult(String orderId, String code) {
      PayConfigHelper helper = PayConfigHelper.getInstance(this.owner.activity);
      ChargeFailInfo failInfo;
      if(this.payType == 4) {
         failInfo = helper.getUnicomFailInfo(this.owner.activity);
      } else {
         failInfo = helper.getTelecomFailInfo(this.owner.activity);
      }

      // The parsed value is discarded, but a null or non-numeric code throws NumberFormatException
      // here, before any query starts.
      Integer.parseInt(code);
      (new PayResultQueryController(this.owner)).query(this.payType, orderId, failInfo);
   }
}
