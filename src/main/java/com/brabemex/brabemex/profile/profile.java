/*
 * Shows the account screen. onCreate styles the status bar, inflates the layout, applies the
 * sans.ttf asset font to the labels, and gives each tappable view a listener object built with
 * this activity. It then reads the stored user name from the private "MySharedPref" preferences.
 * That value fills the name view, picks the log-in or log-out label and sets the shared
 * MainActivity.hasUserName flag. A grade label is chosen from MainActivity.baseId, and about 100
 * ms after onCreate posts it, a PurchaseStatusChecker runs. Back navigation finishes this screen
 * and opens the vocab screen with a slide animation.
 */
package com.brabemex.brabemex.profile;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.account.AboutClickListener;
import app.account.BaseSelectClickListener;
import app.account.DialClickListener;
import app.account.OpenConversationClickListener;
import app.account.OpenGuidClickListener;
import app.account.OpenVocabClickListener;
import app.account.ProfileLogoutClickListener;
import app.account.ProfileToGrammarListener;
import app.account.ProfileToSearchListener;
import app.account.PurchaseClickListener;
import app.account.PurchaseStatusChecker;
import app.account.SupportEmailListener;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

public class profile extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;
    public static int state;
    public SharedPreferences preferences;
    /**
     * Set in onCreate from the layout. The name and login views get their text from the stored
     * user name, and the grade view gets its text from MainActivity.baseId.
     */
    public TextView userNameView,gradeTextView,loginTextView;

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity. The vocab screen is then started with the
        // in_right/out_left custom animation.
        super.onBackPressed();
        startActivity(new Intent(this, vocab.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar is tinted with R.color.bar. Clearing translucent status
        // and drawing system bar backgrounds are both needed for setStatusBarColor to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.bar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }
        else{this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // On older versions the title is removed and the window goes full screen instead.
            // requestWindowFeature has to run before setContentView below, or Android throws
            // because content was already added.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_profile);
        final TextView conversationBtn = (TextView) findViewById(R.id.ConversationBtn);
        final TextView grammarBtn = (TextView) findViewById(R.id.GrammarBtn);
        final TextView searchBtn = (TextView) findViewById(R.id.SearchBtn);
        final TextView vocabBtn = (TextView) findViewById(R.id.VocabBtn);
        TextView title = (TextView) findViewById(R.id.title);

        Typeface font = Typeface.createFromAsset(getAssets(), "sans.ttf");
        title.setTypeface(font);

        // Each navigation and action listener is constructed with this activity.
        conversationBtn.setOnClickListener(new OpenConversationClickListener(profile.this));
        grammarBtn.setOnClickListener(new ProfileToGrammarListener(profile.this));
        searchBtn.setOnClickListener(new ProfileToSearchListener(profile.this));
        vocabBtn.setOnClickListener(new OpenVocabClickListener(profile.this));

        userNameView = (TextView) findViewById(R.id.UserName);
        TextView selectLesson = (TextView) findViewById(R.id.LessonTextView);
        TextView selectLesson2 = (TextView) findViewById(R.id.LessonTextView2);
        TextView selectEmail = (TextView) findViewById(R.id.EmailTextView);
        TextView selectContact = (TextView) findViewById(R.id.ContactTextView);
        TextView selectMarket = (TextView) findViewById(R.id.MarketTextView);
        TextView selectGuid = (TextView) findViewById(R.id.GuidTextView);
        TextView selectAbout = (TextView) findViewById(R.id.AboutTextView);
        gradeTextView = (TextView) findViewById(R.id.BaseTextView2);
        TextView selectGrade = (TextView) findViewById(R.id.BaseBoxTextView);
        loginTextView = (TextView) findViewById(R.id.LoginTextView);
        TextView baseTextView = (TextView) findViewById(R.id.BaseTextView);

        Typeface font2 = Typeface.createFromAsset(getAssets(), "sans.ttf");
        loginTextView.setTypeface(font2);
        selectLesson.setTypeface(font2);
        selectEmail.setTypeface(font2);
        selectContact.setTypeface(font2);
        selectMarket.setTypeface(font2);
        selectGuid.setTypeface(font2);
        selectAbout.setTypeface(font2);
        selectLesson2.setTypeface(font2);
        gradeTextView.setTypeface(font2);
        userNameView.setTypeface(font2);
        baseTextView.setTypeface(font2);

        loginTextView.setOnClickListener(new ProfileLogoutClickListener(profile.this));

        selectMarket.setOnClickListener(new PurchaseClickListener(profile.this));

        selectGrade.setOnClickListener(new BaseSelectClickListener(profile.this));

        selectAbout.setOnClickListener(new AboutClickListener(profile.this));

        selectGuid.setOnClickListener(new OpenGuidClickListener(profile.this));

        selectEmail.setOnClickListener(new SupportEmailListener(profile.this));

        selectContact.setOnClickListener(new DialClickListener(profile.this));
        // A missing key yields the empty default, which counts as logged out: the name view gets a
        // single space, hasUserName becomes false and the log-in label is shown. Any stored name
        // is shown as is, with hasUserName true and the log-out label.
        String username = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("UserName","");
        if (username.equals("")){
            userNameView.setText(" ");
            MainActivity.hasUserName = false;
            loginTextView.setText("وارد شدن به حساب کاربری");

        }else {
            userNameView.setText(username);
            MainActivity.hasUserName = true;
            loginTextView.setText("خارج شدن از حساب کاربری");

        }

        // Grades 7 through 12 map to their own labels. Any other baseId, such as 0, falls back to
        // the grade seven label.
        if (MainActivity.baseId==7){
            gradeTextView.setText("پایه هفتم");
        }else if (MainActivity.baseId==8){
            gradeTextView.setText("پایه هشتم");
        }else if (MainActivity.baseId==9){
            gradeTextView.setText("پایه نهم");
        }else if (MainActivity.baseId==10){
            gradeTextView.setText("پایه دهم");
        }else if (MainActivity.baseId==11){
            gradeTextView.setText("پایه یازدهم");
        }else if (MainActivity.baseId==12){
            gradeTextView.setText("پایه دوازدهم");
        }else {
            gradeTextView.setText("پایه هفتم");
        }

        // A Handler created here on the UI thread posts to the main looper, so
        // PurchaseStatusChecker runs there about 100 ms later, after the views above are set up.
        final Handler handler = new Handler();
        handler.postDelayed(new PurchaseStatusChecker(profile.this), 100);

    }

}
