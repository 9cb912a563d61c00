/*
 * Runs a spelling drill for the session's current item. onCreate takes the item from
 * vocab.practiceSession into the shared vocab.currentItem and draws the seven level bars and slot
 * icons. It then shows the item's image and covers the uppercased word with one dash per
 * character. showLetters fills the five choice views with random A–Z letters, with the word's next
 * letter placed at correctIndex, and then advances letterIndex; fillBlank copies a chosen view's
 * letter over the first remaining dash. The five click listeners are each built with this
 * activity, openResult opens ResultShow with this screen's background and tint, and back pauses
 * the study timer and returns to the vocab screen.
 */
package com.brabemex.brabemex.vocab.practice;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.practice.ReviewStatus;
import app.model.OrthographyChoice0Listener;
import app.model.OrthographyChoice1Listener;
import app.model.OrthographyChoice2Listener;
import app.model.OrthographyChoice3Listener;
import app.model.OrthographyChoice4Listener;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Random;

public class Orthography2 extends AppCompatActivity {

    public Vibrator vibrator;
    public ImageView topIcon;
    public TextView mainText;
    /**
     * The five choice views. Indexes 0 to 4 are the slots that showLetters fills, that
     * correctIndex points into and that fillBlank reads from.
     */
    public final TextView[] answerTexts = new TextView[5];

    /**
     * Characters of the uppercased word, read one at a time by showLetters through letterIndex.
     */
    public char[] letters;
    public String word = "";
    /**
     * Set from word.length() in onCreate; it is also the number of dashes first shown in mainText,
     * except that an empty word still gets one dash.
     */
    public int wordLength;

    public TextView timerText;

    /**
     * Index in letters of the letter the next showLetters call offers. Each call reads it and then
     * adds one, so it is already 1 once onCreate has made the first call.
     */
    public int letterIndex=0;
    /**
     * Slot from 0 to 4 whose view holds the right letter after the latest showLetters call.
     */
    public int correctIndex;

    public int mistakeCount = 0;

    public ImageView slotIcon1, slotIcon2, slotIcon3, slotIcon4, slotIcon5, slotIcon6,slotIcon7;
    public ProgressBar stageBar1, stageBar2, stageBar3,stageBar4,stageBar5,stageBar6,stageBar7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(Orthography2.this, R.color.Orthography2Bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        } else {
            // Before Lollipop, the title bar is dropped before setContentView, as
            // requestWindowFeature requires, and the window goes fullscreen instead of having its
            // status bar coloured.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        setContentView(R.layout.activity_orthography2);
        timerText=(TextView)findViewById(R.id.Timer);

       topIcon=(ImageView)findViewById(R.id.Orthography_TopIcon);
       mainText=(TextView)findViewById(R.id.Orthography_MainText);

       answerTexts[0]=(TextView)findViewById(R.id.Orthography_Text);
       answerTexts[1]=(TextView)findViewById(R.id.Orthography_Text1);
       answerTexts[2]=(TextView)findViewById(R.id.Orthography_Text2);
       answerTexts[3]=(TextView)findViewById(R.id.Orthography_Text3);
       answerTexts[4]=(TextView)findViewById(R.id.Orthography_Text4);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);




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


        // When the session reports Enough, the screen shows a toast and leaves through
        // onBackPressed. The return stops currentItem from drawing another item.
        if (vocab.practiceSession.getStatus() == ReviewStatus.Enough) {
            Toast.makeText(Orthography2.this,"به اندازه کافی تمرین کرده اید",Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }

        // The item is kept in the static vocab.currentItem, which TrueFalse fills the same way,
        // and the rest of onCreate reads it from there.
        vocab.currentItem=vocab.practiceSession.currentItem();

        // Each level up to 7 owns one bar and slot. Bars for levels below the item's level are set
        // to 11 and their slots get icb, the current level's bar shows currentStage, and higher
        // slots up to the sixth get icb4. Example: level 2 with currentStage 5 gives bars 1 and 2
        // at 11, bar 3 at 5, slots 1 and 2 icb and slots 3 to 6 icb4.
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
        else if(vocab.currentItem.level==7){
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


       // The picture is looked up in the lesson store by the item's dbId.
       topIcon.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));

       // Uppercasing lets each letter be compared with the A–Z pool that showLetters draws its
       // decoys from.
       word=vocab.currentItem.verb.toUpperCase();
       wordLength=word.length();
       letters=word.toCharArray();

