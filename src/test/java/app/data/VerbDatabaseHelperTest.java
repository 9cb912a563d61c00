/*
 * A Robolectric test that the database helper upgrades a version 2 file. The old row keeps its
 * word, translation and counters and gets a review date 100 days back; rows saved later keep the
 * date they are given.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Joda is instrumented so that "now" is Robolectric's clock, which stands still here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.joda.time")
public class VerbDatabaseHelperTest {

    @Test
    public void upgradeFromVersionTwoGivesOldRowsAReviewDateAndKeepsTheirProgress() {
        Context context = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase does not create the parent folder, so it is made first.
        context.getDatabasePath("myinfo.db").getParentFile().mkdirs();
        // a database of version 2: tbl_verb without LCLD2
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("myinfo.db"), null);
        old.execSQL("CREATE TABLE tbl_verb (id INTEGER PRIMARY KEY, verb TEXT, trans TEXT, icon TEXT, LCLD INTEGER, LL INTEGER, CLA INTEGER, ST INTEGER)");
        // The column order maps the values 3, 5 and 1 to LL, CLA and ST, which come back as
        // learnCount, baseStage and status.
        old.execSQL("INSERT INTO tbl_verb VALUES (20, 'sister', 'خواهر', '', 0, 3, 5, 1)");
        old.setVersion(2);
        old.close();

        // Opening the file through the helper runs its upgrade from version 2 before getVerb reads
        // anything.
        VerbDatabaseHelper helper = new VerbDatabaseHelper(context);
        VerbRecord sister = helper.getVerb(20);
        assertEquals("sister", sister.verb);
        assertEquals("خواهر", sister.trans);
        assertEquals(3, sister.learnCount);
        assertEquals(5, sister.baseStage);
        assertEquals(1, sister.status);
        // The clock stands still, so the upgrade's date, now minus 100 days in dd/MM/yyyy HH:mm
        // form, equals the one computed here.
        assertEquals(new LocalDateTime().minusDays(100).toString("dd/MM/yyyy HH:mm"), sister.lastDate);

        // rows written after the upgrade keep the date they are given
        ArrayList<VerbRecord> rows = new ArrayList<>();
        rows.add(new VerbRecord(21, "brother", "برادر", "", "05/01/1970 10:01"));
        helper.saveVerbs(rows);
        assertEquals("05/01/1970 10:01", helper.getVerb(21).lastDate);
        assertEquals("brother", helper.getVerb(21).verb);
        assertNull(helper.loadScaledBitmap(22, 1)); // a word not stored yet has no picture
    }
}
