/*
 * Holds one verb's text and learning progress for a practice session and persists that progress.
 * An item is due once level squared times 24 hours have passed since startDate, as measured by
 * elapsedHours. The constructor, refreshIfDue and remainingHours all compare against this same
 * wait. saveAsync writes startDate, level, baseStage and status back by dbId on a background task.
 */
package app.practice;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.AsyncTask;

import app.model.PracticeMode;

import com.brabemex.brabemex.MainActivity;

import java.util.Objects;

import net.sqlcipher.database.SQLiteDatabase;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

// One verb of a practice session together with its learning progress
public class VerbItem {
    public final String verb;
    public final String translation;
    public final int position;
    public final int dbId;

    public PracticeMode mode = PracticeMode.TrueIcon1_Mode;
    public int status;

    public int currentStage;
    public int level;
    public int baseStage;

    public LocalDateTime nowTime;
    public LocalDateTime startDate;

    /**
     * Used both to parse the stored date in the constructor and to write it in saveItem, so stored
     * strings must match "dd/MM/yyyy HH:mm".
     */
    public final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");


    /**
     * Kept only in memory; saveItem does not write it, so it restarts at 0 in each new session.
     */
    public int wrongStreak = 0;

    public VerbItem(int dbId, int position, String verb, String translation, String storedDate, int level, int baseStage, int status) {
        this.verb = verb;
        this.translation = translation;
        this.position = position;

        this.level = level;
        this.baseStage = baseStage;
        this.currentStage = baseStage;
        this.dbId = dbId;


        Objects.requireNonNull(storedDate);
        // A null date throws NullPointerException, and a string not in the pattern makes the parse
        // throw.
        startDate = dateFormat.parseLocalDateTime(storedDate);

        // switch between practice (1) and waiting (2) depending on whether the wait time is over
        int hours = this.elapsedHours();
        // Corrects the stored status against the clock. At level 2 the wait is 96 hours: status 2
        // with 100 hours elapsed becomes 1, and status 1 with 50 hours becomes 2. At level 0 the
        // wait is 0, so status 2 always becomes 1.
        if (hours >= ((this.level * this.level) * 24) && status == 2) {
            this.status = 1;
        } else if (hours < ((this.level * this.level) * 24) && status == 1) {
            this.status = 2;
        } else {
            this.status = status;
        }

    }

    // saves the item once its wait time has passed
    public final void refreshIfDue() {

        if (this.elapsedHours() >= (this.level * this.level) * 24) {
            this.currentStage = this.baseStage;
            saveAsync();
        }
    }

    public final int elapsedHours() {

        // Also updates nowTime as a side effect, which answer() relies on when restarting
        // startDate.
        nowTime = new LocalDateTime();
        // Calendar days × 24 plus the hour-of-day difference, clamped at 0; minutes are ignored.
        // Example: 10:00 day 1 to 15:00 day 3 gives 48 + 5 = 53; 23:00 day 1 to 01:00 day 3 gives 26.
        int hours = Days.daysBetween(startDate.toLocalDate(), nowTime.toLocalDate()).getDays() * 24;
        hours += nowTime.getHourOfDay() - startDate.getHourOfDay();

        return (hours < 0) ? 0 : hours;
    }

    public int remainingHours() {

        if (status == 2) {
            // Example: level 1 with 10 hours elapsed leaves 24 - 10 = 14; any status other than 2
            // gives 0.
            return (level * level) * 24 - elapsedHours();
        }
        return 0;
    }

    public final void saveAsync() {

        // Each call starts a new task; the parameter is unused by doInBackground.
        new SaveTask().execute("");
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveTask extends AsyncTask<String, Integer, Integer> {

        @Override
        public Integer doInBackground(String... params) {
            // Any exception from the save is swallowed, so a failed write leaves only the
            // in-memory values changed.
            try {

                saveItem(VerbItem.this);

            } catch (Exception ignored) {

            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer x) {
            super.onPostExecute(x);
        }
    }

    public static void saveItem(VerbItem x) {
        String dateTime = x.startDate.toString(x.dateFormat);
        int level = x.level;
        int baseStage = x.baseStage;
        int status = x.status;

        // Each save opens a writable connection and closes it after the single-row update;
        // currentStage and wrongStreak are not written.
        SQLiteDatabase db = MainActivity.lessonStore.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
        String table = "tbl_verb";
        ContentValues CV = new ContentValues();

        CV.put("LCLD2", dateTime);
        CV.put("LL", level);
        CV.put("CLA", baseStage);
        CV.put("ST", status);

        db.update(table, CV, "id=" + x.dbId, null);
        db.close();
    }
}
