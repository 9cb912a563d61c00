/*
 * Checks the study timer by running the app's screens, or the timer alone, on Robolectric's clock.
 * setUp returns the app's static timer and vocab state to zero before each test, so every test
 * starts as a fresh process would. The timer's minutes are read from the screen text and from
 * SharedPreferences. TimeWorking holds today's minutes, and DateN holds the minutes filed for day
 * N counted from the clock's first day. Time passes only through Host.idle and ShadowSystemClock,
 * so each minute counted is one the test has idled.
 */
package app.timer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.download.LessonAdapter;
import app.download.PartAdapter;

import com.brabemex.brabemex.Host;
import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.practice.NewVerb;
import com.brabemex.brabemex.vocab.vocab;

import java.time.Duration;

import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The timer and Joda read the clock through System.currentTimeMillis; instrumenting them puts that
 * clock under Robolectric's control, so a day passes in Host.idle / SystemClock (it starts on 01/01/1970).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.timer", "org.joda.time"})
public class StudyTimerTest {
    // One minute in milliseconds, the unit the looper's clock is moved by.
    static final long MINUTE = 60_000;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // the sounds' media information (Host.prepare without the server, which another sandbox may hold)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // With UTC and Robolectric's clock starting at midnight, idled time equals the time of
        // day, e.g. 23 h 50 min of idling is 23:50.
        DateTimeZone.setDefault(DateTimeZone.UTC); // the phone's time zone
        // a new process: the app's static state starts empty
        vocab.vocabLoaded = false;
        // Static timer fields outlive a test, so they are cleared here along with the vocab flag.
        StudyTimer.totalMillis = 0;
        StudyTimer.minutes = StudyTimer.seconds = StudyTimer.savedMinutes = 0;
        // The same preferences file the timer writes its minutes to.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    @Test
    public void countsWhilePractisingAndMovesTheDayOnTheNextDay() {
        vocab list = launch();
        // The first lesson section's first part, tapped as a user would, opens the practice
        // screen.
        LessonAdapter.SectionViewHolder unit = (LessonAdapter.SectionViewHolder) list.lessonList.findViewHolderForAdapterPosition(0);
        ((PartAdapter.PartViewHolder) unit.partsView.findViewHolderForAdapterPosition(0)).layout.performClick();
        Activity practice = Host.next(list);
        assertEquals(NewVerb.class, practice.getClass());

        TextView timerView = practice.findViewById(R.id.Timer);
        // "0:ss": the screen's opening animations took a few seconds already
        String opened = timerView.getText().toString();
        // Two idled minutes change only the minute digit; this assumes the opening time showed
        // fewer than ten minutes.
        Host.idle(2 * MINUTE);
        String shown = "2" + opened.substring(1);
        assertEquals(shown, timerView.getText().toString());
        // The minutes are stored both as today's total and under the first day's key.
        assertEquals(2, prefs.getInt("TimeWorking", -1));
        assertEquals(2, prefs.getInt("Date0", -1));

        // the back key pauses the count; the lesson list shows where it stopped
        practice.onBackPressed();
        // The lesson list is opened from the practice screen's back key; the idle minute after it
        // must add nothing.
        list = (vocab) Host.next(practice);
        // The timer is paused here, so this minute is not counted on either screen.
        Host.idle(MINUTE);
        assertEquals(shown, list.timerView.getText().toString());
        assertEquals(2, prefs.getInt("TimeWorking", -1));
        list.onBackPressed();

        // the next day, in a new process, the lesson list files yesterday's minutes under Date0
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // Clearing the flag makes the lesson list load its data again, as after a restart.
        vocab.vocabLoaded = false;
        list = launch();
        // The previous day's two minutes stay filed under Date0 while today's count starts at
        // zero.
        assertEquals(2, prefs.getInt("Date0", -1));
        assertEquals(0, prefs.getInt("TimeWorking", -1));
        // The stored day is now the clock's second day.
        assertEquals("02/01/1970", prefs.getString("OldDate", ""));
        assertEquals("0:00", list.timerView.getText().toString());
    }

    @Test
    public void rollsOverAtMidnightAndCountsTheNewDayFromItsFirstMinute() {
        // Built directly, without any screen; the test gives it a TextView so it has something to
        // write into.
        StudyTimer timer = new StudyTimer(RuntimeEnvironment.getApplication());
        timer.timerView = new TextView(timer.context);
        // as the lesson list restores it on day 0 with 45 minutes studied so far
        timer.startDate = timer.lastDate = timer.dateFormat.parseLocalDateTime("01/01/1970");
        // The minutes already studied on day 0: totalMillis and savedMinutes must agree.
        StudyTimer.totalMillis = 45 * MINUTE;
        StudyTimer.savedMinutes = 45;
        // The timer has not started yet, so these hours count nothing and only move the clock.
        Host.idle(23 * 60 * MINUTE + 50 * MINUTE); // 23:50

        timer.start();
        // 45 + 5 = 50 minutes, saved both as today's total and for day 0.
        Host.idle(5 * MINUTE);
        assertEquals(50, prefs.getInt("TimeWorking", -1));
        assertEquals(50, prefs.getInt("Date0", -1));

        // From 23:55 to 00:05: five minutes fall before midnight and five after it.
        Host.idle(10 * MINUTE); // 00:05 on day 1
        // Day 0 gets the minutes up to midnight, 45 + 10 = 55.
        assertEquals(55, prefs.getInt("Date0", -1));
        assertEquals("02/01/1970", prefs.getString("OldDate", ""));
        // The new day counts only the five minutes after midnight, not the 55 before it.
        assertEquals(5, prefs.getInt("TimeWorking", -1));
        assertEquals(5, prefs.getInt("Date1", -1));
        assertEquals("5:00", timer.timerView.getText().toString());
    }

    // Starts the app and follows it to the lesson list.
    vocab launch() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the lesson list only after a delay, so the clock is idled before
        // Host.next looks for it.
        Host.idle(1500);
        vocab list = (vocab) Host.next(main);
        Host.idle(1500);
        return list;
    }
}
