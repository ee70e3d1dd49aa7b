/*
 * Extends HuajianChargePlugin with the step that follows a finished charge: it starts a
 * ChargeQueryController query for the returned order id under the owning handler's pay type. For
 * pay types 4 and 5 it first builds a ChargeFailInfo from that type's fail message and address
 * stored in the hub settings; other types pass null. When the query completes,
 * ChargeCompleteListener refreshes the handler's page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseChargeHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianChargePlugin;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ChargeFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class HuajianChargeTask extends HuajianChargePlugin {
	final ChargeButtonListener owner;

	HuajianChargeTask(ChargeButtonListener owner, PayHubController controller, int amount, int channelType) {
		// Only the controller, amount and channel type reach the plugin; the other three arguments
		// are null.
		super(controller, null, null, amount, channelType, null);
		this.owner = owner;
	}

	@Override
	public final void onChargeFinish(String orderId, String result) {
		Logger.log("UserChargeHelper", "loadPhoneCharge()", "huajian charge finish and start query chargeResult");
		ChargeFailInfo failInfo = null;
		Logger.log("charge type: " + this.owner.host.payType.type);
		// Type 4 reads the unicom keys and type 5 the telecom keys; a missing key falls back to an
		// empty string.
		if(4 == this.owner.host.payType.type) {
			BaseChargeHandler unicomHandler = this.owner.host;
			String unicomFailMsg = unicomHandler.page.hub.settings.getString("huajian_unicom_fail_msg", "");
			String unicomFailAddr = unicomHandler.page.hub.settings.getString("huajian_unicom_fail_addr", "");
			ChargeFailInfo unicomFailInfo = new ChargeFailInfo(unicomHandler.page.hub.activity, unicomFailMsg, unicomFailAddr);
			failInfo = unicomFailInfo;
		}

		// The two checks are independent, and a type matching neither leaves failInfo null for the
		// query.
		if(5 == this.owner.host.payType.type) {
			BaseChargeHandler telecomHandler = this.owner.host;
			String telecomFailMsg = telecomHandler.page.hub.settings.getString("huajian_telecom_fail_msg", "");
			String telecomFailAddr = telecomHandler.page.hub.settings.getString("huajian_telecom_fail_addr", "");
			ChargeFailInfo telecomFailInfo = new ChargeFailInfo(telecomHandler.page.hub.activity, telecomFailMsg, telecomFailAddr);
			failInfo = telecomFailInfo;
		}

		(new ChargeQueryController(this.owner.host.page.hub)).startQuery(this.owner.host.payType.type, orderId, failInfo, new ChargeCompleteListener(this));
	}
}
