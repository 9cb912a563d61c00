/*
 * Keeps study time running on a Handler, ticking about every 500 ms. Each tick adds wall-clock
 * time to a static total unless paused, shows it as minutes:seconds in timerView, and stores the
 * minutes under a per-day preference key each time a new whole minute is reached. When the
 * calendar day has moved past lastDate, it fills the skipped day keys, resets the totals and
 * advances lastDate. timerView, startDate and lastDate must be assigned before the first tick,
 * since run() dereferences them.
 */
package app.timer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.TextView;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

// Counts study time, shows it and stores the minutes worked per day.
public class StudyTimer implements Runnable {

    public final Handler handler;

    public int paused;
    public int state;
    /**
     * These totals are static, so every instance shares and updates the same counts.
     */
    public static int minutes;
    public static int seconds;
    public volatile long pausedAt;
    public static int savedMinutes;
    public TextView timerView;
    public static long totalMillis;
    public Context context;
    public volatile long lastTickMillis;
    public LocalDateTime startDate;
    public Integer dayIndex;
    public final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy");
    public LocalDateTime currentDate;
    public LocalDateTime lastDate;

    public StudyTimer(Context context) {
        super();
        this.context = context;
        state = 0;
        paused = 0;
        handler = new Handler();
    }

    // Starts the ticking on the first call; later calls resume counting.
    public void start() {
        // state 0 means never started: only the first call posts the tick loop, and later calls
        // only clear paused and reset the tick baseline.
        if (state == 0) { // first start
            lastTickMillis = System.currentTimeMillis();
            pausedAt = -1;
            state = 1;
            handler.post(this);
        } else { // resume
            lastTickMillis = System.currentTimeMillis();
            paused = 0;
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        long now = System.currentTimeMillis();

        // lastTickMillis advances even while paused, so time spent paused is never added later.
        long msChange = now - this.lastTickMillis;
        this.lastTickMillis = now;

        if (this.paused == 0) {
            // add to current running timer... else if paused, don't add to timer
            totalMillis = totalMillis + msChange;
            // Example: totalMillis 187000 gives 187 s, so 3 minutes and 7 seconds, shown as
            // "3:07".
            seconds = (int) (totalMillis / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
        }

        // show minutes/seconds
        timerView.setText(String.format("%d:%02d", minutes, seconds));

        // Runs at most once per newly reached minute, because savedMinutes catches up to minutes
        // here.
        if (savedMinutes < minutes) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MySharedPref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            savedMinutes = minutes;
            currentDate = new LocalDateTime();
            // The day key counts days from startDate to lastDate; two days apart writes "Date2".
            dayIndex = Days.daysBetween(startDate, lastDate).getDays();

            editor.putInt("Date" + dayIndex.toString(), minutes);
            editor.apply();
            int numDays = Days.daysBetween(lastDate, currentDate).getDays();

            // a new day has begun: fill the passed days and restart the count
            if (numDays > 0) {

                dayIndex = Days.daysBetween(startDate, lastDate).getDays();

                // Example with numDays 2, dayIndex 5 and minutes 30: Date5 gets 30, minutes drops
                // to 0, then Date6 gets 0.
                for (int i = 0; i < numDays; i++) {
                    editor.putInt("Date" + dayIndex.toString(), minutes);
                    editor.apply();
                    dayIndex++;
                    minutes = 0;

                }
                lastDate = currentDate;
                editor.putString("OldDate", lastDate.toString(dateFormat));
                editor.apply();
                totalMillis = 0;
                savedMinutes = 0;
                // After a day change, TimeWorking holds 0 because minutes was zeroed in the loop
                // above.
                editor.putInt("TimeWorking", minutes);
                editor.apply();


            }
            editor.putInt("TimeWorking", minutes);
            editor.apply();
        }

        // The loop continues only while pausedAt is -1, the value start() sets on first start.
        if (pausedAt == -1) {
            handler.postDelayed(this, 500);
        }
    }

}
