/*
 * A screen of sentence cards for the lesson set by MainActivity.baseId and defaultLevel. onCreate
 * reads each sentence's text, translation and audio from resources, or from app storage once the
 * lesson has been downloaded, and gives the texts to a pager. Each card reports taps through
 * onAction. A play tap starts the animation, and SentenceAnimatorListener plays the sentence when
 * it ends. A mic tap shows a progress dialog and runs DialogTask, which plays the sentence and
 * closes the dialog when playback ends. Audio.play reads seekValue, so the seek bar's speed
 * applies to the next play.
 */
package com.brabemex.brabemex.conversation.sentence;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.common.DismissCallback;
import app.sentence.ui.BackToConversationClickListener;
import app.sentence.ui.DismissDialogAction;
import app.sentence.ui.SeekBarProgressListener;
import app.sentence.ui.SentenceAnimatorListener;
import app.sentence.ui.SentenceCardFragment;
import app.sentence.ui.SentencePagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Sentence cards of the conversation keyed by MainActivity.baseId and MainActivity.defaultLevel,
 * with one MediaPlayer per sentence held in players.
 */
public class Sentences extends AppCompatActivity implements SentenceCardFragment.OnActionListener {

    /**
     * sentenceItems, sentenceTexts and sentenceTranslations share one index per sentence, so card
     * k is sentence resource k + 1. players skips sentences whose player could not be created, so
     * its index can fall behind theirs.
     */
    public final ArrayList<SentenceItem> sentenceItems = new ArrayList<>();
    public final ArrayList<String> sentenceTexts = new ArrayList<>();
    public final ArrayList<String> sentenceTranslations = new ArrayList<>();
    public final ArrayList<MediaPlayer> players = new ArrayList<>();
    public LottieAnimationView animationView;
    public View animationOverlay;
    /**
     * The sentence the last play or mic tap chose; the play tasks read it later, so a new tap
     * changes which sentence they play.
     */
    public int currentIndex = 0;
    // Playback speed in thousandths, 1000 is normal speed; SeekBarProgressListener sets it.
    public int seekValue = 1000;
    /**
     * The mic's progress dialog, replaced on each mic tap.
     */
    public ProgressDialog dialog;

    /** One sentence card; its content's audio is null when the sentence has no player. */
    public static class SentenceItem {
        public final Content content = new Content();

        public static class Content {
            public Audio audio;
        }
    }

    /**
     * An inner (non-static) class so play can read the activity's current seekValue.
     */
    public class Audio {
        public final MediaPlayer player;

        public Audio(MediaPlayer player) {
            this.player = player;
        }

