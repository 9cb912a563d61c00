/*
 * Stores verbs in an encrypted SQLCipher table, tbl_verb, and turns their pictures into bitmaps.
 * saveVerbs inserts records, getVerb reads one back by id, and loadBitmap and loadScaledBitmap
 * decode a picture either from a bundled drawable or from the Base64 text kept in the icon column.
 * The id and MainActivity.baseId choose the source: the eleven ids starting at (baseId - 7) * 2000
 * use drawables, and every other id is looked up in the database. Reads and writes open the
 * database with the same passphrase.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.brabemex.brabemex.MainActivity;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class VerbDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used to look up drawable resources and the package name in both bitmap loaders.
     */
    public Context context;

    public VerbDatabaseHelper(Context context) {
        // The file name and schema version decide whether onCreate or onUpgrade runs; at version 4
        // a database already at version 3 gets no change from onUpgrade.
        super(context, "myinfo.db", null, 4);
        this.context = context;

        // SQLCipher's native libraries must be loaded before any getReadableDatabase or
        // getWritableDatabase call, so this runs in the constructor.
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getVerb and the bitmap loaders read by position, so verb is 1,
        // trans 2, icon 3, LL 5, CLA 6, ST 7 and LCLD2 8.
        String CREATE_VERB_TABLE =
                "CREATE TABLE tbl_verb (" +
                        " id INTEGER PRIMARY KEY," +
                        " verb TEXT," +
                        " trans TEXT,"+
                        " icon TEXT," +
                        " LCLD INTEGER," +
                        " LL INTEGER ," +
                        " CLA INTEGER, " +
                        " ST INTEGER,"+
                        " LCLD2 TEXT" +
                        " ); ";

        db.execSQL(CREATE_VERB_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases created at version 2 or lower lack LCLD2. ALTER TABLE appends the column,
        // so it sits at position 8 just as in a freshly created table.
        if (newVersion >= 3 && oldVersion <= 2) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
            // Existing rows get as LCLD2 the moment of the upgrade minus 100 days, written in the
            // pattern above.
            String date = new LocalDateTime().minusDays(100).toString(formatter);
            db.execSQL("ALTER TABLE tbl_verb ADD COLUMN LCLD2 TEXT DEFAULT +'" + date +"'");
        }
    }

    public Bitmap loadBitmap(int id) {
        Bitmap bitmap = null;

        // With baseId 8, this range is ids 2000 through 2010.
        if ((id >= (MainActivity.baseId - 7) * 2000) && (id <= (MainActivity.baseId - 7) * 2000 + 10)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // On API 23 and below, the picture is decoded at 2 bytes per pixel and at half width
            // and height, which is a quarter of the pixels.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 2;
            }

            // index runs from 1 to 11. With baseId 8, id 2003 gives index 4 and the drawable name
            // i_8_1_4.
            int index = (id - (MainActivity.baseId-7)*2000) + 1;
            String imageId = "i_" + MainActivity.baseId + "_" + "1" + "_" + index;

            int resId = context.getResources().getIdentifier(imageId ,
                    "drawable", context.getPackageName());

            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        } else {

            String query;
            Cursor cursor;

            SQLiteDatabase db = this.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");

            query = "SELECT * FROM tbl_verb WHERE id=" + id;
            cursor = db.rawQuery(query, null);

            String imageStr = null;
            // When no row has this id, imageStr stays null.
            if (cursor.moveToFirst()) {
                // Column 3 is icon, which holds the picture as Base64 text.
                imageStr = cursor.getString(3);
            }
            cursor.close();

            byte[] imageAsBytes;
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    o.inPreferredConfig = Bitmap.Config.RGB_565;
                    o.inSampleSize = 2;
                }
                // A null imageStr or invalid Base64 throws here, and the catch returns null. Bytes
                // that do not form an image make decodeByteArray return null.
                imageAsBytes = Base64.decode(imageStr, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, o);
            }
            catch(Exception e) {
                e.getMessage();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * Same sources as loadBitmap, but always RGB_565 at quarter size, then divided by divider,
     * which must not be 0. A 400x300 image gives 100x75, and divider 2 gives 50x37. A stored
     * picture that is missing or cannot be decoded gives null.
     */
    public Bitmap loadScaledBitmap(int id, int divider) {
        Bitmap bitmap = null;

        if ((id >= (MainActivity.baseId - 7) * 2000) && (id <= (MainActivity.baseId - 7) * 2000 + 10)) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 4;

            int index = (id - (MainActivity.baseId-7)*2000) + 1;
            String imageId = "i_" + MainActivity.baseId + "_" + "1" + "_" + index;

            int resId = context.getResources().getIdentifier(imageId ,
                    "drawable", context.getPackageName());

            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);

            int bmw = bitmap.getWidth();
            int bmh = bitmap.getHeight();

            bitmap = Bitmap.createScaledBitmap(bitmap, bmw/divider, bmh/divider, true);
        } else {

            String query;
            Cursor cursor;

            SQLiteDatabase db = this.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");

            query = "SELECT * FROM tbl_verb WHERE id=" + id;
            cursor = db.rawQuery(query, null);

            String imageStr = null;
            if (cursor.moveToFirst()) {
                imageStr = cursor.getString(3);
            }
            cursor.close();

            byte[] imageAsBytes;
            try {

                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inPreferredConfig = Bitmap.Config.RGB_565;
                o.inSampleSize = 4;

                imageAsBytes = Base64.decode(imageStr, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, o);
            }
            catch(Exception e) {
                e.getMessage();
                bitmap = null;
            }

            // A word whose picture is missing or cannot be decoded has no bitmap to scale.
            if (bitmap != null) {
                int bmw = bitmap.getWidth();
                int bmh = bitmap.getHeight();

                bitmap = Bitmap.createScaledBitmap(bitmap, bmw/divider, bmh/divider, true);
            }
        }

        return bitmap;
    }

    /**
     * Reads the row with this id into a new VerbRecord. The id and icon fields are not filled, and
     * LCLD is skipped. With no such row, the record keeps null strings and zero counts.
     */
    public VerbRecord getVerb(int id) {

        VerbRecord verbRecord = new VerbRecord();

        SQLiteDatabase db = this.getReadableDatabase("DB_PASSPHRASE_PLACEHOLDER");

        String query = "SELECT * FROM tbl_verb WHERE id=" + id;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            verbRecord.verb= cursor.getString(1);
            verbRecord.trans = cursor.getString(2);
            verbRecord.learnCount = cursor.getInt(5);
            verbRecord.baseStage = cursor.getInt(6);
            verbRecord.status = cursor.getInt(7);
            verbRecord.lastDate = cursor.getString(8);
        }
        cursor.close();
        return verbRecord;
    }

    /**
     * Inserts each record as a new row, with LCLD always 0. Reusing one ContentValues works
     * because every key is rewritten on each pass.
     */
    public void saveVerbs(ArrayList<VerbRecord> verbRecords) {
        SQLiteDatabase db = this.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");

        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < verbRecords.size(); i++) {
            contentValues.put("id", verbRecords.get(i).id);
            contentValues.put("verb", verbRecords.get(i).verb);
            contentValues.put("trans", verbRecords.get(i).trans);
            contentValues.put("icon", verbRecords.get(i).icon);
            contentValues.put("LCLD", 0);
            contentValues.put("LL", verbRecords.get(i).learnCount);
            contentValues.put("CLA", verbRecords.get(i).baseStage);
            contentValues.put("ST", verbRecords.get(i).status);
            contentValues.put("LCLD2", verbRecords.get(i).lastDate);

            // If a row with this id already exists, insert returns -1 and the loop goes on to the
            // next record.
            db.insert("tbl_verb", null, contentValues);
        }

        // Closes the database once the whole batch has been inserted.
        db.close();
    }

}
