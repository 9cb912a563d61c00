/*
 * Runs one drag-and-match practice round: a word is shown between two pictures, and exactly one
 * picture belongs to that word while the other is a random choice from the practice session.
 * onCreate takes the session's current item, draws its level and stage on seven progress bars and
 * markers, places its own picture on the side chosen by randomSide, and starts the shared study
 * timer. onTouch starts a drag with the touched view as local state. onDrag compares that view and
 * the drop layout with randomSide, reports right or wrong to vocab.practiceSession, and opens
 * ResultShow. Back and the "enough practice" case both go to the vocab screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.common.util.strings.ActivityTransitions;

import app.practice.ReviewStatus;
import app.model.TrueIcon1ShowRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Random;

public class TrueIcon1 extends AppCompatActivity implements View.OnTouchListener, View.OnDragListener {

    /**
     * Used once per onCreate; nextInt(2) gives randomSide a value of 0 or 1.
     */
    public final Random random = new Random();
    /**
     * Hint animations: touching the word plays and shows the top and bottom ones and pauses and
     * hides the centre one.
     */
    public LottieAnimationView touchAnimation , touchBottomAnimation , touchTopAnimation;
    /**
     * Reused by both ways out, back to vocab and forward to ResultShow.
     */
    public Intent intent;
    public Bundle animationBundle;
    public TextView timerText, iconText;
    /**
     * topIcon and buttonIcon are the two answer pictures and drag sources; the seven numbered
     * icons are level markers.
     */
    public ImageView topIcon, buttonIcon ,
            firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, seventhIcon;
    /**
     * Drop targets; onDrag tells them apart by identity.
     */
    public ConstraintLayout topLayout, buttonLayout, textLayout;
    // 0: the item's own picture is on top, 1: it is at the bottom
    public int randomSide = 0;
    /**
     * One bar per level; bars of passed levels are set to 11, and the current level's bar is set
     * to the item's stage.
     */
    public ProgressBar firstProgress, secondProgress, thirdProgress, fourthProgress, fifthProgress, sixthProgress, seventhProgress;
    /**
     * Set when a judged drop opens ResultShow, so that ACTION_DRAG_ENDED does not also post
     * TrueIcon1ShowRunnable.
     */
    public boolean resultStarted = false;

    @Override
    public void onBackPressed() {
        topIcon.destroyDrawingCache();
        buttonIcon.destroyDrawingCache();
        // studyTimer is a static field on MainActivity shared across screens, so it is marked
        // paused before this screen is left.
        MainActivity.studyTimer.paused = 1;
        intent = new Intent(this, vocab.class);
        animationBundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
        startActivity(intent, animationBundle);
        // Finishing keeps this round off the back stack; the vocab screen is started fresh instead
        // of being returned to.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is coloured; on older versions the window goes
        // fullscreen without a title, and requestWindowFeature must run before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.IconTrue1Bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_true_icon1);

        touchAnimation = findViewById(R.id.touch);
        touchBottomAnimation = findViewById(R.id.touch_b);
        touchTopAnimation = findViewById(R.id.touch_t);

        timerText = findViewById(R.id.Timer);
        topIcon = findViewById(R.id.ICON_TRUE_P1_TopIcon);
        buttonIcon = findViewById(R.id.ICON_TRUE_P1_ButIcon);
        ImageView imageView = findViewById(R.id.IView);


        iconText = findViewById(R.id.ICON_TRUE_P1_Text);
        topLayout = findViewById(R.id.ICON_TRUE_P1_TopConstraintLayout);
        buttonLayout = findViewById(R.id.ICON_TRUE_P1_ButConstraintLayout);
        textLayout = findViewById(R.id.TextConstraintLayout);

        // The three layouts receive drops, and the word and the two pictures are what can be
        // dragged; onDrag pairs one with the other.
        topLayout.setOnDragListener(this);
        buttonLayout.setOnDragListener(this);
        textLayout.setOnDragListener(this);

        iconText.setOnTouchListener(this);
        topIcon.setOnTouchListener(this);
        buttonIcon.setOnTouchListener(this);

        Typeface tf = Typeface.createFromAsset(getAssets(), "sans.ttf");
        iconText.setTypeface(tf);

        firstProgress = findViewById(R.id.progressBar1);
        secondProgress = findViewById(R.id.progressBar2);
        thirdProgress = findViewById(R.id.progressBar3);
        fourthProgress = findViewById(R.id.progressBar4);
        fifthProgress = findViewById(R.id.progressBar5);
        sixthProgress = findViewById(R.id.progressBar6);
        seventhProgress = findViewById(R.id.progressBar7);

        firstIcon = findViewById(R.id.imageView1);
        secondIcon = findViewById(R.id.imageView2);
        thirdIcon = findViewById(R.id.imageView3);
        fourthIcon = findViewById(R.id.imageView4);
        fifthIcon = findViewById(R.id.imageView5);
        sixthIcon = findViewById(R.id.imageView6);
        seventhIcon = findViewById(R.id.imageView7);

        // Checked before currentItem() so that no item is taken once the session has had enough
        // practice. The return stops the rest of setup after leaving.
        if (vocab.practiceSession.getStatus() == ReviewStatus.Enough) {
            // Shows a fixed long toast message, then leaves through onBackPressed.
            Toast.makeText(this,
                    "\u0628\u0647 \u0627\u0646\u062f\u0627\u0632\u0647 \u06a9\u0627\u0641\u06cc \u062a\u0645\u0631\u06cc\u0646 \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f",
                    Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }

        // Kept on the static vocab.currentItem field and read again below for level, stage, text
        // and picture id.
        vocab.currentItem = vocab.practiceSession.currentItem();

        // The level picks how many markers are filled. For example, level 2 with stage 5 sets bars
        // 1 and 2 to 11, icons 1 and 2 to icb, icons 3 to 6 to icb4, and bar 3 to 5. A negative
        // level matches no branch and leaves the layout untouched, and seventhIcon changes only at
        // level 7 or more.
        int currentLevel = vocab.currentItem.level;
        int currentStage = vocab.currentItem.currentStage;

        if (currentLevel == 0) {
            firstProgress.setProgress(currentStage);
            firstIcon.setImageResource(R.drawable.icb4);
            secondIcon.setImageResource(R.drawable.icb4);
            thirdIcon.setImageResource(R.drawable.icb4);
            fourthIcon.setImageResource(R.drawable.icb4);
            fifthIcon.setImageResource(R.drawable.icb4);
            sixthIcon.setImageResource(R.drawable.icb4);
        } else if (currentLevel == 1) {
            secondIcon.setImageResource(R.drawable.icb4);
            thirdIcon.setImageResource(R.drawable.icb4);
            fourthIcon.setImageResource(R.drawable.icb4);
            fifthIcon.setImageResource(R.drawable.icb4);
            sixthIcon.setImageResource(R.drawable.icb4);

            firstIcon.setImageResource(R.drawable.icb);

            firstProgress.setProgress(11);
            secondProgress.setProgress(currentStage);

        } else if (currentLevel == 2) {
            thirdIcon.setImageResource(R.drawable.icb4);
            fourthIcon.setImageResource(R.drawable.icb4);
            fifthIcon.setImageResource(R.drawable.icb4);
            sixthIcon.setImageResource(R.drawable.icb4);

            firstProgress.setProgress(11);
            secondProgress.setProgress(11);

            firstIcon.setImageResource(R.drawable.icb);
            secondIcon.setImageResource(R.drawable.icb);

            thirdProgress.setProgress(currentStage);

        } else if (currentLevel == 3) {
            fourthIcon.setImageResource(R.drawable.icb4);
            fifthIcon.setImageResource(R.drawable.icb4);
            sixthIcon.setImageResource(R.drawable.icb4);

            firstProgress.setProgress(11);
            secondProgress.setProgress(11);
            thirdProgress.setProgress(11);

            firstIcon.setImageResource(R.drawable.icb);
            secondIcon.setImageResource(R.drawable.icb);
            thirdIcon.setImageResource(R.drawable.icb);

            fourthProgress.setProgress(currentStage);
        } else if (currentLevel == 4) {
            fifthIcon.setImageResource(R.drawable.icb4);
            sixthIcon.setImageResource(R.drawable.icb4);

            firstProgress.setProgress(11);
            secondProgress.setProgress(11);
            thirdProgress.setProgress(11);
            fourthProgress.setProgress(11);

            firstIcon.setImageResource(R.drawable.icb);
            secondIcon.setImageResource(R.drawable.icb);
            thirdIcon.setImageResource(R.drawable.icb);
            fourthIcon.setImageResource(R.drawable.icb);

            fifthProgress.setProgress(currentStage);
        } else if (currentLevel == 5) {
            sixthIcon.setImageResource(R.drawable.icb4);

            firstProgress.setProgress(11);
            secondProgress.setProgress(11);
            thirdProgress.setProgress(11);
            fourthProgress.setProgress(11);
            fifthProgress.setProgress(11);

            firstIcon.setImageResource(R.drawable.icb);
            secondIcon.setImageResource(R.drawable.icb);
            thirdIcon.setImageResource(R.drawable.icb);
            fourthIcon.setImageResource(R.drawable.icb);
            fifthIcon.setImageResource(R.drawable.icb);

            sixthProgress.setProgress(currentStage);
        } else if (currentLevel == 6) {
            firstProgress.setProgress(11);
            secondProgress.setProgress(11);
            thirdProgress.setProgress(11);
            fourthProgress.setProgress(11);
            fifthProgress.setProgress(11);
            sixthProgress.setProgress(11);

            firstIcon.setImageResource(R.drawable.icb);
            secondIcon.setImageResource(R.drawable.icb);
            thirdIcon.setImageResource(R.drawable.icb);
            fourthIcon.setImageResource(R.drawable.icb);
            fifthIcon.setImageResource(R.drawable.icb);
            sixthIcon.setImageResource(R.drawable.icb);

            seventhProgress.setProgress(currentStage);
        } else if (currentLevel >= 7) {
            firstProgress.setProgress(11);
            secondProgress.setProgress(11);
            thirdProgress.setProgress(11);
            fourthProgress.setProgress(11);
            fifthProgress.setProgress(11);
            sixthProgress.setProgress(11);
            seventhProgress.setProgress(11);

            firstIcon.setImageResource(R.drawable.icb);
            secondIcon.setImageResource(R.drawable.icb);
            thirdIcon.setImageResource(R.drawable.icb);
            fourthIcon.setImageResource(R.drawable.icb);
            fifthIcon.setImageResource(R.drawable.icb);
            sixthIcon.setImageResource(R.drawable.icb);
            seventhIcon.setImageResource(R.drawable.icb);
        }

        // The word is the draggable text in the middle.
        iconText.setText(vocab.currentItem.verb);

        // With randomSide 1, the bottom picture is the item's own and the top one is a choice. In
        // that case the correct moves are the word onto buttonLayout or buttonIcon onto
        // textLayout.
        randomSide = random.nextInt(2);
        if (randomSide == 0) {
            topIcon.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
            // Asks the session for one choice id and takes the only element; setIconImage puts
            // that picture into the other slot.
            final Integer verbId = vocab.practiceSession.randomChoiceIds(1).get(0);
            ActivityTransitions.setIconImage(verbId, MainActivity.lessonStore, buttonIcon);
        } else {
            buttonIcon.setImageBitmap(MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId));
            final Integer verbId = vocab.practiceSession.randomChoiceIds(1).get(0);
            ActivityTransitions.setIconImage(verbId, MainActivity.lessonStore, topIcon);
        }
        // The timer's view is pointed at this screen's text before start, so the running time
        // shows here.
        MainActivity.studyTimer.timerView = timerText;
        MainActivity.studyTimer.start();
    }

    /**
     * On ACTION_DOWN a drag is started and the touched view is hidden so only its shadow moves.
     * ACTION_UP shows it again, and other actions return false.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Only dragging the word swaps the hint animations; dragging a picture leaves them
                // as they are.
                if (view == iconText) {
                    touchBottomAnimation.playAnimation();
                    touchBottomAnimation.setVisibility(View.VISIBLE);
                    touchTopAnimation.playAnimation();
                    touchTopAnimation.setVisibility(View.VISIBLE);
                    touchAnimation.pauseAnimation();
                    touchAnimation.setVisibility(View.INVISIBLE);
                }
                view.clearAnimation();
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // There is no ClipData; the view itself is the local state that onDrag compares by
                // identity, and flags 0 keep the drag inside this app.
                view.startDrag(null, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                return true;

            case MotionEvent.ACTION_UP:
                view.setVisibility(View.VISIBLE);
                return true;
        }
        return false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                // The first four branches are the matching pairs for each side and the next four
                // are their mirrors, which count as wrong. For example, with randomSide 0,
                // buttonIcon dropped on textLayout reaches the last branch and records false.
                if (event.getLocalState() == iconText && v == topLayout && randomSide == 0) {
                    vocab.practiceSession.answer(true);
                } else if (event.getLocalState() == iconText && v == buttonLayout && randomSide == 1) {
                    vocab.practiceSession.answer(true);
                } else if (event.getLocalState() == topIcon && v == textLayout && randomSide == 0) {
                    vocab.practiceSession.answer(true);
                } else if (event.getLocalState() == buttonIcon && v == textLayout && randomSide == 1) {
                    vocab.practiceSession.answer(true);
                } else if (event.getLocalState() == iconText && v == topLayout && randomSide == 1) {
                    vocab.practiceSession.answer(false);
                } else if (event.getLocalState() == iconText && v == buttonLayout && randomSide == 0) {
                    vocab.practiceSession.answer(false);
                } else if (event.getLocalState() == topIcon && v == textLayout && randomSide == 1) {
                    vocab.practiceSession.answer(false);
                } else if (event.getLocalState() == buttonIcon && v == textLayout && randomSide == 0) {
                    vocab.practiceSession.answer(false);
                } else {
                    // Any other pairing, such as the word dropped on textLayout, refuses the drop
                    // and records no answer.
                    return false;
                }
                // Opens the result screen with a background drawable and colour string as extras,
                // and this activity stays open underneath.
                intent = new Intent(this, ResultShow.class);
                animationBundle = ActivityOptions.makeCustomAnimation(getApplicationContext()
                        , R.anim.fade_in2, R.anim.fade_out2).toBundle();
                intent.putExtra("BackgroundId", R.drawable.p_true_icon_1);
                intent.putExtra("ColorId", "#3A7A02");
                startActivity(intent, animationBundle);
                resultStarted = true;
                break;
            // Every listening layout gets ACTION_DRAG_ENDED, so checking topLayout posts the
            // runnable once per drag, and only when no result screen was opened.
            case DragEvent.ACTION_DRAG_ENDED:
                if (v == topLayout) {
                    if (!resultStarted) {
                        // Posting to touchAnimation's queue runs the runnable after the current
                        // drag event has finished.
                        touchAnimation.post(new TrueIcon1ShowRunnable(this));
                    }
                }
            // The ACTION_DRAG_ENDED case falls through to here and simply breaks.
            default:
                break;
        }
        return true;
    }
}
