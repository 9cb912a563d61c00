/*
 * Collects a five-character code typed into the field and submits it, together with the role and
 * user name taken from the launching intent, as soon as the field reaches that length. A
 * non-cancelable progress dialog is shown for each submission and passed to the requester.
 * Separately, the SMS receiver held by smsRegistrar is registered in onStart, or later in the
 * permission callback, once both SMS permissions are granted, and is unregistered in onStop.
 */
package com.brabemex.brabemex.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.account.ActivationRequester;
import app.account.SmsCodeReader;
import app.sms.SmsRegistrar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.R;

public class CodeSend extends AppCompatActivity {
    public Intent launchIntent;
    public ActivationRequester sender;
    public EditText editText;
    public SmsRegistrar smsRegistrar;
    public SweetAlertDialog pDialog;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is tinted with the bar color. Older versions drop
        // the title and go fullscreen instead, and requestWindowFeature must run before
        // setContentView or it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        else{
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_codesend);
        editText = (EditText) findViewById(R.id.editText);
        launchIntent = getIntent();
        // Built once and reused for every submission. Because it is not cancelable, the user
        // cannot dismiss it while a request is running.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only at exactly five characters. Typing "1234" sends nothing, the fifth
                // digit sends "12345", and a sixth character sends nothing. Deleting and retyping
                // the fifth character sends again, with a fresh ActivationRequester each time.
                if(s.length()==5){
                    pDialog.show();
                    sender = new ActivationRequester(CodeSend.this);
                    // If the intent lacks the extras, "ROL" falls back to 0 and "UserName" comes
                    // back as null.
                    sender.sendActivation(launchIntent.getIntExtra("ROL",0), launchIntent.getStringExtra("UserName"), s.toString(), pDialog);
                }
            }
        });
        // Must be assigned here because onStart, which always runs after onCreate, dereferences
        // smsRegistrar.
        smsRegistrar = new SmsRegistrar(this, new SmsCodeReader(this));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 12 is the request code used for the SMS permissions in onStart
        if (requestCode == 12 && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Results follow the order of the request array, RECEIVE_SMS then READ_SMS, so both
            // must be granted. If the request was interrupted, grantResults is empty and
            // registration is skipped.
            smsRegistrar.registerReceiver();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Activity activity = smsRegistrar.activity;
        boolean granted = true;
        // Below API 23 permissions are granted at install, so registration happens directly.
        // Otherwise, if either permission is missing, both are requested under code 12 and
        // registration waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(activity, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, "android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"}, 12);
            granted = false;
        }
        if (granted) {
            smsRegistrar.registerReceiver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Registration may still be pending here, for example while permission was denied. In
            // that case unregisterReceiver throws IllegalArgumentException, which the catch
            // absorbs.
            smsRegistrar.activity.unregisterReceiver(smsRegistrar.smsReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
        }
    }

}
