/*
 * Runs one drag-and-drop practice round in which the learner matches the current vocabulary item's
 * text to one of four icons, either by dragging the text onto an icon's area or an icon onto the
 * text area. onCreate reads the current item from the shared practice session, fills seven
 * progress bars and slot markers from its level, and places the item's own bitmap at a random one
 * of four positions next to three alternatives. onTouch starts a drag whose local state is the
 * touched view, and onDrag decides on drop whether that view and the target match the stored
 * position. A matched or mismatched drop reports the answer to the session and opens ResultShow. A
 * drag that ends without a recorded answer posts a TrueIcon2ShowRunnable instead.
 */
package com.brabemex.brabemex.vocab.practice;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.model.TrueIcon2ShowRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.ArrayList;
import java.util.Random;

// Drag-and-drop practice Activity matching a word to its icon
public class TrueIcon2 extends AppCompatActivity implements View.OnTouchListener, View.OnDragListener {
    /**
     * Position of the correct icon: 0 is topIcon1, 1 topIcon2, 2 buttonIcon1, 3 buttonIcon2;
     * onDrag compares drop targets and dragged views against it.
     */
    public int choice = 0;
    /**
     * Set once a drop has been scored, so the DRAG_ENDED event that follows the scored drop does
     * not also post the runnable.
     */
    public boolean finished = false;
    public final Random p1Random = new Random();
//Layouts
    public ConstraintLayout topLayout1;
    /**
     * The four icon areas accept drops of the prompt text; their order matches the values of
     * choice.
     */
    public ConstraintLayout topLayout2;
    public ConstraintLayout buttonLayout1;
    public ConstraintLayout buttonLayout2;
    /**
     * Accepts drops of any of the four icons.
     */
    public ConstraintLayout textLayout;
//Layouts

    //Animations
    public LottieAnimationView touchAnimation;
    public LottieAnimationView touchTop1Animation;
    public LottieAnimationView touchTop2Animation;
    public LottieAnimationView touchBottom1Animation;
    public LottieAnimationView touchBottom2Animation;
    //Animations

    //Texts
    public TextView promptText;

    public TextView timerText;
    //Texts

    //ImageViews
    public ImageView topIcon1;
    public ImageView topIcon2;
    public ImageView buttonIcon1;
    public ImageView buttonIcon2;

    /**
     * Seven level markers paired with the seven progress bars; levels already passed show icb,
     * levels still ahead show icb4.
     */
    public ImageView slotIcon1;
    public ImageView slotIcon2;
    public ImageView slotIcon3;
    public ImageView slotIcon4;
    public ImageView slotIcon5;
    public ImageView slotIcon6;
    public ImageView slotIcon7;
    //ImageViews

    //ProgressBars
    public ProgressBar progressBar1;
    /**
     * Bar n shows level n-1: full for passed levels, the item's currentStage for the level in
     * progress.
     */
    public ProgressBar progressBar2;
    public ProgressBar progressBar3;
    public ProgressBar progressBar4;
    public ProgressBar progressBar5;
    public ProgressBar progressBar6;
    public ProgressBar progressBar7;
    //ProgressBars

    @Override
    public void onBackPressed() {
        // Super is not called. Back marks the voice helper paused, opens vocab with a fade and
        // finishes this Activity.
        MainActivity.studyTimer.paused = 1;
        // Back leads to the vocab screen rather than the previous Activity, and finish() removes
        // this round from the back stack.
        Intent intent = new Intent(this, vocab.class);
        Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(),  R.anim.fade_in, R.anim.fade_out).toBundle();
        startActivity(intent,b);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop, and it has effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucency cleared; older versions go
        // fullscreen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(TrueIcon2.this, R.color.IconTrue2Bar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_true_icon2);

        touchAnimation = findViewById(R.id.touch);
        touchBottom1Animation = findViewById(R.id.touch_b_1);
        touchBottom2Animation = findViewById(R.id.touch_b_2);
        touchTop1Animation = findViewById(R.id.touch_t_1);
        touchTop2Animation = findViewById(R.id.touch_t_2);
        timerText = findViewById(R.id.Timer);

