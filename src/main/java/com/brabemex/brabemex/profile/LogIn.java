/*
 * Login screen with phone and name fields and two submit buttons. One button is handled by
 * LoginSubmitListener and the other by PhoneOnlyLoginListener, while the back image and back text
 * each get their own listener toward the profile screen. Each listener receives this activity, and
 * the inputs, progress bar and buttons sit in public fields that hold these views once onCreate
 * has run.
 */
package com.brabemex.brabemex.profile;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.account.LoginSubmitListener;
import app.account.LoginToProfileListener;
import app.account.LoginToProfileSkipListener;
import app.account.PhoneOnlyLoginListener;
import app.account.RegistrationRequester;

import com.brabemex.brabemex.R;

public class LogIn extends AppCompatActivity
{
    public EditText phoneInput,nameInput;
    public RegistrationRequester loginTask;
    public ProgressBar progressBar;
    public Button LoginBtn,NewLoginBtn;
    public TextView BackTextView;
    public ImageView BackBtn;
    @Override
    public void onBackPressed() {
        // Back does not call super; it starts profile with a fade, leaving this activity on the
        // stack.
        Intent intent = new Intent(LogIn.this, profile.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        startActivity(intent, options.toBundle());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is tinted; older versions use a fullscreen window
        // without a title, which must be requested before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        else{
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_log_in);
        nameInput=(EditText) findViewById(R.id.EditTextName);
        BackTextView=(TextView) findViewById(R.id.BackTextView);
        TextView brabeMex=(TextView) findViewById(R.id.textMak);
        BackBtn=(ImageView) findViewById(R.id.BackBtn);
        // The title uses dast.ttf. A single sans.ttf typeface is loaded once and applied to every
        // other text view, input and button.
        brabeMex.setTypeface(Typeface.createFromAsset(getAssets(),"dast.ttf"));
        Typeface sans=Typeface.createFromAsset(getAssets(),"sans.ttf");
        phoneInput=(EditText) findViewById(R.id.EditTextPhone);
        phoneInput.setTypeface(sans);
        nameInput.setTypeface(sans);
        TextView naamat=(TextView)findViewById(R.id.textView33);
        BackTextView.setTypeface(sans);
        naamat.setTypeface(sans);
        progressBar=(ProgressBar) findViewById(R.id.ProgressBar);
        // GONE rather than INVISIBLE, so the bar takes no layout space until something makes it
        // visible.
        progressBar.setVisibility(View.GONE);
        NewLoginBtn=(Button) findViewById(R.id.NewLoginBtn);
        NewLoginBtn.setTypeface(sans);
        LoginBtn=(Button) findViewById(R.id.LoginBtn);
        LoginBtn.setTypeface(sans);
        TextView privacyLink = (TextView) findViewById(R.id.textView31);
        // The anchor markup makes the text render as a link. LinkMovementMethod is required for
        // taps on it to open the target; without it the text looks like a link but does nothing.
        privacyLink.setText(Html.fromHtml("<a href='https://learning.example/app/privacy'> سیـاست حریـم خصـوصی نمـونه</a>"));
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Click handling lives in separate listener classes. All four get this activity so they
        // can read the public fields, and none of them is attached until the views have been
        // looked up.
        BackBtn.setOnClickListener(new LoginToProfileListener(LogIn.this));
        BackTextView.setOnClickListener(new LoginToProfileSkipListener(LogIn.this));
        NewLoginBtn.setOnClickListener(new LoginSubmitListener(LogIn.this));
        LoginBtn.setOnClickListener(new PhoneOnlyLoginListener(LogIn.this));
    }
}
