/*
 * Runs a spoken-sentence exam for the current conversation and level. onCreate collects each
 * sentence that has more than one word, together with its translation and audio name, into three
 * lists kept in the same order. ExamPagerAdapter turns these lists into pages of a ViewPager. Each
 * answer from a SentenceCardFragment arrives in onAction, which updates the counters, plays a
 * check or cancel animation with a sound, and may show a closing dialog. The animator listeners
 * added in onCreate are attached to those same two animations. A finished exam is recorded in
 * SharedPreferences under a key built from baseId and defaultLevel.
 */
package com.brabemex.brabemex.conversation.exam;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.exam.card.ExamExitDialogCloseListener;
import app.exam.card.ExamTouchBlocker;
import app.exam.card.ExamExitDialogOkListener;
import app.exam.card.ExamPageAdvanceListener;
import app.exam.card.ExamPageSwitchListener;
import app.exam.card.ExamPagerAdapter;
import app.exam.card.ExamExitDialogListener;
import app.exam.card.ExamExitClickListener;
import app.sentence.ui.SentenceCardFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;

import java.util.ArrayList;

public class Exam extends AppCompatActivity implements SentenceCardFragment.OnActionListener {

    public LottieAnimationView checkAnimation, cancelAnimation;

    public ViewPager pager;

    public ProgressBar progressBar;

    /**
     * sentences, translations and audioNames share indexes; entry k of each belongs to the same
     * kept sentence.
     */
    public final ArrayList<String> sentences = new ArrayList<>();
    public final ArrayList<String> translations = new ArrayList<>();
    public final ArrayList<String> audioNames = new ArrayList<>();

    public int currentPage = 0;

    /**
     * Value every counter is reset to in onCreate.
     */
    public static final int START =  0;
    public  int correctCount = 0;
    /**
     * Counts every onAction call, whatever the result, and decides when the exam is complete.
     */
    public int answeredCount = 0;
    public int wrongCount = 0;

    /**
     * Created in onCreate and released in onDestroy; onAction restarts them for each answer.
     */
    public   MediaPlayer correctPlayer , wrongPlayer;

    @Override
    public void onAction(int val) {
        answeredCount++;
        if(val==0){

            wrongCount++;
            cancelAnimation.setVisibility(View.VISIBLE);
            cancelAnimation.playAnimation();
            wrongPlayer.start();
        }
        else if(val==1){

            correctCount++;
            checkAnimation.setVisibility(View.VISIBLE);
            checkAnimation.playAnimation();
            correctPlayer.start();
        }
        else if(val == 2 ){
            cancelAnimation.setVisibility(View.VISIBLE);
            cancelAnimation.playAnimation();
            wrongPlayer.start();
        }



        // Checked first: for example, 4 wrong with 1 correct shows this dialog, while 4 wrong with
        // 2 correct falls through.
        if(wrongCount>3 && correctCount<2){

            new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("خوبی مهندس ؟")
                        .setContentText( "میخوای یه کم بیشتر تمرین کنی بعد بیای امتحان بدی ؟")
                        .setConfirmClickListener(new ExamExitDialogCloseListener(this))
                        .show();


        }else if(wrongCount > 5){
            // Reached only when the first check fails, for example 6 wrong with 3 correct.
            new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("بد نبود")
                    .setContentText( "اما بازم باید بیشتر تمرین کنی")
                    .setConfirmClickListener(new ExamExitDialogOkListener(this))
                    .show();
        }else if(answeredCount == sentences.size()*5-1  ){

            SharedPreferences preferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The key has the form Exam_<baseId>_<level>, and true marks that exam as passed.
            editor.putBoolean(("Exam_"+ MainActivity.baseId.toString()+"_"+MainActivity.defaultLevel.toString()),true);
            editor.apply();


            new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("آفرین ")
                    .setContentText( "تو امتحان موفق شدی ")
                    .setConfirmClickListener(new ExamExitDialogListener(this))
                    .show();
        }
    }

