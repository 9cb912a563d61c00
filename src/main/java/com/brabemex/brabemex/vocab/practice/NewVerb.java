/*
 * Presents each new vocabulary item of the shared practice session: the item's picture loads in
 * the background, its verb and translation alternate in a fading text, music plays, and the user
 * drags the picture onto the top or bottom half of the screen. onCreate binds the views, replaces
 * the music player and then calls startPractice. startPractice leaves the screen on a NotExist or
 * Enough status, shows the session's current new item, or, once no new items remain, opens the
 * next practice screen chosen by the session mode. A drop on the bottom half answers the item true
 * and opens the result screen, and a drop on the top half answers false and posts a reset 100 ms
 * later. dragInhibit is shared by startPractice and the drag cases of onDrag, so the fading text
 * restarts at drag end only when that drag had no drop.
 */
package com.brabemex.brabemex.vocab.practice;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.common.AppShutdown;
import app.model.NewVerbAnimationListener;
import app.model.NewVerbResetRunnable;
import app.model.NewVerbRevealRunnable;
import app.model.NewVerbShowRunnable;
import app.practice.ReviewStatus;

import com.airbnb.lottie.LottieAnimationView;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tomer.fadingtextview.FadingTextView;

/**
 * Both listener roles sit on the activity. The item picture is the only view given the touch
 * listener, and the top and bottom layouts are the only views given the drag listener, so onDrag
 * tells the layouts apart by comparing references.
 */
public class NewVerb extends AppCompatActivity implements View.OnTouchListener, View.OnDragListener {

    /**
     * Lottie view that onTouch makes visible and plays when the finger lifts; a reveal runnable is
     * also posted to it at drag end.
     */
    public LottieAnimationView touchAnimation;

    public TextView timerView; //Displays current study duration
    /**
     * onCreate releases this first player and replaces it with one created from the newverb raw
     * resource; onDestroy releases whichever player the field then holds.
     */
    public MediaPlayer musicPlayer=new MediaPlayer();
    public ConstraintLayout topLayout;
    public ConstraintLayout butLayout;
    public ImageView topArrow;
    public ImageView butArrow;
    public ImageView icon;
    public ImageView seeIcon;
    public ImageView BrainIcon;
    public FadingTextView fadingText;
    public boolean dragInhibit = false; //If true, the fading text is not restarted when the drag ends


