/*
 * Tests the conversation section: its lesson list and locks, the spoken dialog, the sentence cards
 * and the purchased download of a grade's sounds. openConversation launches the app, waits for the
 * vocab screen and taps its conversation tab. chapter and open then reach a lesson's chapter row
 * in the nested lists and tap it. The tests observe played sounds through ShadowMediaPlayer,
 * dialogs through ShadowDialog, and progress through SharedPreferences keys. A lesson's state is
 * read from the drawable on its status icon. Host.prepare comes first, since the players need the
 * media information it sets.
 */
package com.brabemex.brabemex.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.conversation.download.SoundDownloader;
import app.sentence.ui.SentenceCardFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.dialog.dialog_show;
import com.brabemex.brabemex.conversation.sentence.Sentences;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /** Launches the app and taps the vocab screen's conversation tab; the user allows the microphone. */
    public static Activity openConversation() {
        // Granting the permission up front stops the app from asking for the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        return openConversation(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static Activity openConversation(Activity main) {
        // MainActivity starts the vocab screen only after a delay, so the clock moves first.
        Host.idle(1500);
        Activity vocab = Host.next(main);
        // The conversation tab starts the list, which Host.next then opens.
        vocab.findViewById(R.id.ConversationBtn).performClick();
        Activity list = Host.next(vocab);
        // A short idle lets the list lay out its rows before tests look for them.
        Host.idle(100);
        return list;
    }

    public static View chapter(Activity list, int lesson, int chapter) {
        RecyclerView subjects = list.findViewById(R.id.rvSubject);
        // Each lesson row holds its own list of chapters; findViewHolderForAdapterPosition gives
        // null for a row that is not laid out.
        RecyclerView chapters = subjects.findViewHolderForAdapterPosition(lesson).itemView.findViewById(R.id.rvChapters);
        // The chapter row's view, where the tap target and the status icon are.
        return chapters.findViewHolderForAdapterPosition(chapter).itemView;
    }

    /** Opens the chapter's screen as a tap on it does. */
    public static Activity open(Activity list, int lesson, int chapter) {
        chapter(list, lesson, chapter).findViewById(R.id.layer).performClick();
        // Returns null when the tap starts nothing, as on a locked chapter.
        return Host.next(list);
    }

    static int statusIcon(Activity list, int lesson, int chapter) {
        ImageView status = chapter(list, lesson, chapter).findViewById(R.id.LessonStatus);
        // The resource the icon was created from tells ready, locked and done apart.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    static String nextStarted(Activity from) {
        // The name relative to the package, e.g. ".vocab.vocab"; reading it also consumes the
        // intent.
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    static SweetAlertDialog sweetAlert() {
        // The newest dialog; the cast fails if that dialog is of another kind.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void lessonListLocksUnboughtLessonsAndOpensTabs() {
        Host.prepare();
        Activity list = openConversation();
        RecyclerView subjects = list.findViewById(R.id.rvSubject);
        // Grade 7 shows two lessons.
        assertEquals(2, subjects.getAdapter().getItemCount());
        View second = subjects.findViewHolderForAdapterPosition(1).itemView;
        // The second lesson's title text and its back text from resource q_7_2.
        assertEquals("درس دوم", ((TextView) second.findViewById(R.id.tvSubjectName)).getText().toString());
        assertEquals(list.getString(R.string.q_7_2), ((TextView) second.findViewById(R.id.BackText)).getText().toString());
        String[] names = {"مکالمه", "تمرین", "امتحان"};
        for (int c = 0; c < 3; c++) {
            assertEquals(names[c], ((TextView) chapter(list, 1, c).findViewById(R.id.tvChapterName)).getText().toString());
            // Lesson 1's three chapters are open while lesson 2's are locked.
            assertEquals(R.drawable.ic_ready, statusIcon(list, 0, c));
            assertEquals(R.drawable.ic_lock, statusIcon(list, 1, c));
        }

        // Lesson 2 stays locked until the grade's sounds are downloaded.
        assertNull(open(list, 1, 0));
        assertTrue(sweetAlert().getContentText().contains("خریداری"));
        // The exam chapter of the open lesson starts the Exam screen.
        chapter(list, 0, 2).findViewById(R.id.layer).performClick();
        assertEquals(".conversation.exam.Exam", nextStarted(list));

        // The tabs and the screens they start, in the same order.
        int[] tabs = {R.id.VocabBtn, R.id.GrammarBtn, R.id.SearchBtn, R.id.ProfileBtn};
        String[] screens = {".vocab.vocab", ".grammar.grammar", ".search.search2", ".profile.profile"};
        for (int t = 0; t < 4; t++) {
            list.findViewById(tabs[t]).performClick();
            assertEquals(screens[t], nextStarted(list));
        }
        list.onBackPressed();
        // Back stops the shared text-to-speech and returns to the vocab screen.
        assertTrue(shadowOf(MainActivity.tts).isStopped());
        assertEquals(".vocab.vocab", nextStarted(list));
    }

    @Test
    public void dialogPlaysSentencesOneByOneAndMarksLessonDone() {
        Host.prepare();
        Activity list = openConversation();
        dialog_show dialog = (dialog_show) open(list, 0, 0);
        MessagesListAdapter<?> chat = dialog.adapter;
        // The chat starts empty; messages arrive over time.
        assertEquals(0, chat.getItemCount());
        for (int i = 0; i < 4; i++) {
            // The first message comes after 500 ms and each later one a second after the one
            // before, at 500, 1500, 2500 and 3500 ms.
            Host.idle(i == 0 ? 500 : 1000);
            assertEquals(i + 1, chat.getItemCount());
            // Message n shows string s_7_1_n.
            assertEquals(dialog.getString(dialog.getResources().getIdentifier("s_7_1_" + (i + 1), "string", dialog.getPackageName())),
                    chat.items.get(i).getText());
            // a_7_1_n: speaker 1 on the right (the sender's side), speaker 2 on the left.
            assertEquals(i % 2 == 0 ? 1 : 0, chat.getItemViewType(i));
            // One player per message, playing that message's raw sound m_7_1_n.
            MediaPlayer player = dialog.players.get(i);
            assertTrue(player.isPlaying());
            assertEquals(DataSource.toDataSource(dialog, android.net.Uri.parse("android.resource://com.brabemex.brabemex/"
                    + dialog.getResources().getIdentifier("m_7_1_" + (i + 1), "raw", dialog.getPackageName()))),
                    shadowOf(player).getDataSource());
        }
        // The dialog counts as done only once the last sound has ended.
        assertFalse(prefs().getBoolean("Dialog_7_1", false));
        // The last sound, 200 ms long, ends within these 300 ms and the dialog is marked done.
        Host.idle(300);
        assertTrue(prefs().getBoolean("Dialog_7_1", false));

        // Back starts the lesson list again, where the dialog chapter now shows done and the next
        // chapter is ready.
        dialog.onBackPressed();
        list = Host.next(dialog);
        assertEquals(R.drawable.done, statusIcon(list, 0, 0));
        assertEquals(R.drawable.ic_ready, statusIcon(list, 0, 1));

        // Back in the middle of the dialog stops its sound; nothing more appears.
        dialog = (dialog_show) open(list, 0, 0);
        // 600 ms: the first message is shown and its sound is playing.
        Host.idle(600);
        MediaPlayer first = dialog.players.get(0);
        assertTrue(first.isPlaying());
        dialog.onBackPressed();
        // END means back released the playing sound.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Three more seconds would have brought three messages; back stopped them.
        Host.idle(3000);
        assertEquals(1, dialog.adapter.getItemCount());
        // Back in the middle of the dialog also returns to the conversation list.
        assertEquals(".conversation.conversation", nextStarted(dialog));
    }

    static View card(Activity screen, int position) {
        // Finds the pager's fragment by the tag a FragmentPagerAdapter gives each page, and
        // returns its view.
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    @Test
    public void sentenceCardsPlayAtChosenSpeedAndMarkLessonDone() {
        Host.prepare();
        Activity list = openConversation();
        Sentences sentences = (Sentences) open(list, 0, 1);
        ViewPager pager = sentences.findViewById(R.id.view_pager);
        // Lesson 1's sentences make four cards.
        assertEquals(4, pager.getAdapter().getCount());
        View card = card(sentences, 0);
        assertEquals("Hello, my name is Ali.", ((TextView) card.findViewById(R.id.Sentence)).getText().toString());
        TextView description = card.findViewById(R.id.tvDescription);
        assertEquals(sentences.getString(R.string.y_7_1_1), description.getText().toString());
        int shown = description.getVisibility();
        // The icon toggles the description between shown and hidden from whatever state it starts
        // in.
        card.findViewById(R.id.imageView25).performClick();
        assertEquals(shown == View.VISIBLE ? View.INVISIBLE : View.VISIBLE, description.getVisibility());

        ShadowChoreographer.setPaused(true);  // animation frames follow the looper's clock
        SeekBar speed = sentences.findViewById(R.id.seekBar);
        // The listener is called straight away, as if the user dragged the bar to 20.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 20, true);
        card.findViewById(R.id.SentencePlay).performClick();
        // The animation shows while the sound is being prepared.
        assertEquals(View.VISIBLE, sentences.animationView.getVisibility());
        MediaPlayer player = sentences.players.get(0);
        // Playback starts only after work on the app's threads, so the test waits for it; by then
        // the animation is hidden.
        assertTrue(Host.await(player::isPlaying));
        assertEquals(View.INVISIBLE, sentences.animationView.getVisibility());
        assertEquals(1010, sentences.seekValue);  // the speed play() hands the player, in thousandths
        // Playing the first card does not yet mark the sentences as done.
        assertFalse(prefs().getBoolean("Sent_7_1", false));

        // The microphone button: "listen and repeat" while the sentence plays once more.
        pager.setCurrentItem(1);
        Host.idle(100);
        // The card on page 1 needs the idle above to exist before its microphone is tapped.
        card(sentences, 1).findViewById(R.id.Mic).performClick();
        Dialog listen = ShadowDialog.getLatestDialog();
        assertTrue(listen.isShowing());
        // Within 500 ms the card's sentence plays once more while the dialog is up.
        Host.idle(500);
        assertTrue(sentences.players.get(1).isPlaying());
        // 200 more ms, the sound's length, and the dialog has closed.
        Host.idle(200);
        assertFalse(listen.isShowing());

        pager.setCurrentItem(3);
        Host.idle(100);
        // Playing the fourth and last card marks the sentences as done at once.
        card(sentences, 3).findViewById(R.id.SentencePlay).performClick();
        assertTrue(prefs().getBoolean("Sent_7_1", false));
        assertTrue(Host.await(() -> sentences.players.get(3).isPlaying()));

        sentences.onBackPressed();
        // Back stops the first card's player; it ends STOPPED, not released.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        list = Host.next(sentences);
        Host.idle(100);
        // The list now shows the sentence chapter as done.
        assertEquals(R.drawable.done, statusIcon(list, 0, 1));
    }

    /** The system restores the sentence cards in a new process, where no adapter has handed them a context. */
    @Test
    public void sentenceCardsComeBackAfterTheProcessEnded() {
        Host.prepare();
        Activity list = ConversationTest.openConversation();
        chapter(list, 0, 1).findViewById(R.id.layer).performClick();
        // The intent the tap would start, so both builds receive the same one.
        Intent intent = shadowOf(list).getNextStartedActivity();
        Bundle saved = new Bundle();
        // The first build only saves its state into the bundle, like a process about to end.
        Robolectric.buildActivity(Sentences.class, intent).setup().saveInstanceState(saved);
        SentenceCardFragment.appContext = null;  // a new process
        // The activity and its card fragments are rebuilt from the saved bundle alone.
        Sentences restored = Robolectric.buildActivity(Sentences.class, intent).setup(saved).get();
        // The restored first card still shows its sentence.
        assertEquals("Hello, my name is Ali.", ((TextView) card(restored, 0).findViewById(R.id.Sentence)).getText().toString());
    }

    @Test
    public void purchasedGradeDownloadsItsSoundsAndUnlocksLaterLessons() throws IOException {
        Host.prepare();
        StandInServer.reset();
        String token = Host.signUp("Ali", "09120000010");
        // The server knows grade 7 as bought; the prefs below say so to the app.
        StandInServer.markPurchase(token, 7);
        // What the app stores after sign-in and purchase; the vocab screen then downloads the grade's words.
        prefs().edit().putString("UserToken", token).putInt("Shop7", 10).commit();
        // The vocab screen reached from here downloads the grade's words, marked by Download7
        // reaching 10.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(1500);
        Host.next(main);
        assertTrue(Host.await(() -> prefs().getInt("Download7", 0) == 10));

        // From now on the server fails every request.
        StandInServer.setFailing(true);
        Activity first = openConversation();
        // The conversation list tries to download the sounds and shows a connection alert, found
        // once it has appeared.
        Host.idle(1000);
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && sweetAlert().getTitleText().equals("خطا اتصال به اینترنت")));
        SweetAlertDialog retry = sweetAlert();
        assertEquals("سعی مجدد", retry.getConfirmText());
        // Nothing is marked as downloaded while the server fails.
        assertEquals(0, prefs().getInt("ConDown7", 0));

        // The server fails while the sounds come in: the waiting dialog says so and the retry dialog follows.
        ProgressDialog progress = new ProgressDialog(first);
        // A horizontal progress dialog like the one the download updates while it waits.
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.show();
        Host.idle(100);
        // Runs the downloader directly against the failing server to see what its dialogs do.
        new SoundDownloader(first, progress).new DownloadTask().execute();
        // A new alert, not the earlier retry one, means the download reported its own failure.
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && sweetAlert() != retry));
        assertEquals("سرور پاسخ نمی دهد", sweetAlert().getTitleText());
        // The progress dialog's message now tells the user it is waiting for the server.
        assertEquals("در انتظار پاسخ از سرور...", ((TextView) progress.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, prefs().getInt("ConDown7", 0));

        StandInServer.setFailing(false);
        // With the server back, the retry button starts the download again.
        retry.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // ConDown7 becomes 10 once the sounds are in.
        assertTrue(Host.await(() -> prefs().getInt("ConDown7", 0) == 10));
        File files = first.getFilesDir();
        // Both lessons' four sounds, m_7_1_1 to m_7_2_4, are saved as non-empty files.
        for (int lesson = 1; lesson <= 2; lesson++)
            for (int n = 1; n <= 4; n++)
                assertTrue(new File(files, "m_7_" + lesson + "_" + n + ".mp3").length() > 0);
        // peek leaves the intent in place so Host.next below can still open it.
        assertTrue(Host.await(() -> shadowOf(first).peekNextStartedActivity() != null));
        // After the download the app restarts MainActivity.
        main = Host.next(first);
        assertTrue(main instanceof MainActivity);

        // Now lesson 2 is open, and its dialog plays the downloaded sounds.
        Activity list = openConversation(main);
        // With the sounds downloaded, lesson 2 is no longer locked.
        assertEquals(R.drawable.ic_ready, statusIcon(list, 1, 0));
        dialog_show dialog = (dialog_show) open(list, 1, 0);
        Host.idle(500);
        assertEquals(1, dialog.adapter.getItemCount());
        assertTrue(dialog.players.get(0).isPlaying());
        // Lesson 2's dialog plays the file from the app's files directory, not a raw resource.
        assertEquals(DataSource.toDataSource("/data/data/com.brabemex.brabemex/files/m_7_2_1.mp3"),
                shadowOf(dialog.players.get(0)).getDataSource());
    }
}