        /** Plays the sentence from its start at the speed seekValue sets; callback runs at its end. */
        public void play(DismissCallback callback) throws IOException {
            // stop followed by prepare sends the player back to its prepared state, so every play
            // starts from the beginning, even when the sentence is still playing.
            player.stop();
            player.prepare();
            player.setOnCompletionListener(m -> callback.onDismiss());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The speed is seekValue in thousandths: 750 gives 0.75f and 1000 gives normal
                // speed. Before API 23 there is no speed setting, so sentences always play at
                // normal speed there.
                player.setPlaybackParams(new PlaybackParams().setSpeed(seekValue / 1000f));
            }
            player.start();
        }
    }

    /** Plays the current sentence while dialog shows; DismissDialogAction closes it at the end. */
    public class DialogTask implements Runnable {
        /**
         * This gives code that holds only the task a way to reach the activity.
         */
        public final Sentences outer = Sentences.this;

        @Override
        public void run() {
            try {
                // A sentence with no player plays nothing and fires no callback. The dialog then
                // stays open until the user cancels it, which the last show argument allows.
                if (sentenceItems.get(currentIndex).content.audio != null) {
                    sentenceItems.get(currentIndex).content.audio.play(new DismissDialogAction(this));
                }
            } catch (IOException e) {
                // prepare can throw here; the error is only logged and the dialog stays open.
                e.printStackTrace();
            }
        }
    }

    public static class Loader {
        public static class LoaderDialogTask {
            public final DialogTask parent;

            public LoaderDialogTask(DialogTask parent) {
                this.parent = parent;
            }
        }
    }

    @Override
    public void onAction(int code) {
        // 0 only toggles the card's description, position + 1 plays, position + 50 is the mic.
        if (code == 0) {
            return;
        }
        if (code < 50) {
            // Play codes are position + 1, so code 3 selects index 2.
            currentIndex = code - 1;
            // SentenceAnimatorListener hides the animation at its end and plays the sentence.
            animationView.setVisibility(View.VISIBLE);
            animationOverlay.setVisibility(View.VISIBLE);
            animationView.playAnimation();

            // Playing the last card marks this lesson's sentences as done.
            if (currentIndex == sentenceTexts.size() - 1) {
                SharedPreferences.Editor editor = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit();
                editor.putBoolean("Sent_" + MainActivity.baseId.toString() + "_" + MainActivity.defaultLevel.toString(), true);
                editor.apply();
            }
        } else {
            // Mic codes are position + 50, so code 52 selects index 2.
            currentIndex = code - 50;
            dialog = ProgressDialog.show(this, "", "گوش کن و تکرار کن ...", true, true);
            // DialogTask runs half a second after the dialog appears and plays currentIndex as it
            // stands at that moment.
            new Handler().postDelayed(new DialogTask(), 500);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does the same as the back icon's listener.
        new BackToConversationClickListener(this).onClick(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar takes the app's bar color; older versions drop the
        // title and go full screen. requestWindowFeature has to come before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_sentences);

        TextView title = (TextView) findViewById(R.id.title);
        Typeface sans = Typeface.createFromAsset(getAssets(), "sans.ttf");
        title.setTypeface(sans);

        ImageView back = (ImageView) findViewById(R.id.imageView23);
        back.setOnClickListener(new BackToConversationClickListener(this));

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));

        animationView = findViewById(R.id.animation_view);
        animationOverlay = findViewById(R.id.animation_overlay);
        animationView.addAnimatorListener(new SentenceAnimatorListener(this));

        SharedPreferences preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // A stored value of exactly 10 under "ConDown" plus baseId marks the lesson's audio as
        // downloaded.
        boolean download = preferences.getInt(("ConDown" + MainActivity.baseId), 0) == 10;
        if (download) {
            // This method only sets the flag to true, never back to false, so a true left in the
            // static field still applies here.
            MainActivity.conDownloaded = true;
        }

        // Speed, position and lists go back to their start values before the lesson is read.
        currentIndex = 0;
        seekValue = 1000;
        sentenceItems.clear();
        sentenceTexts.clear();
        sentenceTranslations.clear();
        players.clear();

        // Resources z_, s_, y_ and m_ as dialog_show and Exam read them, numbered from 1.
        String lesson = MainActivity.baseId + "_" + MainActivity.defaultLevel;
        // A lesson with no z_ resource makes getIdentifier return 0, and getString then throws.
        int sentenceCount = Integer.parseInt(getString(getResources().getIdentifier("z_" + lesson, "string", getPackageName())));
        // Resources are numbered from 1: a count of 3 reads s_, y_ and m_ for 1, 2 and 3 into list
        // indexes 0, 1 and 2.
        for (int i = 1; i < sentenceCount + 1; i++) {
            sentenceTexts.add(getString(getResources().getIdentifier("s_" + lesson + "_" + i, "string", getPackageName())));
            sentenceTranslations.add(getString(getResources().getIdentifier("y_" + lesson + "_" + i, "string", getPackageName())));
            String media = "m_" + lesson + "_" + i;

            MediaPlayer m;
            // Bundled audio unless the conversation was downloaded to app storage
            if (!MainActivity.conDownloaded) {
                // MediaPlayer.create returns null when the raw resource cannot be loaded; that
                // sentence then gets no player and no audio.
                m = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(media, "raw", getPackageName()));
            } else {
                m = new MediaPlayer();
                try {
                    m.setDataSource("/data/data/com.brabemex.brabemex/files/" + media + ".mp3");
                    m.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Exception : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            SentenceItem item = new SentenceItem();
            if (m != null) {
                players.add(m);
                item.content.audio = new Audio(m);
            }
            sentenceItems.add(item);
        }

        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new SentencePagerAdapter(this, getSupportFragmentManager(), sentenceTexts, sentenceTranslations));
        // The margin leaves a 40-pixel gap between neighbouring cards.
        pager.setPageMargin(40);
    }
}
