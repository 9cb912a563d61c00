/*
 * Runs a spelling exercise for the session's current item. onCreate fills seven stage bars and
 * stage icons from the item's level and stage and shows the picture. It also replaces the verb
 * with one dash per character and splits it into at most seven chunks, placed in random, distinct
 * slots of seven text and card pairs. The user must drag the chunk cards in reading order: onDrag
 * judges each drag as it starts, writes the right chunk over the next dashes and advances
 * position, or counts a mistake. Completing every chunk answers true and a fourth mistake answers
 * false, both opening the result screen. positions, position and mistake are the state shared
 * between onCreate and onDrag, so onCreate must fill positions before any drag.
 */
package com.brabemex.brabemex.vocab.practice;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Only the seven chunk cards get this touch listener, and only the bottom layout gets this drag
 * listener.
 */
public class Orthography1 extends AppCompatActivity implements  View.OnTouchListener, View.OnDragListener {

    /**
     * Slots 0 to 6: texts[i] holds a chunk and icons[i] is the draggable card over it. Both stay
     * hidden for slots that receive no chunk.
     */
    public final TextView[] texts = new TextView[7];
    public final ImageView[] icons = new ImageView[7];
    public ImageView topIcon;
    public TextView mainText;

    /**
     * Index into positions of the next chunk expected; reaching positions.size() means the whole
     * verb has been spelled.
     */
    public int position = 0; //indicate the current position when answering the question
    public int mistake = 0; //Number of wrong answers given

    public ProgressBar Stage1Bar;
    public ProgressBar Stage2Bar;
    public ProgressBar Stage3Bar;
    public ProgressBar Stage4Bar;
    public ProgressBar Stage5Bar;
    public ProgressBar Stage6Bar;
    public ProgressBar Stage7Bar;

    public ImageView S1;
    public ImageView S2;
    public ImageView S3;
    public ImageView S4;
    public ImageView S5;
    public ImageView S6;
    public ImageView S7;
    public Vibrator vibrator; //Device vibrator
    public TextView timerView; //Displays current study
    /**
     * positions.get(j) is the slot holding the j-th chunk in reading order, and its size is the
     * chunk count.
     */
    public List<Integer> positions ;

    // Show result screen
    public final void openResult(){
        // Opens the result screen with this exercise's colour and background, without finishing
        // this screen.
        Intent intent = new Intent(this, ResultShow.class);
        Bundle extras = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();
        intent.putExtra("BackgroundId", R.drawable.orthography_backgrund);
        intent.putExtra("ColorId", "#1E3C72");
        startActivity(intent, extras);


    }

