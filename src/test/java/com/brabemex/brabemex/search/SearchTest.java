/*
 * Walks the word-search screen search2 from a fresh launch, first with only the bundled first
 * part. That phase checks row contents, a recycled row's level icons, speech on tap, the
 * long-press menu that hides, shows or resets a word in MainActivity.lessonStore, and text
 * filtering with a red highlight. After a purchase, sign-in and download, it checks that every
 * part is listed and searched. The helpers find laid-out rows by title and list the adapter's rows
 * and headers, while Host.idle calls give layout and background work time between steps.
 */
package com.brabemex.brabemex.search;

import static com.brabemex.brabemex.Host.await;
import static com.brabemex.brabemex.profile.ProfileTest.following;
import static com.brabemex.brabemex.profile.ProfileTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.data.VerbRecord;
import app.search.list.ExpandableHeaderItem;
import app.search.list.SearchItem;
import app.search.list.SubItem;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.profile.ProfileTest;
import com.brabemex.brabemex.profile.profile;
import com.brabemex.brabemex.vocab.vocab;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

/** Word search (issue 11, job 1): the grade's parts and words, filtering, speaking, resetting or hiding a word. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** The row on screen whose title reads the given text. */
    static View row(search2 screen, String title) {
        // Lets pending layout run so the children reflect the latest adapter change. Only rows
        // currently laid out are searched, so a title off screen fails here.
        Host.idle(100);
        for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
            View child = screen.recyclerView.getChildAt(i);
            if (((TextView) child.findViewById(R.id.title)).getText().toString().equals(title))
                return child;
        }
        throw new AssertionError("no row " + title);
    }

    static int statusIcon(search2 screen, String title) {
        // getCreatedFromResId gives the drawable resource the icon was set from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row(screen, title).findViewById(R.id.Status)).getDrawable()).getCreatedFromResId();
    }

    /** Long-presses the word's row and picks the given entry of the menu it offers; returns that menu's size. */
    static int choose(search2 screen, String title, int entry) {
        assertTrue(row(screen, title).performLongClick());
        // The long press must have shown an AlertDialog with a list; its size tells which entries
        // the word's status offers.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int size = menu.getAdapter().getCount();
        shadowOf(menu).performItemClick(entry);
        // Gives the chosen action and the list refresh time to finish before the caller checks the
        // store or icons.
        Host.idle(100);
        return size;
    }

    /** The titles of the list's rows, in order. */
    static String rows(search2 screen) {
        StringBuilder titles = new StringBuilder();
        // Walks the adapter rather than the views, so rows off screen count too. Part headers
        // appear here among the words, and each title is followed by '|'.
        for (int i = 0; i < screen.adapter.getItemCount(); i++)
            titles.append(((SearchItem) screen.adapter.getItem(i)).title).append('|');
        return titles.toString();
    }

    /** The titles of the list's parts, in order. */
    static String parts(search2 screen) {
        StringBuilder titles = new StringBuilder();
        for (Object header : screen.adapter.getHeaderItems())
            titles.append(((ExpandableHeaderItem) header).title).append('|');
        return titles.toString();
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so ProfileTest.freshProcess always follows this test.
        ProfileTest.freshProcess();
    }

    @Test
    public void searchJob() {
        Host.prepare();
        StandInServer.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // background saves and filtering finish at once
        vocab.vocabLoaded = false; // a fresh process
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles long enough for MainActivity to start the lesson list that Host.next then opens.
        Host.idle(1500);
        Activity vocabScreen = Host.next(main);
        vocabScreen.findViewById(R.id.SearchBtn).performClick();
        search2 screen = (search2) Host.next(vocabScreen);

        // Not downloaded: only the first part, expanded, with its ten bundled words, their pictures, levels and status.
        assertEquals("درس اول - قسمت اول|", parts(screen));
        // 11 = the one part header plus its ten words.
        assertEquals(11, screen.adapter.getItemCount());
        View book = row(screen, "book");
        assertEquals("کتاب", ((TextView) book.findViewById(R.id.text_Trans)).getText().toString());
        assertNotNull(((ImageView) book.findViewById(R.id.Icon)).getDrawable());
        assertEquals(0, ((ProgressBar) book.findViewById(R.id.progressBar1)).getProgress());
        assertEquals(R.drawable.icb4, shadowOf(((ImageView) book.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_ready, statusIcon(screen, "book"));
        // A row recycled from a word at the top level shows the level of the word it binds now.
        SubItem bookItem = (SubItem) screen.adapter.getItem(screen.recyclerView.getChildAdapterPosition(book));
        RecyclerView.ViewHolder holder = screen.recyclerView.getChildViewHolder(book);
        // Binding at level 7 and then at 0 on the same holder reproduces a reused row. The
        // assertion below shows that the second bind set the seventh level icon back rather than
        // leaving it from the first.
        bookItem.level = 7;
        bookItem.bindViewHolder(screen.adapter, holder, 0, Collections.emptyList());
        bookItem.level = 0;
        bookItem.bindViewHolder(screen.adapter, holder, 0, Collections.emptyList());
        assertEquals(R.drawable.icb4, shadowOf(((ImageView) book.findViewById(R.id.imageView7)).getDrawable()).getCreatedFromResId());

        // Tapping a word speaks it.
        book.performClick();
        assertEquals("book", shadowOf(MainActivity.tts).getLastSpokenText());

        // Long press: hide "pen" from practice (stored as status 3), then show it again (status 1).
        assertEquals(2, choose(screen, "pen", 1));
        assertEquals(3, MainActivity.lessonStore.getVerb(1).status);
        assertEquals(R.drawable.ic_notexist, statusIcon(screen, "pen"));
        assertEquals(1, choose(screen, "pen", 0));
        assertEquals(1, MainActivity.lessonStore.getVerb(1).status);
        assertEquals(R.drawable.ic_ready, statusIcon(screen, "pen"));
        // Resetting the new word "book" (status 0) stores it as one to practise (status 1) at level 0.
        assertEquals(0, MainActivity.lessonStore.getVerb(0).status);
        assertEquals(2, choose(screen, "book", 0));
        VerbRecord reset = MainActivity.lessonStore.getVerb(0);
        assertEquals(1, reset.status);
        assertEquals(0, reset.learnCount);

        // Typing filters the words and highlights the typed text in red; clearing it lists them all again.
        screen.searchField.setText("AP");
        Host.idle(500);
        // Uppercase "AP" still matches "apple", so matching ignores case; the part header stays
        // above its matches.
        assertEquals("درس اول - قسمت اول|apple|", rows(screen));
        Spanned apple = (Spanned) ((TextView) row(screen, "apple").findViewById(R.id.title)).getText();
        ForegroundColorSpan[] spans = apple.getSpans(0, apple.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The red span covers exactly the two matched letters, from 0 to 2.
        assertEquals(0, apple.getSpanStart(spans[0]));
        assertEquals(2, apple.getSpanEnd(spans[0]));
        assertEquals(screen.getColor(R.color.MenuRed), spans[0].getForegroundColor());
        screen.searchField.setText("");
        Host.idle(500);
        assertEquals(11, screen.adapter.getItemCount());

        // Once the grade is bought and downloaded, every part is listed; the first one expanded.
        String phone = "09127654321";
        // Records grade 7 as bought for this phone, so signing in with it lets the app learn of
        // the purchase.
        StandInServer.markPurchase(phone, 7);
        screen.findViewById(R.id.ProfileBtn).performClick();
        profile profileScreen = ProfileTest.signIn((profile) Host.next(screen), "Mina", phone);
        // Waits until the profile stores 10 under Shop7 before vocab is opened and the download
        // runs.
        assertTrue(await(() -> prefs().getInt("Shop7", 0) == 10));
        profileScreen.findViewById(R.id.VocabBtn).performClick();
        vocabScreen = Host.next(profileScreen);
        main = following(vocabScreen); // the download ends by starting the app again
        assertEquals(10, prefs().getInt("Download7", 0));
        Host.idle(1500);
        vocabScreen = Host.next(main);
        vocabScreen.findViewById(R.id.SearchBtn).performClick();
        screen = (search2) Host.next(vocabScreen);
        assertEquals("درس اول - قسمت اول|درس اول - قسمت دوم|درس دوم - قسمت اول|درس دوم - قسمت دوم|", parts(screen));
        // 14 = four part headers plus the ten words of the expanded first part; the other parts
        // stay collapsed.
        assertEquals(14, screen.adapter.getItemCount());
        // A search looks through all the parts.
        screen.searchField.setText("re");
        Host.idle(500);
        // Only parts with a match keep their header: "re" finds tree in one part and red and green
        // in the next.
        assertEquals("درس دوم - قسمت اول|tree|درس دوم - قسمت دوم|red|green|", rows(screen));

        // Back leads to vocab.
        screen.onBackPressed();
        // Back finishes the search screen and starts vocab explicitly, rather than just returning
        // to it.
        assertTrue(screen.isFinishing());
        assertEquals(vocab.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
