/*
 * Progress callback for the order request. On result 0 it stores the response as the owner's
 * OrderInfo, decrypts the first type-15 fee item's value with DesProxy and the OpenIdManager
 * random key, then runs the supplied ChargeCallback. Any other result shows a non-cancelable
 * network tip, whose OK is handled by NetworkRetryListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.bean.OrderFeeItem;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.OrderInfo;

import java.util.Iterator;

final class PayResponseCallback extends ProgressCallback {
   final PayHubController owner;
   final ChargeCallback callback;

   PayResponseCallback(PayHubController owner, Activity activity, String message, ChargeCallback callback) {
      super(activity, message);
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onResult(BaseResponse response) {
      super.onResult(response);
      if(response.getResult() == 0) {
         this.owner.orderInfo = (OrderInfo)response;
         Iterator iterator = this.owner.orderInfo.getFeeItems().iterator();

         while(iterator.hasNext()) {
            OrderFeeItem feeItem = (OrderFeeItem)iterator.next();
            // items of type 15 carry an encrypted value
            if(feeItem.getType() == 15) {
               // Only the first type-15 item is changed; a null value becomes the empty string
               // instead of being decrypted.
               feeItem.value = feeItem.value != null ? DesProxy.b(feeItem.value, OpenIdManager.getInstance().getRANDOM_KEY()) : "";
               break;
            }
         }

         // With a null callback, the order is stored and nothing further runs.
         if(this.callback != null) {
            this.callback.onComplete();
         }
      } else {
         // ResourceHelper is initialised with the activity before the string lookup.
         TipDialog dialog = new TipDialog(this.owner.activity);
         ResourceHelper.init(this.owner.activity);
         dialog.setMessage(ResourceHelper.getString("pay_network_unconnent", new Object[0])).makeNotCancelable().setSureListener(new NetworkRetryListener(this)).show();
      }

   }
}
