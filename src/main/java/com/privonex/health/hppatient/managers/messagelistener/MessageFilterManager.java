/*
 * Reads incoming SMS broadcasts, splits each into message parts and checks every part's body for a
 * verification prefix held in a string resource. A matching numeric code is stored in
 * ApiEndpoints.emptyValue. It is then either typed and submitted on the open
 * ContinuousCareMobileNoVerification screen or, when that screen has no instance, followed by
 * starting MessageService.
 */
package com.privonex.health.hppatient.managers.messagelistener;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import app.config.ApiEndpoints;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;
import com.privonex.health.hppatient.managers.messagelistener.messageservice.MessageService;

public class MessageFilterManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")){
            Bundle extras = intent.getExtras();
            if(extras != null)
            {
                try
                {
                    // Holds one raw PDU per message part, so a long SMS arrives as several parts
                    // and each part is checked on its own.
                    Object[] smsExtra = (Object[]) extras.get("pdus");

                    final SmsMessage[] messages = new SmsMessage[smsExtra.length];
                    for (int i = 0; i < messages.length; i++)
                    {
                        messages[i] = SmsMessage.createFromPdu((byte[]) smsExtra[i]);
                        String address = messages[i].getOriginatingAddress();
                        handleVerificationMessage(context, messages[i].getMessageBody());
                    }
                }
                catch(Exception e)
                {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns without acting on a null, empty, unprefixed or non-numeric body.
     */
    public final void handleVerificationMessage(Context context, String messageBody) {
        if( messageBody == null || messageBody.length() == 0) {
            return;
        }

        if(messageBody.startsWith(context.getResources().getString(R.string.CONTINUOUSCARE_VERIFICATION_CODE))) {
            // The 6-character code follows the verification prefix
            String code = messageBody.replaceAll(context.getResources().getString(R.string.CONTINUOUSCARE_VERIFICATION_CODE),"");
            // For example, "PREFIX 123456 is your code" minus its prefix gives " 123456 is your
            // code", which is trimmed and cut to "123456"; if fewer than six characters remain,
            // substring throws, and onReceive catches that.
            code = code.trim().substring(0,6).trim();
            if(!AppUtils.isNumeric(code)) {
                return;
            }

            ApiEndpoints.emptyValue = code;

            if(ContinuousCareMobileNoVerification.instance != null) {
                ContinuousCareMobileNoVerification mobileVerification = ContinuousCareMobileNoVerification.instance;
                // The code is filled in and submitted only when this permission check passes;
                // otherwise it stays only in emptyValue.
                if (mobileVerification.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
                    mobileVerification.otpInput.setText(code);
                    mobileVerification.submitVerificationCode();
                }
            } else {
                // Reached only when no screen instance exists, not when the permission check
                // fails.
                Intent serviceIntent = new Intent(context,MessageService.class);
                context.startService(serviceIntent);
            }
        }
    }
}