    @Override
    public void onBackPressed() {

        // audioNames is cleared after super returns, then the conversation screen is started with
        // a fade.
        super.onBackPressed();
        audioNames.clear();
        Intent intent = new Intent(this, conversation.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        startActivity(intent,options.toBundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The feedback sounds are let go with the screen.
        correctPlayer.release();
        wrongPlayer.release();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Color the status bar where supported, otherwise go full screen without a title
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_exam);

        SharedPreferences preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Same download marker as the dialog screen: 10 under ConDown plus baseId sets the shared
        // flag, and nothing here sets it back to false.
        boolean download = preferences.getInt(("ConDown"+ MainActivity.baseId),0)==10;

        if(download){
            MainActivity.conDownloaded=true;
        }

        checkAnimation = findViewById(R.id.check);
        cancelAnimation = findViewById(R.id.cancel);
        // Short sounds for correct and wrong feedback, started from onAction.
        correctPlayer = MediaPlayer.create(this, R.raw.true_t);
        wrongPlayer = MediaPlayer.create(this, R.raw.false_t);
        pager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progressBar8);


        TextView title = (TextView) findViewById(R.id.title);
        Typeface sans = Typeface.createFromAsset(getAssets(), "sans.ttf");
        title.setTypeface(sans);

        ImageView exit = (ImageView) findViewById(R.id.imageView23);

        // The check and cancel animations each get their own listener, so a correct answer and a
        // wrong one are followed up differently.
        checkAnimation.addAnimatorListener(new ExamPageAdvanceListener(this));
        cancelAnimation.addAnimatorListener(new ExamPageSwitchListener(this));

        exit.setOnClickListener(new ExamExitClickListener(this));

        // The lists are final, so they are emptied rather than replaced before being filled again.
        currentPage = 0;
        correctCount =  0;
        answeredCount = 0;
        wrongCount = 0;
        audioNames.clear();
        sentences.clear();
        translations.clear();

        // The sentence count is stored as a string resource named z_<baseId>_<level>, the same
        // name the dialog screen uses.
        int sentenceCount = Integer.parseInt(getString(getResources().getIdentifier("z_"+MainActivity.baseId+"_"+ MainActivity.defaultLevel, "string", getPackageName())));
        for(int i = 1; i < sentenceCount+1; i++) {
            int index = getResources().getIdentifier("s_"+MainActivity.baseId+"_"+MainActivity.defaultLevel+"_"+i, "string", getPackageName());
            int index2 = getResources().getIdentifier("y_"+MainActivity.baseId+"_"+MainActivity.defaultLevel+"_"+i, "string", getPackageName());
            String st1 = getString(index);
            st1 = st1.replaceAll("[^a-zA-Z ]", ""); // keep only letters and spaces
            st1 = st1.toLowerCase().trim();
            // For example "How are you?" becomes "how are you" with three words and is kept, while
            // "Hi!" becomes "hi" with one word and is skipped; the unmodified text is what gets
            // stored.
            String[] sentencesTxtArray = st1.split(" ");
            if(sentencesTxtArray.length > 1){
                sentences.add(getString(index));
                translations.add(getString(index2));
                // Only the audio name is kept; its number i is the original sentence number, which
                // can skip values when sentences are dropped.
                audioNames.add("m_"+MainActivity.baseId+"_"+MainActivity.defaultLevel+"_"+i);
            }
        }


        // Microphone access is requested with request code 1 only when it is not already granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 1);
        }
        // Counters are set to START a second time just before the pager is built.
        answeredCount = START;
        wrongCount = START;
        correctCount = START;
        // The adapter receives the same three list instances, not copies made here.
        ExamPagerAdapter adapter = new ExamPagerAdapter(this,getSupportFragmentManager(), sentences, translations, audioNames);
        pager.setAdapter(adapter);
        pager.setPageMargin(40);
        // Up to three pages on each side of the current one stay built.
        pager.setOffscreenPageLimit(3);
        // With 5 kept sentences the maximum is 24, the same number of answers that completes the
        // exam.
        progressBar.setMax(sentences.size()*5-1);

        pager.setCurrentItem(currentPage);
        pager.setOnTouchListener(ExamTouchBlocker.INSTANCE);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Progress is set to the selected page index, counted from 0.
                progressBar.setProgress(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }
}
