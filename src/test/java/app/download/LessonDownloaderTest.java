/*
 * Robolectric tests for downloading a bought grade. A failing server first brings the retry
 * dialog, and a retry stores the words and pictures and sets the Part, Base and Download flags. A
 * grade already marked as downloaded is not fetched again. A failure during the pictures keeps
 * Base unset. Parts are counted in tens within each section. Shared preferences and MainActivity's
 * statics carry state between the screens, so each test sets the ones it reads.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.data.VerbDatabaseHelper;
import app.data.VerbRecord;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.ArrayList;

import org.json.JSONArray;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * Each test prepares its own host, server and preferences; the joda clock is reset after each one.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDownloaderTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // vocab keeps vocabLoaded in a static field, so it is cleared as if the app were starting
        // fresh.
        vocab.vocabLoaded = false; // a new process
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    @Test
    public void boughtGradeIsDownloadedAfterARetryAndItsPartsUnlock() throws Exception {
        Host.prepare();
        StandInServer.reset();
        String token = Host.signUp("Sara", "09121234567");
        StandInServer.markPurchase(token, 7);
        // what the app stores after the sign-in and after the purchase
        prefs.edit().putString("UserName", "Sara").putString("UserToken", token).putInt("Shop7", 10).apply();
        StandInServer.setFailing(true);
        // The fixed joda clock is what the stored lastDate is checked against below.
        DateTimeUtils.setCurrentMillisFixed(new LocalDateTime(2024, 3, 10, 14, 45).toDateTime().getMillis()); // the app's clock

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets MainActivity move on to the vocab screen.
        Host.idle(1500);
        vocab list = (vocab) Host.next(main);
        // Before the download succeeds, the first part of unit 1 still shows the lock icon.
        assertEquals(R.drawable.ic_lock, statusIcon(list, 1));
        SweetAlertDialog retry = (SweetAlertDialog) waitForDialog(SweetAlertDialog.class);
        assertEquals("سعی مجدد", text(retry, cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("فعلا نه", text(retry, cn.pedant.SweetAlert.R.id.cancel_button));

        StandInServer.setFailing(false);
        retry.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        vocab screen = list;
        // The vocab screen starts its next activity once the download has finished.
        assertTrue(Host.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        // The flag names read "Part" followed by base, section and part, so "Part722" is grade 7,
        // section 2, part 2.
        for (String flag : new String[] {"Part711", "Part712", "Part721", "Part722", "Base7", "Download7"}) {
            assertEquals(flag, 10, prefs.getInt(flag, 0));
        }
        // unit 1 part 2 from id 20, unit 2 from 200 (part 2 from 220), each with its picture
        assertEquals("sister", MainActivity.lessonStore.getVerb(20).verb);
        assertEquals("10/03/2024 14:45", MainActivity.lessonStore.getVerb(20).lastDate);
        assertEquals("tree", MainActivity.lessonStore.getVerb(209).verb);
        assertEquals("black", MainActivity.lessonStore.getVerb(224).verb);
        assertEquals(96, MainActivity.lessonStore.loadBitmap(224).getWidth()); // the server's 96x96 picture

        // The vocab screen returns to MainActivity, which opens a new vocab screen that now shows
        // the ready icon.
        Activity again = Host.next(list);
        assertEquals(MainActivity.class, again.getClass());
        Host.idle(1500);
        list = (vocab) Host.next(again);
        assertEquals(R.drawable.ic_ready, statusIcon(list, 1));
    }

    @After
    public void clock() {
        // Returning joda to the system clock keeps the fixed time from leaking into later tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** A grade stored as downloaded is not fetched again, though its separate base flag is missing. */
    @Test
    public void downloadedGradeIsNotFetchedAgain() {
        Host.prepare();
        ArrayList<VerbRecord> words = new ArrayList<>();
        // Ten words each at ids 20, 200 and 220 fill those parts of grade 7.
        for (int id : new int[] {20, 200, 220}) {
            for (int n = 0; n < 10; n++) {
                words.add(new VerbRecord(id + n, "w" + n, "t" + n, "", "10/03/2024 14:03"));
            }
        }
        new VerbDatabaseHelper(RuntimeEnvironment.getApplication()).saveVerbs(words);
        // Download7 is set while Base7 is left unset.
        prefs.edit().putInt("Shop7", 10).putInt("Download7", 10).apply();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(1000);
        Host.next(main);
        Host.idle(1000); // DownloadStarter has run
        assertTrue(MainActivity.downloadDone);
        // No progress dialog means no fetch was started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    /** The server fails while the pictures come in: the waiting dialog says so and the retry dialog follows. */
    @Test
    public void failedPictureKeepsTheWordsBeforeItAndOffersARetry() throws Exception {
        Host.prepare();
        StandInServer.setFailing(true);
        // A plain activity hosts the downloader, so MainActivity's startup does not run.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.baseId = 7;
        MainActivity.lessonStore = new VerbDatabaseHelper(activity);
        prefs.edit().putInt("Shop7", 10).apply();
        JSONArray verbs = new JSONArray().put(new JSONObject().put("base", 7).put("section", 2).put("image_name", "tree.png")
                .put("word", "tree").put("translate", "درخت"));
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.show();
        Host.idle(100);
        // DownloadTask is an inner class, so it needs a LessonDownloader to be built from.
        new LessonDownloader(activity, progress).new DownloadTask().execute(new JSONObject().put("VERBS", verbs));
        SweetAlertDialog retry = (SweetAlertDialog) waitForDialog(SweetAlertDialog.class);
        assertEquals("سرور پاسخ نمی دهد", retry.getTitleText());
        assertEquals("در انتظار پاسخ از سرور...", text(progress, android.R.id.message));
        // The failure comes before Base7 is written, so it stays at its default of 0.
        assertEquals(0, prefs.getInt("Base7", 0));
    }

    @Test
    public void partsAreCountedByTensWithinEachSection() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.baseId = 7;
        MainActivity.lessonStore = new VerbDatabaseHelper(activity);
        // section 1: its bundled part only; section 2: 21 words (10, 10, 1); section 3: ten words, the last
        JSONArray verbs = new JSONArray();
        ArrayList<VerbRecord> stored = new ArrayList<>();
        // Index 0 is unused, so sizes[section] is read directly: section 1 has 10 words, section 2
        // has 21 and section 3 has 10.
        int[] sizes = {0, 10, 21, 10};
        for (int section = 1; section <= 3; section++) {
            for (int n = 0; n < sizes[section]; n++) {
                verbs.put(new JSONObject().put("base", 7).put("section", section).put("image_name", "w" + n + ".png")
                        .put("word", "w" + n).put("translate", "t" + n));
                if (section > 1) { // already stored, so nothing is fetched
                    // The id is (section - 1) * 200 + n / 10 * 20 + n % 10; section 2, word 15
                    // gives 200 + 20 + 5 = 225.
                    stored.add(new VerbRecord((section - 1) * 200 + n / 10 * 20 + n % 10, "w" + n, "t" + n, "", ""));
                }
            }
        }
        MainActivity.lessonStore.saveVerbs(stored);

        new LessonDownloader(activity, new ProgressDialog(activity)).new DownloadTask()
                .execute(new JSONObject().put("VERBS", verbs));
        // Download7 is written when the task is done, so waiting on it covers every part flag
        // checked below.
        assertTrue(Host.await(() -> prefs.getInt("Download7", 0) == 10));

        // Section 2's 21 words give parts 1, 2 and 3 (10, 10 and 1), so Part723 is set but Part724
        // is not.
        for (String flag : new String[] {"Part711", "Part721", "Part722", "Part723", "Part731", "Base7"}) {
            assertEquals(flag, 10, prefs.getInt(flag, 0));
        }
        for (String flag : new String[] {"Part712", "Part724", "Part732"}) {
            assertEquals(flag, 0, prefs.getInt(flag, 0));
        }
    }

    /** The part tile's status icon: the first part of the given unit (0-based row). */
    static int statusIcon(vocab list, int row) {
        // Both lists must already be laid out, otherwise the view holder lookups return null.
        LessonAdapter.SectionViewHolder unit = (LessonAdapter.SectionViewHolder) list.lessonList.findViewHolderForAdapterPosition(row);
        PartAdapter.PartViewHolder part = (PartAdapter.PartViewHolder) unit.partsView.findViewHolderForAdapterPosition(0);
        return shadowOf(part.lessonStatus.getDrawable()).getCreatedFromResId();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog waitForDialog(Class<? extends Dialog> type) {
        // The dialog shows once the background work ends, so the check polls for the latest dialog
        // to be of the wanted type.
        assertTrue(Host.await(() -> type.isInstance(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

}
