/*
 * Runs a true-or-false round for the session's current item. onCreate stores the item in
 * vocab.currentItem, draws the level bars and slot icons, and shows the item's word. Under it,
 * with equal odds, it shows either the item's own image or the image for one id returned by
 * randomChoiceIds(1), and randomChoice records which case was chosen. The true and false click
 * listeners are each built with this activity. openResult opens ResultShow with this screen's
 * background and tint, and back pauses the study timer and returns to the vocab screen.
 */
package com.brabemex.brabemex.vocab.practice;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.model.TrueFalseFalseListener;
import app.model.TrueFalseTrueListener;

import app.common.util.strings.ActivityTransitions;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.List;
import java.util.Random;

public class TrueFalse extends AppCompatActivity {

    /**
     * trueIcon and falseIcon carry the two answer listeners; topIcon shows the picture being
     * judged.
     */
    public ImageView  trueIcon,falseIcon,topIcon;
    public TextView timerText;
    public TextView questionText;
    /**
     * 0 means the item's own image is shown. 1 means an id from randomChoiceIds supplied the image.
     */
    public int randomChoice=0;

    public ImageView slotIcon1, slotIcon2, slotIcon3, slotIcon4, slotIcon5,slotIcon6,slotIcon7;
    public ProgressBar stageBar1, stageBar2, stageBar3,stageBar4,stageBar5,stageBar6,stageBar7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(TrueFalse.this, R.color.TrueFalseBar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        setContentView(R.layout.activity_true_false);

       timerText=(TextView)findViewById(R.id.Timer);

       topIcon=(ImageView)findViewById(R.id.TrueFalse_TopIcon);
       trueIcon=(ImageView)findViewById(R.id.TrueFalse_TrueIcon);
       falseIcon=(ImageView)findViewById(R.id.TrueFalse_FalseIcon);

       questionText=(TextView)findViewById(R.id.TrueFalse_Text);



        stageBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        stageBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        stageBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        stageBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        stageBar5 = (ProgressBar) findViewById(R.id.progressBar5);
        stageBar6 = (ProgressBar) findViewById(R.id.progressBar6);
        stageBar7 = (ProgressBar) findViewById(R.id.progressBar7);
        slotIcon1 = (ImageView)findViewById(R.id.imageView1);
        slotIcon2 = (ImageView)findViewById(R.id.imageView2);
        slotIcon3 = (ImageView)findViewById(R.id.imageView3);
        slotIcon4 = (ImageView)findViewById(R.id.imageView4);
        slotIcon5 = (ImageView)findViewById(R.id.imageView5);
        slotIcon6 = (ImageView)findViewById(R.id.imageView6);
        slotIcon7 = (ImageView)findViewById(R.id.imageView7);

        // Unlike Orthography2, this screen makes no Enough check first, so the session's current
        // item is taken as it is.
        vocab.currentItem = vocab.practiceSession.currentItem();
        // The bars and slots are drawn as in Orthography2. Bars for levels below the item's level
        // are set to 11 with icb slots, the current level's bar gets currentStage, and higher
        // slots up to the sixth get icb4. Example: level 4 with currentStage 3 gives bars 1 to 4
        // at 11, bar 5 at 3, slots 1 to 4 icb and slots 5 and 6 icb4.
        if(vocab.currentItem.level==0){
            stageBar1.setProgress(vocab.currentItem.currentStage);
            slotIcon1.setImageResource(R.drawable.icb4);
            slotIcon2.setImageResource(R.drawable.icb4);
            slotIcon3.setImageResource(R.drawable.icb4);
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);

        }else if(vocab.currentItem.level==1){
            slotIcon2.setImageResource(R.drawable.icb4);
            slotIcon3.setImageResource(R.drawable.icb4);
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);

