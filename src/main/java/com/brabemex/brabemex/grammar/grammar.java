/*
 * The grammar tab screen. It styles the window and title and wires the four tab buttons to their
 * navigation listeners; the back key returns to the vocab screen.
 */
package com.brabemex.brabemex.grammar;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.navigation.OpenConversationListener;
import app.navigation.OpenProfileListener;
import app.navigation.OpenSearchListener;
import app.navigation.OpenVocabListener;

import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

/**
 * Grammar tab. It holds no grammar content yet, only its title and the tab bar.
 */
public class grammar extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back always leads to vocab, with the same slide as the vocab tab.
        super.onBackPressed();
        startActivity(new Intent(this, vocab.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.in_left, R.anim.out_right).toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar takes the app's bar color. Older versions drop the
        // title and go full screen, and requestWindowFeature must come before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_grammar);

        TextView vocabBtn = findViewById(R.id.VocabBtn);
        TextView conversationBtn = findViewById(R.id.ConversationBtn);
        TextView searchBtn = findViewById(R.id.SearchBtn);
        TextView profileBtn = findViewById(R.id.ProfileBtn);
        TextView title = findViewById(R.id.title);

        // The face is read from the bundled sans.ttf asset and applied to the title only.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "sans.ttf");
        title.setTypeface(typeface);

        // Each tab listener gets this activity, so it can start its screen from here.
        vocabBtn.setOnClickListener(new OpenVocabListener(this));
        conversationBtn.setOnClickListener(new OpenConversationListener(this));
        searchBtn.setOnClickListener(new OpenSearchListener(this));
        profileBtn.setOnClickListener(new OpenProfileListener(this));
    }
}
