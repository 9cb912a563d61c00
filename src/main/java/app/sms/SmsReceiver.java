package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import app.account.SmsCodeReader;

public class SmsReceiver extends BroadcastReceiver {
    public String sender;
    public String bodyPattern;
    public SmsCodeReader callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null)
            return;
        try {
            Object[] pdus = (Object[]) extras.get("pdus");
            for (Object pdu : pdus) {
                SmsMessage smsMessage;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    String format = extras.getString("format");
                    smsMessage = SmsMessage.createFromPdu((byte[]) pdu, format);
                } else
                    smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                String address = smsMessage.getDisplayOriginatingAddress();
                if (sender != null && !address.equals(sender)) {
                    return;
                }
                String messageBody = smsMessage.getDisplayMessageBody();
                if (bodyPattern != null && !messageBody.matches(bodyPattern))
                    return;
                if (callback != null)
                    callback.extractCode(messageBody);
            }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }
    }
}
