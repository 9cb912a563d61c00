/*
 * Shows the outcome of a practice answer. onCreate reads the BackgroundId and ColorId extras sent
 * by the practice screens to set the background, tint one icon and choose a matching status bar
 * colour. It then hides five views and, depending on vocab.practiceSession.lastAnswer, plays
 * either the check or the cancel Lottie animation with its sound. A zoom animation is started on
 * the result icon, with a ResultShowAnimationListener built with this activity attached to it.
 * Back presses are ignored.
 */
package com.brabemex.brabemex.vocab.practice;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.model.ResultShowAnimationListener;

import com.airbnb.lottie.LottieAnimationView;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

public class ResultShow extends AppCompatActivity {
//pattern of showing animation after practicing
    public TextView  backgroundView;
    public ImageView tintedIcon;
    public TextView verbText,transText;
    public LottieAnimationView checkAnim, cancelAnim;
    public ImageView iconBox, resultIcon;
    public MediaPlayer trueSound, falseSound;
    public Animation zoomAnimation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before Lollipop a screen opened with extras has no title; requestWindowFeature has to
        // come before setContentView.
        if (getIntent().getExtras() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_result_show);

        checkAnim = findViewById(R.id.check);
        cancelAnim=findViewById(R.id.cancel);
        iconBox=findViewById(R.id.icb);
        resultIcon=findViewById(R.id.ResultIcon);
        backgroundView=(TextView)findViewById(R.id.background);
        tintedIcon=(ImageView) findViewById(R.id.ResultShow_Icon);
        verbText=(TextView)findViewById(R.id.ResultShow_VerbText);
        transText=(TextView)findViewById(R.id.ResultShow_TransText);

        // Both players are created whatever the answer was; only one of them is started below.
        trueSound=MediaPlayer.create(this, R.raw.true_t);
        falseSound=MediaPlayer.create(this, R.raw.false_t);

        Typeface face= Typeface.createFromAsset(getAssets(),"sans.ttf");
        verbText.setTypeface(face);
        transText.setTypeface(face);

        // SRC_ATOP keeps the icon's shape and transparency and paints its visible pixels in the
        // tint colour.
        PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            backgroundView.setBackgroundResource(extras.getInt("BackgroundId"));
            // ColorId must be a string that Color.parseColor accepts, such as the #RRGGBB values
            // the practice screens send.
            tintedIcon.setColorFilter(Color.parseColor(extras.getString("ColorId")), tintMode);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar colour is chosen by comparing BackgroundId with the known
                // backgrounds. A value matching none of them leaves the colour unchanged, but the
                // two flags below are still applied.
                if(extras.getInt("BackgroundId")==R.drawable.orthography2_background)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(ResultShow.this, R.color.Orthography2Bar));

                }else if(extras.getInt("BackgroundId")==R.drawable.orthography_backgrund)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(ResultShow.this, R.color.Orthography1Bar));

                }else if(extras.getInt("BackgroundId")==R.drawable.truefalse_background)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(ResultShow.this,R.color.TrueFalseBar));



                }else if(extras.getInt("BackgroundId")==R.drawable.p_true_icon_1)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(ResultShow.this,R.color.IconTrue1Bar));

                }
                else if(extras.getInt("BackgroundId")==R.drawable.p_true_icon_2)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(ResultShow.this,R.color.IconTrue2Bar));

                }else if(extras.getInt("BackgroundId")==R.drawable.bubble_background)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(ResultShow.this,R.color.BubbleBar));

                }else if(extras.getInt("BackgroundId")==R.drawable.new_verb)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(ResultShow.this,R.color.NewVerbBar));


                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            } else {
                // Before Lollipop the screen goes fullscreen, and only when extras were passed.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        }
        // These five views start hidden, and nothing in this class shows them again.
        resultIcon.setVisibility(View.INVISIBLE);
        verbText.setVisibility(View.INVISIBLE);
        transText.setVisibility(View.INVISIBLE);
        tintedIcon.setVisibility(View.INVISIBLE);
        iconBox.setVisibility(View.INVISIBLE);


        // lastAnswer picks which Lottie view stays visible and which sound plays. The other view
        // is hidden.
        if(vocab.practiceSession.lastAnswer) {
            cancelAnim.setVisibility(View.INVISIBLE);
            checkAnim.playAnimation();
            trueSound.start();

        }else {

            checkAnim.setVisibility(View.INVISIBLE);
            cancelAnim.playAnimation();
            falseSound.start();
        }

        // The zoom is loaded from resources and played on resultIcon. The listener, which is given
        // this activity, is attached to the same Animation object.
        zoomAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
        resultIcon.startAnimation(zoomAnimation);

        zoomAnimation.setAnimationListener(new ResultShowAnimationListener(this));

    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