            slotIcon1.setImageResource(R.drawable.icb);
            stageBar1.setProgress(11);
            stageBar2.setProgress(vocab.currentItem.currentStage);



        }else if(vocab.currentItem.level==2){
            slotIcon3.setImageResource(R.drawable.icb4);
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);


            stageBar1.setProgress(11);
            stageBar2.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            stageBar3.setProgress(vocab.currentItem.currentStage);

        }else if(vocab.currentItem.level==3){
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);


            stageBar1.setProgress(11);
            stageBar2.setProgress(11);
            stageBar3.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            stageBar4.setProgress(vocab.currentItem.currentStage);

        }else if(vocab.currentItem.level==4){
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);


            stageBar1.setProgress(11);
            stageBar2.setProgress(11);
            stageBar3.setProgress(11);
            stageBar4.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            stageBar5.setProgress(vocab.currentItem.currentStage);

        }
        else if(vocab.currentItem.level==5){
            slotIcon6.setImageResource(R.drawable.icb4);


            stageBar1.setProgress(11);
            stageBar2.setProgress(11);
            stageBar3.setProgress(11);
            stageBar4.setProgress(11);
            stageBar5.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            slotIcon5.setImageResource(R.drawable.icb);
            stageBar6.setProgress(vocab.currentItem.currentStage);

        }
        else if(vocab.currentItem.level==6){
            stageBar1.setProgress(11);
            stageBar2.setProgress(11);
            stageBar3.setProgress(11);
            stageBar4.setProgress(11);
            stageBar5.setProgress(11);
            stageBar6.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            slotIcon5.setImageResource(R.drawable.icb);
            slotIcon6.setImageResource(R.drawable.icb);
            stageBar7.setProgress(vocab.currentItem.currentStage);

        }
        else if(vocab.currentItem.level>=7){
            stageBar1.setProgress(11);
            stageBar2.setProgress(11);
            stageBar3.setProgress(11);
            stageBar4.setProgress(11);
            stageBar5.setProgress(11);
            stageBar6.setProgress(11);
            stageBar7.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            slotIcon5.setImageResource(R.drawable.icb);
            slotIcon6.setImageResource(R.drawable.icb);
            slotIcon7.setImageResource(R.drawable.icb);

        }

        // The word is shown as stored, without the uppercasing that Orthography2 applies.
        questionText.setText(vocab.currentItem.verb);
        // nextInt(2) returns 0 or 1 with equal odds, which decides which picture topIcon gets.
        randomChoice =new Random().nextInt(2);
        if(randomChoice ==0) {
            Bitmap bmp = MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId);
            topIcon.setImageBitmap(bmp);
        }
        else
        {
            //set photo wrong
            List<Integer> otherIds= vocab.practiceSession.randomChoiceIds(1);
            // Only the first id in the returned list is used; ActivityTransitions.setIconImage
            // puts that id's image from the lesson store into topIcon.
            ActivityTransitions.setIconImage(otherIds.get(0),MainActivity.lessonStore,topIcon);

        }
        // The asset font is applied to the word only, as this screen has no other text choices.
        Typeface face= Typeface.createFromAsset(getAssets(),"sans.ttf");
        questionText.setTypeface(face);

        // The timer is pointed at this screen's Timer view before it is started, so its updates
        // draw here.
        MainActivity.studyTimer.timerView=timerText;
        MainActivity.studyTimer.start();

        trueIcon.setOnClickListener(new TrueFalseTrueListener(this));
       falseIcon.setOnClickListener(new TrueFalseFalseListener(this));

    }
    //go to result page
    public final void openResult()
    {
        // This activity is not finished here. In ResultShow, BackgroundId truefalse_background
        // selects TrueFalseBar, the same status bar colour this screen sets in onCreate, and
        // ColorId becomes the icon tint.
        Intent intent = new Intent(TrueFalse.this, ResultShow.class);

        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in2, R.anim.fade_out2);
        Bundle animationBundle = options.toBundle();
        intent.putExtra("BackgroundId", R.drawable.truefalse_background);
        intent.putExtra("ColorId", "#360A31");
        startActivity(intent, animationBundle);
    }

    @Override
    public void onBackPressed() {
        // The voice helper is paused before moving on. super is not called; the lesson screen is
        // opened with a fade and this activity is finished.
        MainActivity.studyTimer.paused=1;
        Intent intent=new Intent(TrueFalse.this,vocab.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in, R.anim.fade_out);
        Bundle animationBundle = options.toBundle();
        startActivity(intent,animationBundle);
        finish();
    }



}