    /**
     * Non-static inner task, so onPostExecute can reach icon. doInBackground reads
     * vocab.currentItem when it runs, so the caller must set currentItem before calling execute.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageLoader_newVerb extends AsyncTask<String, Integer, Integer> {

        public Bitmap image;

        @Override
        public Integer doInBackground(String... strings) {
            // Any failure while loading is swallowed and leaves image null.
            try {
                image = MainActivity.lessonStore.loadBitmap(vocab.currentItem.dbId);
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Runs on the main thread and replaces the placeholder set in startPractice. If
            // loading threw, image is still null here and the placeholder stays.
            if (image != null) {
                icon.setImageBitmap(image);
            }



        }

    }


    /*
    Get new verb from study session, reset items state and initiate fading text animations;
    open the next practice type when no items remain
     */
    public final void startPractice() {

                // Cleared for the new item so that its first drag end can restart the fading text.
                dragInhibit = false;

                // The status is checked before the new-word list, so NotExist or Enough leaves the
                // screen even while new words remain.
                if (vocab.practiceSession.getStatus() == ReviewStatus.NotExist){
                    Toast.makeText(this, "لغتی برای نمایش وجود ندارد", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else if (vocab.practiceSession.getStatus() == ReviewStatus.Enough){
                    Toast.makeText(this, "به اندازه کافی تمرین کرده اید", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }else if (!vocab.practiceSession.newIndexes.isEmpty()){

                    // The arrows stay hidden until a drag starts; the drag-started case for the
                    // top layout shows them and fades them in.
                    topArrow.setVisibility(View.INVISIBLE);
                    butArrow.setVisibility(View.INVISIBLE);

                    icon.setImageResource(R.drawable.i_7_1_1);
                    ImageLoader_newVerb loadImage = new ImageLoader_newVerb();


                    // Set before execute and before startFadingText, because both the background
                    // load and the fading text read vocab.currentItem.
                    vocab.currentItem = vocab.practiceSession.currentItem();
                    loadImage.execute("");

                    startFadingText();

                    // musicPlayer is the player created in onCreate, so onCreate must create it before the
                    // first call here.
                    musicPlayer.start(); //Start music playing


                    YoYo.with(Techniques.FadeIn).duration(2000).repeat(0).playOn(fadingText);
                    YoYo.with(Techniques.FadeIn).duration(2000).repeat(0).playOn(icon);
                    YoYo.with(Techniques.FadeIn).duration(3000).repeat(0).playOn(seeIcon);
                    YoYo.with(Techniques.FadeIn).duration(3000).repeat(0).playOn(BrainIcon);

                    // These are two separate instances of the same move animation, so the listener
                    // attached below fires only for the picture's animation.
                    Animation animFadeTxt= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);
                    Animation flyin= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);


                    fadingText.startAnimation(animFadeTxt);
                    icon.startAnimation(flyin);

                    flyin.setAnimationListener(new NewVerbAnimationListener(this) );

                }
                else{
                    // Chooses by the mode's ordinal: 1 through 6 each open one practice screen,
                    // for example ordinal 3 opens TrueFalse. Ordinal 0 or anything above 6 opens
                    // nothing and leaves this screen as it is. This screen is not finished when
                    // another one opens.
                    switch (vocab.practiceSession.mode.ordinal()){
                        case 1: startActivity(new Intent(this, TrueIcon1.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle());
                            break;
                        case 2: startActivity(new Intent(this, TrueIcon2.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle());
                            break;
                        case 3: startActivity(new Intent(this, TrueFalse.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle());
                            break;
                        case 4: startActivity(new Intent(this, Orthography1.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle());
                            break;
                        case 5: startActivity(new Intent(this, Orthography2.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle());
                            break;
                        case 6: startActivity(new Intent(this, Bubble.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.blink, R.anim.fade_out2).toBundle());
                            break;
                        default: break;
                    }
                }
    }


    /*
    Show the verb and its translation in the fading text
    Prepare and start fading text timer
     */
    public final void startFadingText(){

        // Index 0 is the verb and index 1 the translation; the fading view alternates between
        // them.
        String[] texts = {
                vocab.currentItem.verb,
                vocab.currentItem.translation
        };

        fadingText.setTimeout(1000);
        // The font is created from assets on every call. This method runs again after each touch
        // release and after each drag end that had no drop.
        Typeface myFont = Typeface.createFromAsset(getAssets(),"sans.ttf");
        fadingText.setTypeface(myFont);
        fadingText.setTextColor(Color.WHITE);
        fadingText.setTextSize(24f);
        fadingText.setTexts(texts);
        // resume undoes the pause that onTouch applies when the picture is pressed.
        fadingText.resume();

    }


    @Override
    public void onBackPressed() {
        // Does not call super. The vocab screen is started, with the study timer marked paused,
        // and this activity is finished.
        MainActivity.studyTimer.paused = 1;
        startActivity(new Intent(this, vocab.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The music player is let go with the screen.
        if (AppShutdown.sound == musicPlayer) {
            AppShutdown.sound = null;
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar takes this screen's colour. Older versions drop the
        // title and go full screen, and there requestWindowFeature has to come before
        // setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.NewVerbBar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_new_verb);
        touchAnimation = this.findViewById(R.id.touch);

        timerView = this.findViewById(R.id.Timer);
        TextView txtRight = this.findViewById(R.id.textView16);
        TextView txtLeft = this.findViewById(R.id.textView18);

        Typeface myFont = Typeface.createFromAsset(getAssets(),"sans.ttf");
        txtRight.setTypeface(myFont);
        txtLeft.setTypeface(myFont);

        topArrow =this.findViewById(R.id.NewVerb_TopArrow);
        butArrow =this.findViewById(R.id.NewVerb_ButArrow);

        seeIcon = this.findViewById(R.id.NewVerb_see);
        BrainIcon = this.findViewById(R.id.NewVerb_Brain);

        icon = this.findViewById(R.id.NewVerb_icon);
        fadingText = this.findViewById(R.id.NewVerb_fadingText);



        topLayout =this.findViewById(R.id.NewVerb_TopConstraintLayout);
        butLayout =this.findViewById(R.id.NewVerb_ButConstraintLayout);



        // Only the picture starts drags. Both halves listen, so each receives the drag events, and
        // onDrag tells them apart by reference.
        icon.setOnTouchListener(this);
        topLayout.setOnDragListener(this);
        butLayout.setOnDragListener(this);


        // Replaces the player from the field initializer, which is let go first. It must run
        // before startPractice, which starts playback.
        musicPlayer.release();
        musicPlayer = MediaPlayer.create(this,R.raw.newverb);
        AppShutdown.sound = musicPlayer;

        startPractice();
        // The shared study timer is pointed at this screen's timer view and started after
        // startPractice returns, even when startPractice has already called onBackPressed.
        MainActivity.studyTimer.timerView = timerView;
        MainActivity.studyTimer.start();
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Every case returns true, so both layouts keep receiving the events of a drag through to
        // its end.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // Entering the bottom half swaps the brain icon's face, and leaving it restores
                // the first face.
                if(view== butLayout){
                    BrainIcon.setImageResource(R.drawable.ic_face2);
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if(view==butLayout){
                    BrainIcon.setImageResource(R.drawable.ic_face);

                }

                break;
            // Drag end reaches both layouts. Handling it only for the top layout makes the text
            // restart, the two posted runnables and the face reset happen once per drag.
            case DragEvent.ACTION_DRAG_ENDED:
                if(view== topLayout){
                    if (!dragInhibit){
                        startFadingText();
                    }
                    icon.post(new NewVerbShowRunnable(this) );
                    BrainIcon.setImageResource(R.drawable.ic_face);
                    touchAnimation.post(new NewVerbRevealRunnable(this) );
                }
                break;
            // The drop is delivered before the drag end of the same drag, which is why dragInhibit
            // set here takes effect there.
            case DragEvent.ACTION_DROP:
                if(view== topLayout){
                    vocab.practiceSession.answer(false);
                    // The Handler is created on the UI thread, so the reset runs on the main
                    // looper 100 ms later.
                    new Handler().postDelayed(new NewVerbResetRunnable(this), 100L );
                }else if(view== butLayout){
                    vocab.practiceSession.answer(true);
                    // The colour and background extras style the result screen for this exercise.
                    Intent intent = new Intent(this, ResultShow.class);
                    Bundle extras = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in2, R.anim.fade_out2).toBundle();
                    intent.putExtra("ColorId", "#FF1D23");
                    intent.putExtra("BackgroundId", R.drawable.new_verb);
                    startActivity(intent, extras);
                }

                // Set for either drop target, so the drag end that follows does not restart the
                // fading text.
                dragInhibit = true;
                break;
            case DragEvent.ACTION_DRAG_STARTED:

                    // Handled only for the top layout so the arrows are shown once per drag.
                    // Clearing dragInhibit here means each drag starts uninhibited.
                    if (view== topLayout){
                        dragInhibit = false;
                        topArrow.setVisibility(View.VISIBLE);
                        butArrow.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeIn).duration(1000).repeat(0).playOn(butArrow);
                        YoYo.with(Techniques.FadeIn).duration(1000).repeat(0).playOn(topArrow);

                    }

                break;
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Pressing freezes the fading text on the verb, starts a drag of the picture with no local
        // state and hides the picture under the drag shadow. Lifting shows the picture again,
        // plays the touch animation and restarts the fading text.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                fadingText.pause();
                fadingText.setText(vocab.currentItem.verb);
                view.clearAnimation();
                View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
                view.startDrag(null,shadow,null,0);
                view.setVisibility(View.INVISIBLE);

                return true;

            case MotionEvent.ACTION_UP:
                touchAnimation.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                touchAnimation.playAnimation();
                view.setVisibility(View.VISIBLE);
                startFadingText();
                return true;

            default:
                return  false;
        }
    }
}