        topIcon1 = findViewById(R.id.ICON_TRUE_P2_TopIcon1);
        topIcon2 = findViewById(R.id.ICON_TRUE_P2_TopIcon2);
        buttonIcon1 = findViewById(R.id.ICON_TRUE_P2_ButIcon1);
        buttonIcon2 = findViewById(R.id.ICON_TRUE_P2_ButIcon2);
        promptText = findViewById(R.id.ICON_TRUE_P2_Text);
        textLayout = findViewById(R.id.TextConstraintLayout);
        topLayout1 = findViewById(R.id.ICON_TRUE_P2_TopConstraintLayout1);
        topLayout2 = findViewById(R.id.ICON_TRUE_P2_TopConstraintLayout2);
        buttonLayout1 = findViewById(R.id.ICON_TRUE_P2_ButConstraintLayout1);
        buttonLayout2 = findViewById(R.id.ICON_TRUE_P2_ButConstraintLayout2);
        // The prompt text and the four icons can be dragged; the four icon areas and the text area
        // receive the drops.
        promptText.setOnTouchListener(this);
        topIcon1.setOnTouchListener(this);
        topIcon2.setOnTouchListener(this);
        buttonIcon1.setOnTouchListener(this);
        buttonIcon2.setOnTouchListener(this);
        topLayout1.setOnDragListener(this);
        topLayout2.setOnDragListener(this);
        buttonLayout1.setOnDragListener(this);
        buttonLayout2.setOnDragListener(this);
        textLayout.setOnDragListener(this);

        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);
        progressBar4 = findViewById(R.id.progressBar4);
        progressBar5 = findViewById(R.id.progressBar5);
        progressBar6 = findViewById(R.id.progressBar6);
        progressBar7 = findViewById(R.id.progressBar7);

        slotIcon1 = findViewById(R.id.imageView1);
        slotIcon2 = findViewById(R.id.imageView2);
        slotIcon3 = findViewById(R.id.imageView3);
        slotIcon4 = findViewById(R.id.imageView4);
        slotIcon5 = findViewById(R.id.imageView5);
        slotIcon6 = findViewById(R.id.imageView6);
        slotIcon7 = findViewById(R.id.imageView7);
        // The item is cached in the static vocab.currentItem, and every later read in this class
        // goes through that field.
        vocab.currentItem = vocab.practiceSession.currentItem();

        // Each branch fills the bars and markers of the levels already passed and shows
        // currentStage on the bar of the current level. For example, level 3 puts 11 on bars 1 to
        // 3, currentStage on bar 4, icb on slots 1 to 3 and icb4 on slots 4 to 6. A negative level
        // matches no branch and leaves the layout's defaults.
        if(vocab.currentItem.level == 0){
            progressBar1.setProgress(vocab.currentItem.currentStage);
            slotIcon1.setImageResource(R.drawable.icb4);
            slotIcon2.setImageResource(R.drawable.icb4);
            slotIcon3.setImageResource(R.drawable.icb4);
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);
        }else if(vocab.currentItem.level == 1){
            slotIcon2.setImageResource(R.drawable.icb4);
            slotIcon3.setImageResource(R.drawable.icb4);
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);
            slotIcon1.setImageResource(R.drawable.icb);
            // 11 is the value written to every bar of a passed level throughout this method.
            progressBar1.setProgress(11);
            progressBar2.setProgress(vocab.currentItem.currentStage);
        }else if(vocab.currentItem.level == 2){
            slotIcon3.setImageResource(R.drawable.icb4);
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);
            progressBar1.setProgress(11);
            progressBar2.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            progressBar3.setProgress(vocab.currentItem.currentStage);
        }else if(vocab.currentItem.level == 3){
            slotIcon4.setImageResource(R.drawable.icb4);
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);
            progressBar1.setProgress(11);
            progressBar2.setProgress(11);
            progressBar3.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            progressBar4.setProgress(vocab.currentItem.currentStage);
        }else if(vocab.currentItem.level == 4){
            slotIcon5.setImageResource(R.drawable.icb4);
            slotIcon6.setImageResource(R.drawable.icb4);
            progressBar1.setProgress(11);
            progressBar2.setProgress(11);
            progressBar3.setProgress(11);
            progressBar4.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            progressBar5.setProgress(vocab.currentItem.currentStage);
        }else if(vocab.currentItem.level == 5){
            slotIcon6.setImageResource(R.drawable.icb4);
            progressBar1.setProgress(11);
            progressBar2.setProgress(11);
            progressBar3.setProgress(11);
            progressBar4.setProgress(11);
            progressBar5.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            slotIcon5.setImageResource(R.drawable.icb);
            progressBar6.setProgress(vocab.currentItem.currentStage);
        }else if(vocab.currentItem.level == 6){
            progressBar1.setProgress(11);
            progressBar2.setProgress(11);
            progressBar3.setProgress(11);
            progressBar4.setProgress(11);
            progressBar5.setProgress(11);
            progressBar6.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            slotIcon5.setImageResource(R.drawable.icb);
            slotIcon6.setImageResource(R.drawable.icb);
            progressBar7.setProgress(vocab.currentItem.currentStage);
        }else if(vocab.currentItem.level >= 7){
            progressBar1.setProgress(11);
            progressBar2.setProgress(11);
            progressBar3.setProgress(11);
            progressBar4.setProgress(11);
            progressBar5.setProgress(11);
            progressBar6.setProgress(11);
            progressBar7.setProgress(11);
            slotIcon1.setImageResource(R.drawable.icb);
            slotIcon2.setImageResource(R.drawable.icb);
            slotIcon3.setImageResource(R.drawable.icb);
            slotIcon4.setImageResource(R.drawable.icb);
            slotIcon5.setImageResource(R.drawable.icb);
            slotIcon6.setImageResource(R.drawable.icb);
            slotIcon7.setImageResource(R.drawable.icb);
        }
        promptText.setText(vocab.currentItem.verb);

        // Position (0..3) of the correct icon among the four slots
        choice = p1Random.nextInt(4);
        ArrayList<Integer> wrongChoices = (ArrayList<Integer>) vocab.practiceSession.randomChoiceIds(3);
        if(choice == 0 && wrongChoices.size() >= 3){
            topIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
            topIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(0)));
            buttonIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(1)));
            buttonIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(2)));
        }else if(choice == 1 && wrongChoices.size() >= 3){
            topIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(0)));
            topIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
            buttonIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(1)));
            buttonIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(2)));
        }else if(choice == 2 && wrongChoices.size() >= 3){
            topIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(0)));
            topIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(1)));
            buttonIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
            buttonIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(2)));
        }else if( wrongChoices.size() >= 3){
            topIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(0)));
            topIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(1)));
            buttonIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(wrongChoices.get(2)));
            buttonIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
        }else{
            // Not enough alternatives: use only the bottom slots
            choice = 3;
            ArrayList<Integer> finalChoices = (ArrayList<Integer>) vocab.practiceSession.randomChoiceIds(1);
            buttonIcon1.setImageBitmap(MainActivity.lessonStore.loadBitmap(finalChoices.get(0)));
            buttonIcon2.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
        }
        // Starts the hint animation on the prompt; onTouch swaps it for the four target hints once
        // the prompt is pressed.
        touchAnimation.setVisibility(View.VISIBLE);
        touchAnimation.playAnimation();
        Typeface tf = Typeface.createFromAsset(getAssets(), "sans.ttf");
        promptText.setTypeface(tf);
        // The shared study timer is given this screen's timer text before start() is called.
        MainActivity.studyTimer.timerView = timerText;
       MainActivity.studyTimer.start();
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent e) {
        // Only press and release are handled here; all other touch actions return false and are
        // not consumed.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing the prompt hides its hint and plays a hint on each of the four drop
                // targets; pressing an icon starts the drag without changing the hints.
                if(v == promptText) {
                    touchAnimation.pauseAnimation();
                    touchAnimation.setVisibility(View.INVISIBLE);
                    touchBottom1Animation.playAnimation();
                    touchBottom1Animation.setVisibility(View.VISIBLE);
                    touchBottom2Animation.playAnimation();
                    touchBottom2Animation.setVisibility(View.VISIBLE);
                    touchTop1Animation.playAnimation();
                    touchTop1Animation.setVisibility(View.VISIBLE);
                    touchTop2Animation.playAnimation();
                    touchTop2Animation.setVisibility(View.VISIBLE);
                }
                v.clearAnimation();
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                // No ClipData is sent: the dragged view itself is the local state, and onDrag
                // identifies the dragged item through getLocalState().
                v.startDrag(null,shadowBuilder,v,0);
                // The original view is hidden so only the drag shadow is visible while dragging.
                v.setVisibility(View.INVISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                // Restores a view hidden on ACTION_DOWN when the press ends as a plain touch-up
                // event.
                v.setVisibility(View.VISIBLE);
                return true;
        }
        return false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for the other drag events keeps every listening layout registered for the
        // rest of the drag, including ACTION_DROP and ACTION_DRAG_ENDED.
        switch (event.getAction()){
            case DragEvent.ACTION_DROP:
                // A drop counts as correct when the prompt lands on the area at position choice,
                // or when the icon at position choice lands on the text area. For example, with
                // choice 1, dropping the prompt on topLayout2 or topIcon2 on textLayout answers
                // true.
                if(event.getLocalState() == promptText && v == topLayout1 && choice == 0){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == promptText && v == topLayout2 && choice == 1){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == promptText && v == buttonLayout1 && choice == 2){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == promptText && v == buttonLayout2 && choice == 3){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == topIcon1 && v == textLayout && choice == 0){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == topIcon2 && v == textLayout && choice == 1){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == buttonIcon1 && v == textLayout && choice == 2){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == buttonIcon2 && v == textLayout && choice == 3){
                    vocab.practiceSession.answer(true);
                }else if(event.getLocalState() == promptText && v == topLayout1 && choice != 0){
                    vocab.practiceSession.answer(false);
                }else if(event.getLocalState() == promptText && v == topLayout2 && choice != 1){
                    vocab.practiceSession.answer(false);
                }else if(event.getLocalState() == promptText && v == buttonLayout1 && choice != 2){
                    vocab.practiceSession.answer(false);
                }else if(event.getLocalState() == promptText && v == buttonLayout2 && choice != 3){
                    vocab.practiceSession.answer(false);
                }else if(event.getLocalState() == topIcon1 && v == textLayout && choice != 0){
                    vocab.practiceSession.answer(false);
                }else if(event.getLocalState() == topIcon2 && v == textLayout && choice != 1){
                    vocab.practiceSession.answer(false);
                }else if(event.getLocalState() == buttonIcon1 && v == textLayout && choice != 2){
                    vocab.practiceSession.answer(false);
                }else if(event.getLocalState() == buttonIcon2 && v == textLayout && choice != 3){
                    vocab.practiceSession.answer(false);
                }else{
                    return false;
                }
                // Set before ResultShow is started, so the DRAG_ENDED that follows finds the round
                // finished. This Activity is not finished here.
                finished = true;
                Intent intent = new Intent(this, ResultShow.class);
                Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(),  R.anim.fade_in2, R.anim.fade_out2).toBundle();
                // ResultShow receives this screen's background drawable and a color as a hex
                // string.
                intent.putExtra("BackgroundId",R.drawable.p_true_icon_2);
                intent.putExtra("ColorId","#460818");
                startActivity(intent, bundle);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // DRAG_ENDED is delivered to all five listening layouts; checking only topLayout1
                // posts the runnable once per unscored drag rather than five times.
                if (v == topLayout1 && !finished) {
                    // Posting through touchAnimation runs the runnable later on the UI thread,
                    // after the drag has finished. Control then falls into default, which only
                    // breaks.
                    touchAnimation.post(new TrueIcon2ShowRunnable(this));
                }
            default:
                break;
        }
        return true;
    }

}
