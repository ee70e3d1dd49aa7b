/*
 * Handles the server's pricing response for the payment hub. A null response or a nonzero result
 * code is logged, tracked as event 1103 with the code or the word error, and shown in a tip that
 * cannot be cancelled and whose button goes to PricingFailListener. On success the response
 * becomes the hub's payInfo. The pay items are rewritten (a balance for type 7, decrypted binding
 * data for type 15) and the response and mod keys are decrypted with the given key. The hub then
 * either shows the pay page, when an order id exists, or caches the no-pay pricing result and
 * finishes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.openid.AccountAmountBean;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PayDetailResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RemotePricingCallback extends ProgressCallback {
    /**
     * This array is only checked for being non-null and non-empty; its values are never read here.
     */
    final boolean[] flags;
    final PayHubController activity;
    /**
     * PricingFailListener reads this to decide whether the fail dialog's button ends the payment.
     */
    final boolean endPayOnFail;
    /**
     * Key that DesProxy.decrypt uses for the response and mod keys. The fast-pay item data is
     * decrypted with the OpenIdManager random key instead.
     */
    final String key;

    RemotePricingCallback(PayHubController hub, Activity context, String message, String key, boolean[] flags, boolean endPayOnFail) {
        super(context, message);
        this.activity = hub;
        this.key = key;
        this.flags = flags;
        this.endPayOnFail = endPayOnFail;
    }

    @Override
    public final void onResult(BaseResponse response) {
        super.onResult(response);
        if ((response == null) || (response.getResultCode() != 0)) {
            Logger.log("批价失败 ");

            // errCode becomes the result code as text, so a result code of 5 gives pricing#5, or
            // it becomes error when no response arrived.
            String errCode = "";
            if (response != null) {
                errCode = errCode + response.getResultCode();
            } else {
                errCode = "error";
            }

            AnalyticsTracker.getInstance(this.activity.activity).track(1103, "pricing#" + errCode);
            String errorMessage = response != null ? response.errorMessage : null;
            // A missing or empty server message is replaced by the network-unconnected resource
            // string. When a response exists, that string is also written back into it.
            if (TextUtils.isEmpty(errorMessage)) {
                ResourceHelper.init(this.activity.activity);
                errorMessage = ResourceHelper.getString("pay_network_unconnent", new Object[0]);
                if (response != null) {
                    response.errorMessage = errorMessage;
                }
            }

            new TipDialog(this.activity.activity).setMessage(errorMessage).makeNotCancelable().setSureListener(new PricingFailListener(this)).show();
            return;
        }
        // A successful pricing clears the pending result that dispatchTenpay later sends as
        // extraInfo.
        PayResultQueryController.pendingResult = "";

        this.activity.userKey = "";
        Logger.log("批价成功 ");
        Logger.log("PayActivity", "remotePricing()", "pricing SUCCESS");
        // The cast assumes that a successful pricing response is always a PayDetailResponse.
        this.activity.payInfo = ((PayDetailResponse) response);
        this.activity.feeStrategy = this.activity.payInfo.getFeeStrategy();
        ArrayList feeArray = null;
        if (this.activity.payInfo.getPayItems() != null) {
            // The items are copied into a new list that payFees and payItems share, and that list
            // is written back into payInfo after the loop.
            feeArray = new ArrayList(this.activity.payInfo.getPayItems());
            this.activity.payFees = this.activity.payItems = feeArray;
            Iterator iterator = feeArray.iterator();
            PayItem fee;
            while (iterator.hasNext()) {
                fee = (PayItem)iterator.next();
                String result =  "";
                // Items of any type other than 7 and 15 are left unchanged.
                if(fee.getType() != 15 ){
                	// For type 7, the item's balance is copied to the last account amount entry,
                	// the hub and PreGettingDataTask, but only when account amounts exist.
                	if(fee.getType() == 7){
                		List accountAmounts = PayHubController.queryAccountAmounts(this.activity);
						if (accountAmounts != null && !accountAmounts.isEmpty()) {
							((AccountAmountBean) accountAmounts.get(accountAmounts.size() - 1)).setBalance(fee.balance);
							this.activity.setBalance(fee.balance);
							PreGettingDataTask.setAccount(fee.balance);
						}
                	}
                	continue;
                }else{
                	// For type 15 the encrypted field is replaced in place, either by its
                	// decrypted text or by an empty string when it was empty. A non-empty value
                	// also sets isFastPayNeedReg.
                	if(TextUtils.isEmpty(fee.encrypted)){
                		Logger.log("========一键支付绑卡信息为空！");
                    }else{
                    	activity.isFastPayNeedReg = true;
                    	Logger.log("========一键支付接受加密字符串：========="+fee.encrypted);
                    	result = DesProxy.decrypt(fee.encrypted, OpenIdManager.getInstance().getRANDOM_KEY());
                    }
                	fee.encrypted = result;
                }
            }
            this.activity.payInfo.setItems(feeArray);
        }
        String orderNo = this.activity.payInfo.getOrderId();

        String respKey = this.activity.payInfo.getRespKey();
        String modKey = this.activity.payInfo.getModKey();
        if (!TextUtils.isEmpty(respKey)) {
            String tmpRespKey = DesProxy.decrypt(respKey, this.key);
            this.activity.tempKeyStore.put("AppRespKey", tmpRespKey);
        }
        if (!TextUtils.isEmpty(modKey)) {
            String tmpModKey = DesProxy.decrypt(modKey, this.key);
            this.activity.tempKeyStore.put("AppModKey", tmpModKey);
        }
        // A non-empty order id means payment is needed; a null or empty one takes the no-pay
        // branch.
        if ((orderNo != null) && (!"".equals(orderNo))) {
            if (feeArray != null) {
                PreGettingDataTask.getInstance().saveAllFee(feeArray, this.activity.activity);
            }

            // The cache key is userDc, appId and waresId joined by bars, so u1, 100 and 7 give
            // u1|100|7. A result that needs payment clears that cache entry.
            String key = this.activity.userDc + "|"
                    + this.activity.appId + "|"
                    + this.activity.waresId;
            this.activity.feeCache.clear(key);
            if (this.activity.fastPay) {
                PayHubController.startFastPay(this.activity);
                AnalyticsTracker.getInstance(this.activity.activity).track(1201, this.activity.acId);
            }
            // Any non-empty flags array applies the hub's flags, whatever its values.
            // SwitchAccountCallback passes an array with one true entry.
            if ((this.flags != null) && (this.flags.length > 0)) {
                PayHubController.applyFlags(this.activity);
            }
            this.activity.showPayPage();
        } else {
            Logger.log("不需要支付 ");
            Logger.log("PayActivity", "remotePricing()", "prcing success and No Pay");

            String key = this.activity.userDc + "|" + this.activity.appId + "|"
                    + this.activity.waresId;
            this.activity.pricingType = this.activity.payInfo.getPricingType();
            // remainingCount is stored one higher than the server value, while the cached string
            // keeps the server value. A server count of 3 gives 4 on the hub and 3 in the cache.
            this.activity.remainingCount = (this.activity.payInfo.getRemainingCount() + 1);
            this.activity.pricingTime = this.activity.payInfo.getPricingTime();
            // The cached value is type|count|time|0|hour key. For example, type 1, count 3 and
            // time 60 give 1|3|60|0| followed by AmountFormatUtils.currentHourKey().
            String value = this.activity.payInfo.getPricingType() + "|" + this.activity.payInfo.getRemainingCount() + "|" + this.activity.payInfo.getPricingTime() + "|0|" + AmountFormatUtils.currentHourKey();
            this.activity.checkLocalCacheUser();
            this.activity.feeCache.save(key, value);
            // If the tip flag is not set, dialog 1001 is shown and the activity is not finished
            // here. TipCheckListener sets that flag and finishes with 1001.
            if (!this.activity.settings.getFlag("tip")) {
                this.activity.activity.showDialog(1001);
                return;
            }

            this.activity.finishWithResult(1001);
        }
    }
}
