/*
 * Checks the vocab lesson list against grade 7's data after a simulated fresh start. It covers the
 * unit and part rows with their icons, status and progress, the study time, the tab buttons, and
 * how back closes the app. A second test stores practice results for the first part, relaunches,
 * and reads the status icons, bars and the dialogs a tap shows. launch() is the shared entry: it
 * clears vocab.vocabLoaded so MainActivity rebuilds vocab.sessions, and part() reaches the nested
 * RecyclerView holders inside each unit row.
 */
package com.brabemex.brabemex.vocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppShutdown;
import app.download.LessonAdapter;
import app.download.PartAdapter;
import app.practice.VerbItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.brabemex.brabemex.grammar.grammar;
import com.brabemex.brabemex.profile.profile;
import com.brabemex.brabemex.search.search2;
import com.brabemex.brabemex.vocab.practice.NewVerb;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VocabTest {

    /** Job 2: the lesson list of grade 7, its study time and tabs; its back key stops the music, speech and timer and closes the app. */
    @Test
    public void lessonListShowsPartsStudyTimeAndTabsAndBackKeyClosesTheApp() {
        Host.prepare();
        // commit() writes synchronously, so the list already reads 7 when it starts and shows it
        // as "7:00".
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putInt("TimeWorking", 7).commit();
        vocab list = launch();

        RecyclerView units = list.findViewById(R.id.rvLesson);
        // Two units, each holding its own nested list of parts.
        assertEquals(2, units.getAdapter().getItemCount());
        assertEquals("درس دوم", ((LessonAdapter.SectionViewHolder) units.findViewHolderForAdapterPosition(1)).title.getText().toString());
        PartAdapter.PartViewHolder first = part(list, 0, 0);
        assertEquals(R.drawable.p_7_1_1, res(first.icon));
        assertEquals("1", first.partNumberView.getText().toString());
        assertEquals(R.drawable.ic_ready, res(first.lessonStatus));
        assertEquals(0, first.progressBar.getProgress());
        assertEquals(R.drawable.p_7_2_2, res(part(list, 1, 1).icon));
        // Only the first part of the first unit is open; the others show the lock before any
        // download.
        assertEquals(R.drawable.ic_lock, res(part(list, 0, 1).lessonStatus));
        assertEquals(R.drawable.ic_lock, res(part(list, 1, 0).lessonStatus));
        assertEquals("7:00", ((TextView) list.findViewById(R.id.editText)).getText().toString());

        int[] tabs = {R.id.ConversationBtn, R.id.GrammarBtn, R.id.SearchBtn, R.id.ProfileBtn};
        Class<?>[] screens = {conversation.class, grammar.class, search2.class, profile.class};
        // nextClass consumes each started intent, so every iteration sees the screen that its own
        // tab opened.
        for (int i = 0; i < tabs.length; i++) {
            list.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), nextClass(list));
        }

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0)); // a minute of music
        first.layout.performClick();
        // Tapping an open part starts NewVerb, and the music is playing there.
        NewVerb practice = (NewVerb) Host.next(list);
        assertTrue(AppShutdown.sound.isPlaying());
        practice.onBackPressed();
        vocab back = (vocab) Host.next(practice);
        // Back from the list, unlike back from practice, stops the sound, speech and study timer
        // and finishes the list.
        back.onBackPressed();
        assertFalse(AppShutdown.sound.isPlaying());
        assertTrue(shadowOf(MainActivity.tts).isStopped());
        assertFalse(MainActivity.studyTimer.handler.hasCallbacks(MainActivity.studyTimer));
        assertTrue(back.isFinishing());
    }

    /** PartAdapter's status icons and bars and LessonClickListener's messages: locked, enough (hours, days), nothing left. */
    @Test
    public void partShowsItsStatusAndATapExplainsWhyItStaysClosed() {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 10, 10, 20).getMillis()); // the app's clock: no hour passes
        Host.prepare();
        vocab list = launch();
        // A locked part points to the shop in its dialog and starts no screen.
        part(list, 0, 1).layout.performClick();
        assertTrue(alert().getContentText().contains("فروشگاه"));
        assertNull(shadowOf(list).getNextStartedActivity());

        // Status 2 at level 1 marks the part as done for now: ic_enough, progress 11, and a
        // 24-hour wait in the title.
        list = practised(2, 1);
        assertEquals(R.drawable.ic_enough, res(part(list, 0, 0).lessonStatus));
        assertEquals(11, part(list, 0, 0).progressBar.getProgress());
        part(list, 0, 0).layout.performClick();
        assertTrue(alert().getTitleText().endsWith(":24 ساعت "));

        // At level 2 the title names a 4-day wait instead.
        list = practised(2, 2);
        part(list, 0, 0).layout.performClick();
        assertTrue(alert().getTitleText().endsWith(":4 روز "));

        // Status 3 for every word leaves nothing to show: ic_notexist, progress 77, and a tap that
        // explains there are no words and opens nothing.
        list = practised(3, 0);
        assertEquals(R.drawable.ic_notexist, res(part(list, 0, 0).lessonStatus));
        assertEquals(77, part(list, 0, 0).progressBar.getProgress());
        part(list, 0, 0).layout.performClick();
        assertTrue(alert().getContentText().startsWith("لغتی برای نمایش وجود ندارد"));
        assertNull(shadowOf(list).getNextStartedActivity());

        // The download ends while the list still holds the empty sessions of the parts it lacked: they show no progress.
        MainActivity.downloadDone = true;
        RecyclerView units = list.findViewById(R.id.rvLesson);
        // Rebinds every unit so the parts read the new downloadDone flag.
        units.getAdapter().notifyDataSetChanged();
        Host.idle(100);
        assertEquals(0, part(list, 0, 1).progressBar.getProgress());
        assertEquals(R.drawable.ic_notexist, res(part(list, 0, 1).lessonStatus));
    }

    @After
    public void clock() {
        // Puts Joda-Time back on the system clock so the fixed time set above does not reach later
        // tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Stores every word of grade 7's first part with this status and level, as practice does, and opens the app again. */
    static vocab practised(int status, int level) {
        // Index 0 is the first part's session. Each item is saved so that the rebuilt list reads
        // the new values rather than the old ones.
        for (VerbItem item : vocab.sessions.get(0).items) {
            item.status = status;
            item.level = level;
            VerbItem.saveItem(item);
        }
        return launch();
    }

    /** Starts the app as a new process does (the lesson list is built from tbl_verb) and returns the lesson list. */
    public static vocab launch() {
        // Clearing the flag makes the next MainActivity build vocab.sessions again instead of
        // reusing the static ones.
        vocab.vocabLoaded = false;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives MainActivity time to load and start the lesson list that Host.next opens.
        Host.idle(1000);
        return (vocab) Host.next(main);
    }

    public static PartAdapter.PartViewHolder part(vocab list, int unit, int part) {
        RecyclerView units = list.findViewById(R.id.rvLesson);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so both
        // the unit and the part must be on screen.
        RecyclerView parts = ((LessonAdapter.SectionViewHolder) units.findViewHolderForAdapterPosition(unit)).partsView;
        return (PartAdapter.PartViewHolder) parts.findViewHolderForAdapterPosition(part);
    }

    public static String nextClass(Activity activity) {
        // Consumes the next started intent, so a second call sees the one after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static SweetAlertDialog alert() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