       StringBuilder sb=new StringBuilder();

       // One dash is added before the loop and one for each further character, so a four-letter
       // word gives four dashes, and a one-letter or empty word gives a single dash.
       sb.append("-");

       for(int i=1;i<wordLength;i++) {
           sb.append("-");
       }

       mainText.setText(sb.toString());
       sb.delete(0,sb.length());
        // The same asset font is set on the dash line and on all five choices, so a filled-in
        // letter looks like the option it came from.
        Typeface face= Typeface.createFromAsset(getAssets(),"sans.ttf");
        mainText.setTypeface(face);
        for(int i=0;i<5;i++)
            answerTexts[i].setTypeface(face);
       // This call must come after word and letters are set, because showLetters reads
       // letters[letterIndex]. This first call offers the word's first letter.
       showLetters();

        // The timer is pointed at this screen's Timer view before it is started, so its updates
        // draw here.
        MainActivity.studyTimer.timerView=timerText;
        MainActivity.studyTimer.start();

       // Each listener receives this activity. The digit in the listener's name matches the
       // answerTexts slot it is attached to.
       answerTexts[0].setOnClickListener(new OrthographyChoice0Listener(this));
        answerTexts[1].setOnClickListener(new OrthographyChoice1Listener(this));
        answerTexts[2].setOnClickListener(new OrthographyChoice2Listener(this));
        answerTexts[3].setOnClickListener(new OrthographyChoice3Listener(this));
        answerTexts[4].setOnClickListener(new OrthographyChoice4Listener(this));



    }
    //go to result page
    public final void openResult()
    {
        // This screen is not finished here and stays under ResultShow. The two extras tell
        // ResultShow which background to set, which status bar colour to match and what colour to
        // tint its icon.
        Intent intent = new Intent(this, ResultShow.class);

        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in2, R.anim.fade_out2);
        Bundle bndlanimation = options.toBundle();
        intent.putExtra("BackgroundId", R.drawable.orthography2_background);
        intent.putExtra("ColorId", "#41350D");
        startActivity(intent, bndlanimation);
    }
    //show random letters
    public final void showLetters(){
        // Precondition: letterIndex must be below wordLength, otherwise this read throws
        // ArrayIndexOutOfBoundsException.
        char answer=letters[letterIndex];
        Random r=new Random();
        StringBuilder sb=new StringBuilder(5);
        char temp;
        for(int i=0;i<5;i++)
        {
            // A letter is redrawn until it differs from the answer, so none of the five decoys is
            // the right letter, though decoys may repeat among themselves. An answer outside A–Z
            // never matches, so the loop then ends on the first draw.
            do
            {
                temp = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(r.nextInt(26));
            }
            while(temp == answer);

            sb.append(temp);
        }
        String str=sb.toString();
        for(int i=0;i<5;i++)
            answerTexts[i].setText(str.substring(i,i+1));
        // One slot is then overwritten with the right letter. Example: for the word GO with
        // letterIndex 0, decoys KXBQA and correctIndex 2 give K, X, G, Q, A, and letterIndex
        // becomes 1.
        correctIndex=new Random().nextInt(5);
        answerTexts[correctIndex].setText(word.substring(letterIndex,letterIndex+1));
        letterIndex++;
    }

    //fill blanks in the main text
    public final void fillBlank(int index){
        String mainString = (String)mainText.getText();
        String answertext = (String)answerTexts[index].getText();

        // dashIndex is the first blank still left. If none is left, it is -1 and the substring
        // below throws, so callers must stop once every dash is filled.
        int dashIndex = mainString.indexOf("-");

        String deleteString = mainString.substring(dashIndex,dashIndex+1);
        // deleteString is always a single dash, and as a regex it matches a literal dash, so
        // replaceFirst swaps only the first blank for the chosen letter. Example: four dashes with
        // choice G become G followed by three dashes.
        String newString = mainString.replaceFirst(deleteString,answertext);
        mainText.setText(newString);
    }

    @Override
    public void onBackPressed() {
        // The voice helper is paused before moving on. super is not called; the lesson screen is
        // opened with a fade and this activity is finished.
        MainActivity.studyTimer.paused=1;
        Intent intent=new Intent(Orthography2.this,vocab.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.fade_in, R.anim.fade_out);
        Bundle bndlanimation = options.toBundle();
        startActivity(intent,bndlanimation);
        finish();
    }


}
