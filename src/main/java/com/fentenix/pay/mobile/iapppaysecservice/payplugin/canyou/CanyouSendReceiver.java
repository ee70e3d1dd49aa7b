/*
 * Records the result of an outgoing SMS send as an integer preference under
 * CANYOU_SMS_SEND_STATUS, so other code can read it later through PrefsStore. The broadcast's
 * result code picks the value: 1 for Activity.RESULT_OK, 2 for any of the four SmsManager error
 * codes listed. Any other code writes nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.canyou;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

public class CanyouSendReceiver extends BroadcastReceiver {
    private Context context;
    private PrefsStore prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Context and preferences are replaced on every broadcast, so nothing carries over from an
        // earlier onReceive.
        this.prefs = new PrefsStore(context);
        try {
            Logger.log("CanyouSendReceiver", "onReceive()", "sms_send_status= "
                    + this.getResultCode() + "  1:success 2:fail");
            switch (this.getResultCode()) {
                case Activity.RESULT_OK:
                    this.prefs.putInt("CANYOU_SMS_SEND_STATUS", 1);
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    this.prefs.putInt("CANYOU_SMS_SEND_STATUS", 2);
                    break;
                // Unlisted result codes store nothing, so a reader keeps seeing whatever status
                // was saved before, or none at all.
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }


}