    @Override
    public void onBackPressed() {
        // Leaves the same way as NewVerb: the timer is marked paused, the vocab screen is started
        // and this screen is finished.
        MainActivity.studyTimer.paused = 1;
        startActivity(new Intent(this, vocab.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Orthography1Bar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_orthography1);

        timerView = this.findViewById(R.id.Timer);

        topIcon = this.findViewById(R.id.Orthography_TopIcon);
        mainText = this.findViewById(R.id.Orthography_MainText);

        texts[0] = this.findViewById(R.id.Orthography_Text1);
        texts[1] = this.findViewById(R.id.Orthography_Text2);
        texts[2] = this.findViewById(R.id.Orthography_Text3);
        texts[3] = this.findViewById(R.id.Orthography_Text4);
        texts[4] = this.findViewById(R.id.Orthography_Text5);
        texts[5] = this.findViewById(R.id.Orthography_Text6);
        texts[6] = this.findViewById(R.id.Orthography_Text7);

        icons[0] = this.findViewById(R.id.imageView1);
        icons[1] = this.findViewById(R.id.imageView2);
        icons[2] = this.findViewById(R.id.imageView3);
        icons[3] = this.findViewById(R.id.imageView4);
        icons[4] = this.findViewById(R.id.imageView5);
        icons[5] = this.findViewById(R.id.imageView6);
        icons[6] = this.findViewById(R.id.imageView7);

        ConstraintLayout butLayout = this.findViewById(R.id.Orthography_ButConstraintLayout);

        // Each chunk card starts its own drag. The bottom layout is the only drag listener, so
        // onDrag sees every drag through it.
        icons[0].setOnTouchListener(this);
        icons[1].setOnTouchListener(this);
        icons[2].setOnTouchListener(this);
        icons[3].setOnTouchListener(this);
        icons[4].setOnTouchListener(this);
        icons[5].setOnTouchListener(this);
        icons[6].setOnTouchListener(this);

        butLayout.setOnDragListener(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Stage1Bar = this.findViewById(R.id.progressBar1);
        Stage2Bar = this.findViewById(R.id.progressBar2);
        Stage3Bar = this.findViewById(R.id.progressBar3);
        Stage4Bar = this.findViewById(R.id.progressBar4);
        Stage5Bar = this.findViewById(R.id.progressBar5);
        Stage6Bar = this.findViewById(R.id.progressBar6);
        Stage7Bar = this.findViewById(R.id.progressBar7);

        S1 = this.findViewById(R.id.imageView11);
        S2 = this.findViewById(R.id.imageView12);
        S3 = this.findViewById(R.id.imageView13);
        S4 = this.findViewById(R.id.imageView14);
        S5 = this.findViewById(R.id.imageView15);
        S6 = this.findViewById(R.id.imageView16);
        S7 = this.findViewById(R.id.imageView17);

        // The level picks the stage bar that shows the item's current stage. Bars before it are
        // set to 11 with icb icons, and the later icons get icb4. For example, level 2 with stage
        // 5 sets bars 1 and 2 to 11 and bar 3 to 5, gives S1 and S2 icb, and gives S3 to S6 icb4.
        // S7 is set only from level 7 up, and a negative level matches no branch.
        vocab.currentItem = vocab.practiceSession.currentItem();
        int itemLevel = vocab.currentItem.level;
        int itemStage = vocab.currentItem.currentStage;
        if (itemLevel == 0){
            Stage1Bar.setProgress(itemStage);
            S1.setImageResource(R.drawable.icb4);
            S2.setImageResource(R.drawable.icb4);
            S3.setImageResource(R.drawable.icb4);
            S4.setImageResource(R.drawable.icb4);
            S5.setImageResource(R.drawable.icb4);
            S6.setImageResource(R.drawable.icb4);

        }else if (itemLevel == 1){
            S2.setImageResource(R.drawable.icb4);
            S3.setImageResource(R.drawable.icb4);
            S4.setImageResource(R.drawable.icb4);
            S5.setImageResource(R.drawable.icb4);
            S6.setImageResource(R.drawable.icb4);
            S1.setImageResource(R.drawable.icb);
            Stage1Bar.setProgress((11));
            Stage2Bar.setProgress(itemStage);
        }else if (itemLevel == 2){
            S3.setImageResource(R.drawable.icb4);
            S4.setImageResource(R.drawable.icb4);
            S5.setImageResource(R.drawable.icb4);
            S6.setImageResource(R.drawable.icb4);
            Stage1Bar.setProgress((11));
            Stage2Bar.setProgress((11));
            S1.setImageResource(R.drawable.icb);
            S2.setImageResource(R.drawable.icb);
            Stage3Bar.setProgress(itemStage);
        }else if (itemLevel == 3){
            S4.setImageResource(R.drawable.icb4);
            S5.setImageResource(R.drawable.icb4);
            S6.setImageResource(R.drawable.icb4);
            Stage1Bar.setProgress((11));
            Stage2Bar.setProgress((11));
            Stage3Bar.setProgress((11));
            S1.setImageResource(R.drawable.icb);
            S2.setImageResource(R.drawable.icb);
            S3.setImageResource(R.drawable.icb);
            Stage4Bar.setProgress(itemStage);
        }else if (itemLevel == 4){
            S5.setImageResource(R.drawable.icb4);
            S6.setImageResource(R.drawable.icb4);
            Stage1Bar.setProgress((11));
            Stage2Bar.setProgress((11));
            Stage3Bar.setProgress((11));
            Stage4Bar.setProgress((11));
            S1.setImageResource(R.drawable.icb);
            S2.setImageResource(R.drawable.icb);
            S3.setImageResource(R.drawable.icb);
            S4.setImageResource(R.drawable.icb);
            Stage5Bar.setProgress(itemStage);
        }else if (itemLevel == 5){
            S6.setImageResource(R.drawable.icb4);
            Stage1Bar.setProgress((11));
            Stage2Bar.setProgress((11));
            Stage3Bar.setProgress((11));
            Stage4Bar.setProgress((11));
            Stage5Bar.setProgress((11));
            S1.setImageResource(R.drawable.icb);
            S2.setImageResource(R.drawable.icb);
            S3.setImageResource(R.drawable.icb);
            S4.setImageResource(R.drawable.icb);
            S5.setImageResource(R.drawable.icb);
            Stage6Bar.setProgress(itemStage);
        }else if (itemLevel == 6){
            Stage1Bar.setProgress((11));
            Stage2Bar.setProgress((11));
            Stage3Bar.setProgress((11));
            Stage4Bar.setProgress((11));
            Stage5Bar.setProgress((11));
            Stage6Bar.setProgress((11));
            S1.setImageResource(R.drawable.icb);
            S2.setImageResource(R.drawable.icb);
            S3.setImageResource(R.drawable.icb);
            S4.setImageResource(R.drawable.icb);
            S5.setImageResource(R.drawable.icb);
            S6.setImageResource(R.drawable.icb);
            Stage7Bar.setProgress(itemStage);
        }else if (itemLevel >= 7){
            Stage1Bar.setProgress((11));
            Stage2Bar.setProgress((11));
            Stage3Bar.setProgress((11));
            Stage4Bar.setProgress((11));
            Stage5Bar.setProgress((11));
            Stage6Bar.setProgress((11));
            Stage7Bar.setProgress((11));
            S1.setImageResource(R.drawable.icb);
            S2.setImageResource(R.drawable.icb);
            S3.setImageResource(R.drawable.icb);
            S4.setImageResource(R.drawable.icb);
            S5.setImageResource(R.drawable.icb);
            S6.setImageResource(R.drawable.icb);
            S7.setImageResource(R.drawable.icb);

        }
        //Load image
        topIcon.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));

        String verb = vocab.currentItem.verb;

        //Group verb characters into 2 or 3 char chunks and hide them under card from bottom icons
        //Main text is replaced with - for each character
        int len = verb.length();
        StringBuilder dashText = new StringBuilder( "-"); //One dash per character of the verb
        for (int m = 1; m < len; m++){
            dashText.append("-");
        }
        mainText.setText(dashText.toString());
        dashText.delete(0,dashText.length());

        // Chunk lengths in reading order, with sIndex ending as the chunk count. With three or
        // more characters left, a chunk is a random 2 or 3, and 3 where 2 would leave more than
        // the remaining slots hold; fewer, or the seventh chunk, are taken whole, so at most seven
        // chunks fill the seven slots. For example, a 7-character verb can split as 3,3,1 or
        // 2,3,2 or 2,2,2,1.
        int[] size = new int[20];
        int sIndex = 0;
        while (len > 0){
            // A 21-character verb is forced to 3 at every step, since 19 > 18, then 16 > 15, and
            // so on, giving seven chunks of 3. For longer verbs the whole excess goes into the
            // seventh chunk: 24 characters give six chunks of 3 and then one of 6.
            if (len >=3 && sIndex < 6){
                size[sIndex] = (len - 2 > 3 * (6 - sIndex)) ? 3 : new Random().nextInt(2) + 2;
            }else
                size[sIndex] = len;
            len -= size[sIndex];
            sIndex++;
        }
        // Draws one distinct slot from 0 to 6 for each chunk, retrying on repeats. With at most
        // seven chunks, a free slot always remains.
        positions = new ArrayList<>();
        for (int j = 0; j < sIndex; j++){
            Integer randomPosition;

            do{
                randomPosition = new Random().nextInt(7-0) + 0;
            }while (positions.contains(randomPosition));
            positions.add(randomPosition);
        }
        // Every slot is hidden first, and then only the slots that received a chunk are shown.
        for (int i = 0; i < 7; i++){
           texts[i].setVisibility(View.INVISIBLE);
        }
        for(int j = 0; j < 7; j++){
            icons[j].setVisibility(View.INVISIBLE);
        }

        // chunkStart walks through the verb, so chunk j covers the characters after chunks 0 to
        // j-1. For example, sizes 2 and 3 on a 5-letter verb take characters 0 to 1 and then 2 to
        // 4.
        int chunkStart = 0;
        for(int j = 0; j < sIndex; j++){
            String textChunk = verb.substring(chunkStart,chunkStart+size[j]);
            texts[positions.get(j)].setText(textChunk);
            texts[positions.get(j)].setVisibility(View.VISIBLE);
            icons[positions.get(j)].setVisibility(View.VISIBLE);
            chunkStart += size[j];
        }

        Typeface myfont = Typeface.createFromAsset(getAssets(), "sans.ttf");
        mainText.setTypeface(myfont);

        for (int i=0;i<7;i++) {
            texts[i].setTypeface(myfont);
        }


        MainActivity.studyTimer.timerView = timerView;
        MainActivity.studyTimer.start();
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // The answer is judged when a drag starts, not on drop. Only the loop pass whose index
        // equals position can act, and it returns at once, so each drag counts once at most.
        switch (dragEvent.getAction()){
            case DragEvent.ACTION_DRAG_STARTED:
                for (int icon = 0; icon < positions.size(); icon++) {
                    // The local state is the dragged card, set by onTouch. A match with the card
                    // in the slot of chunk number position means the right chunk was taken.
                    if (dragEvent.getLocalState() == icons[positions.get(icon)] && position == icon) {
                        position++;
                        String text = (String) mainText.getText();
                        String textChunk = (String) texts[positions.get(icon)].getText();
                        // Because chunks are filled in reading order, the first dash marks where
                        // the next chunk belongs, and a run of dashes of the chunk's length is
                        // replaced by it. For example, a verb split as ab and cde turns ----- into
                        // ab--- and then into abcde.
                        int startChunk = text.indexOf("-");
                        text = text.replaceFirst(text.substring(startChunk, startChunk + texts[positions.get(icon)].length()), textChunk);

                        mainText.setText(text);
                        // The used chunk and its card are hidden, so they cannot be dragged again.
                        texts[positions.get(icon)].setVisibility(View.INVISIBLE);
                        icons[positions.get(icon)].setVisibility(View.INVISIBLE);
                        // After completion, position equals the chunk count, so later drags match
                        // no pass.
                        if (position == positions.size()) {
                            vocab.practiceSession.answer(true);
                            openResult();
                        }
                        return true;
                    }else if (dragEvent.getLocalState() != texts[positions.get(icon)] && position == icon){
                        //Any other piece dragged at the current position counts as a mistake
                        vibrator.vibrate(100);
                        mistake++;
                        // Mistakes 1 to 3 only vibrate; the fourth answers false and opens the
                        // result screen.
                        if (mistake > 3) {
                            vocab.practiceSession.answer(false);
                            openResult();
                        }
                        return true;
                    }
                }
                break;
            // Drag end needs no work; returning true, as every path here does, keeps the layout
            // receiving drag events.
            case DragEvent.ACTION_DRAG_ENDED:
                return true;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                view.clearAnimation();
                View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
                // The card itself is passed as local state so onDrag can tell which card was
                // dragged. Unlike in NewVerb, the card stays visible while it is being dragged.
                view.startDrag(null,shadow,view,0);

                return true;
            default:
                return  false;
        }

    }
}
