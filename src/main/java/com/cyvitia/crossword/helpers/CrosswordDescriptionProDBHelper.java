/*
 * Handles storage for pro puzzle descriptions in puzzles_pro.db, in the single table puzzles_pro_,
 * mapping rows to and from CrosswordDescription. The platform helper calls onCreate for a new file
 * and calls onUpgrade when the file's version is below DATABASE_VERSION. onUpgrade discards all
 * rows through deleteOldDb and recreates the table. insertPuzzle adds rows and updatePuzzle
 * replaces them by primary key. getData lists all rows by ascending start time, and deletePuzzle
 * removes one row by key.
 */
package com.cyvitia.crossword.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;

//DB helper for pro puzzles
public class CrosswordDescriptionProDBHelper extends SQLiteOpenHelper {

    /**
     * getData selects exactly these columns, in this order, and cursorToCrosswordDescription reads
     * them by position. Any change here must be matched there. The id key is not among them.
     */
    private String[] allColumns = new String[]{
            CrosswordDescriptionProDBHelper.PUZZLE_ID,
            CrosswordDescriptionProDBHelper.PUZZLE_ICON_URL,
            CrosswordDescriptionProDBHelper.PUZZLE_JSON_URL,
            CrosswordDescriptionProDBHelper.PUZZLE_DESCRIPTION,

            CrosswordDescriptionProDBHelper.PUZZLE_START_TIME,
            CrosswordDescriptionProDBHelper.PUZZLE_END_TIME,
            CrosswordDescriptionProDBHelper.PUZZLE_PERCENT_DONE,
            CrosswordDescriptionProDBHelper.PUZZLE_WAS_PAID,
            CrosswordDescriptionProDBHelper.PUZZLE_SPENT_TIME,
    };

    /**
     * deleteOldDb uses this Context for SaveDataHelper.
     */
    private Context mContext;
    public static final String DATABASE_NAME = "puzzles_pro.db";
    /**
     * Table name used throughout; the file name is DATABASE_NAME.
     */
    public static final String DATABASE_NAME_SHORT = "puzzles_pro_";
    public static final String DB_ID = "id";
    public static final String PUZZLE_ID = "puzzle_id";
    public static final String PUZZLE_ICON_URL = "icon";
    public static final String PUZZLE_JSON_URL = "url";
    public static final String PUZZLE_DESCRIPTION = "description";
    public static final String PUZZLE_WAS_PAID = "paid";
    public static final String PUZZLE_SPENT_TIME = "spent";
    public static final String PUZZLE_START_TIME = "start";
    public static final String PUZZLE_END_TIME = "end";
    public static final String PUZZLE_PERCENT_DONE = "percent";
    private HashMap hashMap;
    /**
     * A higher value than the one stored in the file triggers onUpgrade, which wipes the table.
     */
    private final static int DATABASE_VERSION = 9;


