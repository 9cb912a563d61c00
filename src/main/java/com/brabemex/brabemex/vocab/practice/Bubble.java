/*
 * Runs a matching round in which three items from the current practice session appear as word
 * bubbles and again as picture bubbles, placed in random order among six slots. onCreate picks the
 * three items and shuffles the slots. It fills slotIndex so that the word with value k pairs with
 * the picture with value k+3, attaches a listener to each word view and starts the shared study
 * timer. selectBubble keeps the highlight state in selected and hides matched pairs. On the third
 * match it records a correct answer in the static vocab.practiceSession and opens ResultShow.
 */
package com.brabemex.brabemex.vocab.practice;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.model.BubbleChoice0Listener;
import app.model.BubbleChoice1Listener;
import app.model.BubbleChoice2Listener;
import app.model.BubbleChoice3Listener;
import app.model.BubbleChoice4Listener;
import app.model.BubbleChoice5Listener;
import app.practice.PracticeSession;
import app.practice.VerbItem;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Bubble extends AppCompatActivity {


    /**
     * Index i in these parallel arrays is one on-screen bubble; slotIndex[i] tells which choice it
     * shows.
     */
    public final TextView[] wordViews = new TextView[6];
    public final ImageView[] bubbleImages = new ImageView[6];
    public final ImageView[] markImages = new ImageView[6];
    /**
     * 1 marks the highlighted bubble and 0 the rest; at most one entry is 1 after any tap, because
     * a second tap always matches, mismatches or deselects.
     */
    public final int[] selected=new int[6];

    /**
     * Values 0..2 mean the word of choices[k] and 3..5 the picture of choices[k-3]; two bubbles
     * match when their values differ by exactly 3.
     */
    public final int[] slotIndex=new int[6];
    /**
     * Counts the pairs hidden so far; reaching 3 ends the round.
     */
    public int matchCount=0;
    public TextView timerView;
    public Vibrator vibrator;

    /**
     * Holds exactly three items, whose order is what slotIndex values refer to.
     */
    public List<VerbItem> choices;

    /**
     * Handles a tap on bubble index. With nothing highlighted, the bubble is highlighted. Tapping
     * the highlighted bubble again clears it. With another bubble highlighted, the two are
     * compared through slotIndex and the method returns after handling that first highlighted
     * bubble.
     */
    public final void selectBubble(int index){
        if(selected[index]==0) {
            for (int i=0; i<6; i++) {
                if (selected[i] != 0) {
                    // Example: a word with slotIndex 1 and a picture with slotIndex 4 match
                    // because 4 - 1 == 3, while 1 and 2 (two words) or 1 and 5 (another item's
                    // picture) fall to the mismatch branch.
                    if (slotIndex[index] == slotIndex[i] - 3 || slotIndex[i] == slotIndex[index] - 3) {

                        wordViews[index].setVisibility(View.INVISIBLE);
                        bubbleImages[index].setVisibility(View.INVISIBLE);

                        wordViews[i].setVisibility(View.INVISIBLE);
                        bubbleImages[i].setVisibility(View.INVISIBLE);

                        markImages[index].setVisibility(View.INVISIBLE);
                        markImages[i].setVisibility(View.INVISIBLE);
                        selected[i]=0;
                        selected[index]=0;
                        matchCount=matchCount+1;

                        // Three matches means all three pairs are gone, so the last matched pair
                        // decides which item the session answers for.
                        if(matchCount==3){
                            // slotIndex[i] may hold a word value or a picture value, so picture
                            // values are shifted down by 3 to reach the same entry of choices.
                            if(slotIndex[i]<3){
                                vocab.practiceSession.currentIndex=choices.get(slotIndex[i]).position;
                            }else{
                                vocab.practiceSession.currentIndex=choices.get(slotIndex[i]-3).position;
                            }

                            // currentItem is read from the session after currentIndex has moved,
                            // so it refers to the matched item when answer(true) is recorded.
                            vocab.currentItem=vocab.practiceSession.currentItem();

                            vocab.practiceSession.answer(true);

                            Intent intent = new Intent(this, ResultShow.class);
                            Bundle translateBundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();

                            // ResultShow receives this exercise's background and colour as extras.
                            intent.putExtra("BackgroundId",R.drawable.bubble_background);
                            intent.putExtra("ColorId","#B31217");
                            startActivity(intent, translateBundle);
                        }
                    }else{
                        // On a mismatch both bubbles end up unselected: the earlier one is reset
                        // here, and the tapped one was never highlighted.
                        vibrator.vibrate(100);
                        bubbleImages[i].setImageResource(R.drawable.icb4);
                        wordViews[i].setTextColor(Color.WHITE);
                        markImages[i].setColorFilter(Color.parseColor("#FFFFFFFF"));
                        selected[i]=0;

                    }
                    return;
                }
            }

            // No other bubble was highlighted, so this one is marked in red and remembered.
            bubbleImages[index].setImageResource(R.drawable.icb);
            wordViews[index].setTextColor(0xffb31217);
            markImages[index].setColorFilter(Color.parseColor("#FFB31217"));
            selected[index]=1;
        }else{
            // A second tap on the same bubble restores the white look set in onCreate.
            bubbleImages[index].setImageResource(R.drawable.icb4);
            wordViews[index].setTextColor(Color.WHITE);
            selected[index]=0;
            markImages[index].setColorFilter(Color.parseColor("#FFFFFFFF"));
        }

    }


    @Override
    public void onBackPressed(){
        // The lesson screen is opened and this round is closed.
        MainActivity.studyTimer.paused = 1;
        Intent intent = new Intent(this, vocab.class);
        Bundle translateBundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
        startActivity(intent, translateBundle);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lollipop and later tint the status bar; older versions go full screen without a title,
        // which must be requested before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.BubbleBar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }else{
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

            setContentView(R.layout.activity_bubble);

        this.timerView=(TextView) findViewById(R.id.Timer);

        wordViews[0]=(TextView) findViewById(R.id.textView1);
        wordViews[1]=(TextView) findViewById(R.id.textView2);
        wordViews[2]=(TextView) findViewById(R.id.textView3);
        wordViews[3]=(TextView) findViewById(R.id.textView4);
        wordViews[4]=(TextView) findViewById(R.id.textView5);
        wordViews[5]=(TextView) findViewById(R.id.textView6);
        bubbleImages[0]=(ImageView) findViewById(R.id.imageView1);
        bubbleImages[1]=(ImageView) findViewById(R.id.imageView2);
        bubbleImages[2]=(ImageView) findViewById(R.id.imageView3);
        bubbleImages[3]=(ImageView) findViewById(R.id.imageView4);
        bubbleImages[4]=(ImageView) findViewById(R.id.imageView5);
        bubbleImages[5]=(ImageView) findViewById(R.id.imageView6);

        markImages[0]=(ImageView) findViewById(R.id.imageView7);
        markImages[1]=(ImageView) findViewById(R.id.imageView8);
        markImages[2]=(ImageView) findViewById(R.id.imageView9);
        markImages[3]=(ImageView) findViewById(R.id.imageView10);
        markImages[4]=(ImageView) findViewById(R.id.imageView11);
        markImages[5]=(ImageView) findViewById(R.id.imageView12);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        int choiceNumber=3;
        PracticeSession practiceSession=vocab.practiceSession;
        choices=new ArrayList<>();

        int index;
        // With at least three practice indexes, three distinct positions are drawn by retrying
        // until an unused one comes up, so no item appears twice.
        if(practiceSession.practiceIndexes.size()>=choiceNumber) {
            ArrayList<Integer> list = new ArrayList<>();

            for (int i = 0; i < choiceNumber; i++) {

                do {
                    index = practiceSession.randomInRange(0, practiceSession.practiceIndexes.size() - 1);
                } while (list.contains(index));
                list.add(index);
                // practiceIndexes maps a drawn position to an index into items.
                choices.add(practiceSession.items.get(practiceSession.practiceIndexes.get(index)));

            }
            list.clear();

        }else{

            // Otherwise three consecutive items are used, wrapping round to the first items after
            // the last one.
            choices.add(0,practiceSession.items.get(practiceSession.currentIndex));
            // Example: with 5 items and currentIndex 4, items 4, 0 and 1 are used.
            choices.add(1,practiceSession.items.get((practiceSession.currentIndex+1) % practiceSession.items.size()));
            choices.add(2,practiceSession.items.get((practiceSession.currentIndex+2) % practiceSession.items.size()));

        }


        // All six bubbles start unselected, which selectBubble relies on.
        for(int i=0;i<6;i++){
            selected[i]=0;
        }

        Typeface myCustomFont=Typeface.createFromAsset(getAssets(),"sans.ttf");
        for(int i=0;i<6;i++){
            wordViews[i].setTypeface(myCustomFont);
        }
        for(int i=0;i<6;i++){
            wordViews[i].setTextColor(Color.WHITE);
        }
        for(int i=0;i<6;i++){
            bubbleImages[i].setImageResource(R.drawable.icb4);
        }
        int rand;
        // Builds a random permutation of 0..5 by drawing until an unused value appears;
        // list.get(i) is the on-screen bubble for position i.
        ArrayList<Integer> list = new ArrayList<>();
        for(int i=0;i<6;i++){
            do {
                rand = new Random().nextInt(6);
            }while(list.contains(rand));
            list.add(rand);
        }



        // Permutation positions 0..2 receive the three words, so those bubbles get slotIndex 0..2.
        for(int i=0;i<3;i++){
            wordViews[list.get(i)].setText(choices.get(i).verb);
            slotIndex[list.get(i)]=i;
        }

        for(int i=3;i<6;i++){

                // Picture bubbles show the bitmap loaded for the same choice and have their text
                // cleared, and they get slotIndex 3..5.
                markImages[list.get(i)].setImageBitmap(MainActivity.lessonStore.loadBitmap(choices.get(i-3).dbId));

                wordViews[list.get(i)].setText("");
                slotIndex[list.get(i)]=i;
            }

            // Only the text views take clicks; each listener is handed this activity.
            wordViews[0].setOnClickListener(new BubbleChoice0Listener(this));
            wordViews[1].setOnClickListener(new BubbleChoice1Listener(this));
            wordViews[2].setOnClickListener(new BubbleChoice2Listener(this));
            wordViews[3].setOnClickListener(new BubbleChoice3Listener(this));
            wordViews[4].setOnClickListener(new BubbleChoice4Listener(this));
            wordViews[5].setOnClickListener(new BubbleChoice5Listener(this));




            // The shared timer is pointed at this screen's view before it is started.
            MainActivity.studyTimer.timerView=this.timerView;

        MainActivity.studyTimer.start();

    }

}
