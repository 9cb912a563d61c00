package app.sms;

import android.app.Activity;
import android.content.IntentFilter;

import app.account.SmsCodeReader;

public class SmsRegistrar {
    public Activity activity;
    public SmsCodeReader callback;
    public SmsReceiver smsReceiver;

    public SmsRegistrar(Activity activity, SmsCodeReader callback) {
        this.activity = activity;
        this.callback = callback;
        smsReceiver = new SmsReceiver();
        smsReceiver.callback = callback;
    }

    public final void registerReceiver() {
        smsReceiver = new SmsReceiver();
        smsReceiver.callback = callback;
        // Accept messages from any sender with any body
        smsReceiver.sender = null;
        smsReceiver.bodyPattern = null;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        activity.registerReceiver(smsReceiver, intentFilter);
    }
}