    public CrosswordDescriptionProDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema matches the other puzzle tables: the id integer primary key, puzzle_id, the
        // icon, url and description text columns, the start, end and percent integers, paid as
        // text, and spent as an integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DATABASE_NAME_SHORT+" ( " +
                DB_ID + " integer primary key, "+
                PUZZLE_ID +" integer, " +
                PUZZLE_ICON_URL +" text," +
                PUZZLE_JSON_URL +" text," +
                PUZZLE_DESCRIPTION +" text," +
                PUZZLE_START_TIME +" integer," +
                PUZZLE_END_TIME +" integer," +
                PUZZLE_PERCENT_DONE +" integer," +
                PUZZLE_WAS_PAID +" text," +
                PUZZLE_SPENT_TIME +" integer)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades carry no data over; old and new version numbers are not consulted.
        deleteOldDb(db);
    }

    public void deleteOldDb(SQLiteDatabase db){
        // Writes Const.START_TIME_PRO through SaveDataHelper before clearing the table, keeping
        // the saved time in step with the emptied table.
        SaveDataHelper.setCrosswordLastTime(Const.START_TIME_PRO, mContext);
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME_SHORT);
        onCreate(db);
    }

    /**
     * SQLite assigns the id, so repeated inserts of one puzzle create separate rows. db.insert's
     * result is dropped and true is returned.
     */
    public boolean insertPuzzle(CrosswordDescription crosswordDescription) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_ID, crosswordDescription.getId());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_ICON_URL, crosswordDescription.getIconUrl());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_JSON_URL, crosswordDescription.getJsonUrl());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_DESCRIPTION, crosswordDescription.getDescriptoin());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_START_TIME, crosswordDescription.getStartDate());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_END_TIME, crosswordDescription.getEndDate());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_PERCENT_DONE, crosswordDescription.getDonePercent());
        // Stored as the text "true" or "false", which the reader turns back into a boolean.
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_WAS_PAID, crosswordDescription.isWasPaid() ? "true" : "false");
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_SPENT_TIME, crosswordDescription.getSpentTime());
        db.insert(CrosswordDescriptionProDBHelper.DATABASE_NAME_SHORT, null, contentValues);
        return true;
    }


    /**
     * Rows come back sorted by start ascending. An empty table yields an empty list.
     */
    public ArrayList<CrosswordDescription> getData() {
        ArrayList<CrosswordDescription> array_list = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(CrosswordDescriptionProDBHelper.DATABASE_NAME_SHORT, allColumns, null, null, null, null, CrosswordDescriptionProDBHelper.PUZZLE_START_TIME);
        try {
            return cursorToCrosswordDescription(cursor);
        } finally {
            // Guards against closing again a cursor that cursorToCrosswordDescription has already
            // closed.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private ArrayList<CrosswordDescription> cursorToCrosswordDescription(Cursor cursor) {
        ArrayList<CrosswordDescription> descriptions = new ArrayList<CrosswordDescription>();
        try {
            // An empty cursor makes isAfterLast true right after moveToFirst, so the loop is
            // skipped.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The argument order is fixed by allColumns, from 0 puzzle_id through 8 spent.
                // paid reads true only when the stored text is exactly "true".
                CrosswordDescription crosswordDescription = new CrosswordDescription(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getLong(4),
                        cursor.getLong(5),
                        cursor.getInt(6),
                        cursor.getString(7).equals("true"),
                        cursor.getLong(8)
                );
                descriptions.add(crosswordDescription);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return descriptions;
    }

    public int getNumberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The row count comes back as a long and is cast to int.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, CrosswordDescriptionProDBHelper.DATABASE_NAME_SHORT);
        return numRows;
    }

    /**
     * Replaces every data column of the row keyed by dbId. The number of updated rows is discarded
     * and true is returned, including when no row matched.
     */
    public boolean updatePuzzle(Integer dbId, CrosswordDescription crosswordDescription) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_ID, crosswordDescription.getId());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_ICON_URL, crosswordDescription.getIconUrl());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_JSON_URL, crosswordDescription.getJsonUrl());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_DESCRIPTION, crosswordDescription.getDescriptoin());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_START_TIME, crosswordDescription.getStartDate());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_END_TIME, crosswordDescription.getEndDate());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_PERCENT_DONE, crosswordDescription.getDonePercent());
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_WAS_PAID, crosswordDescription.isWasPaid() ? "true" : "false");
        contentValues.put(CrosswordDescriptionProDBHelper.PUZZLE_SPENT_TIME, crosswordDescription.getSpentTime());

        db.update(CrosswordDescriptionProDBHelper.DATABASE_NAME_SHORT, contentValues, "id = ? ", new String[]{Integer.toString(dbId)});
        return true;
    }

    /**
     * Yields the number of deleted rows, 0 when dbId is not present.
     */
    public Integer deletePuzzle(Integer dbId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CrosswordDescriptionProDBHelper.DATABASE_NAME_SHORT,
                "id = ? ",
                new String[]{Integer.toString(dbId)});
    }


    /**
     * Closes the helper's database when the object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
