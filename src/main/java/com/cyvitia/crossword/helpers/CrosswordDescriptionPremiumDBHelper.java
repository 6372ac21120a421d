/*
 * Keeps premium puzzle descriptions in the table puzzles_premium_ of a separate file,
 * puzzles_premium.db, and converts rows to and from CrosswordDescription. SQLiteOpenHelper runs
 * onCreate when the file is new and runs onUpgrade when its stored version is lower than
 * DATABASE_VERSION. onUpgrade clears everything through deleteOldDb. Writes go through
 * insertPuzzle and updatePuzzle, which fill the same nine columns. getData returns all rows sorted
 * by start time, using cursorToCrosswordDescription to build the objects. Rows are changed or
 * removed by their primary key id.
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

//DB helper for premium puzzles
public class CrosswordDescriptionPremiumDBHelper extends SQLiteOpenHelper {

    /**
     * Defines the column order of the getData query and therefore the positions
     * cursorToCrosswordDescription reads. The primary key id is left out, so a returned
     * description does not carry its row id.
     */
    private String[] allColumns = new String[]{
            CrosswordDescriptionPremiumDBHelper.PUZZLE_ID,
            CrosswordDescriptionPremiumDBHelper.PUZZLE_ICON_URL,
            CrosswordDescriptionPremiumDBHelper.PUZZLE_JSON_URL,
            CrosswordDescriptionPremiumDBHelper.PUZZLE_DESCRIPTION,

            CrosswordDescriptionPremiumDBHelper.PUZZLE_START_TIME,
            CrosswordDescriptionPremiumDBHelper.PUZZLE_END_TIME,
            CrosswordDescriptionPremiumDBHelper.PUZZLE_PERCENT_DONE,
            CrosswordDescriptionPremiumDBHelper.PUZZLE_WAS_PAID,
            CrosswordDescriptionPremiumDBHelper.PUZZLE_SPENT_TIME,
    };

    /**
     * Needed by deleteOldDb to reach SaveDataHelper.
     */
    private Context mContext;
    public static final String DATABASE_NAME = "puzzles_premium.db";
    /**
     * Used as the table name in all statements, distinct from the file name in DATABASE_NAME.
     */
    public static final String DATABASE_NAME_SHORT = "puzzles_premium_";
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
     * Bumping this makes every existing premium database go through onUpgrade and lose its rows.
     */
    private final static int DATABASE_VERSION = 9;


    public CrosswordDescriptionPremiumDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the integer primary key used in the update and delete where clauses. The paid
        // column is text, and the time and percent columns are integers.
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
        // Both version numbers are ignored, so any upgrade has the same effect: the table is
        // rebuilt empty.
        deleteOldDb(db);
    }

    public void deleteOldDb(SQLiteDatabase db){
        // Resets the saved last time using Const.START_TIME_PRO before the table is dropped. The
        // file using puzzles_pro.db passes the same constant.
        SaveDataHelper.setCrosswordLastTime(Const.START_TIME_PRO, mContext);
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME_SHORT);
        // Recreates the table in place so the database is usable again straight after the drop.
        onCreate(db);
    }

    /**
     * Leaves id unset so SQLite picks a fresh rowid for each call, even when the same puzzle is
     * inserted twice. The outcome of db.insert is not checked, and the return value is true.
     */
    public boolean insertPuzzle(CrosswordDescription crosswordDescription) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_ID, crosswordDescription.getId());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_ICON_URL, crosswordDescription.getIconUrl());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_JSON_URL, crosswordDescription.getJsonUrl());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_DESCRIPTION, crosswordDescription.getDescriptoin());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_START_TIME, crosswordDescription.getStartDate());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_END_TIME, crosswordDescription.getEndDate());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_PERCENT_DONE, crosswordDescription.getDonePercent());
        // A boolean becomes the text "true" or "false" so the read side can compare it with
        // equals("true").
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_WAS_PAID, crosswordDescription.isWasPaid() ? "true" : "false");
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_SPENT_TIME, crosswordDescription.getSpentTime());
        db.insert(CrosswordDescriptionPremiumDBHelper.DATABASE_NAME_SHORT, null, contentValues);
        return true;
    }


    /**
     * The query selects only the columns in allColumns and orders by start ascending. With no rows
     * the result is an empty list.
     */
    public ArrayList<CrosswordDescription> getData() {
        ArrayList<CrosswordDescription> array_list = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(CrosswordDescriptionPremiumDBHelper.DATABASE_NAME_SHORT, allColumns, null, null, null, null, CrosswordDescriptionPremiumDBHelper.PUZZLE_START_TIME);
        try {
            return cursorToCrosswordDescription(cursor);
        } finally {
            // The cursor is normally closed already by cursorToCrosswordDescription, so the check
            // avoids a second close.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private ArrayList<CrosswordDescription> cursorToCrosswordDescription(Cursor cursor) {
        ArrayList<CrosswordDescription> descriptions = new ArrayList<CrosswordDescription>();
        try {
            // With no rows, moveToFirst puts the cursor after the end, isAfterLast is true at
            // once, and nothing is added.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Positions match allColumns: puzzle_id, icon, url, description, start, end,
                // percent, paid, spent. Column 7 gives true only for the exact text "true" and
                // false for any other text.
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
        // queryNumEntries counts all rows as a long, which is cast to int here.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, CrosswordDescriptionPremiumDBHelper.DATABASE_NAME_SHORT);
        return numRows;
    }

    /**
     * Writes all nine data columns over the row whose primary key equals dbId. If no row matches,
     * nothing changes, and the method still answers true.
     */
    public boolean updatePuzzle(Integer dbId, CrosswordDescription crosswordDescription) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_ID, crosswordDescription.getId());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_ICON_URL, crosswordDescription.getIconUrl());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_JSON_URL, crosswordDescription.getJsonUrl());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_DESCRIPTION, crosswordDescription.getDescriptoin());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_START_TIME, crosswordDescription.getStartDate());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_END_TIME, crosswordDescription.getEndDate());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_PERCENT_DONE, crosswordDescription.getDonePercent());
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_WAS_PAID, crosswordDescription.isWasPaid() ? "true" : "false");
        contentValues.put(CrosswordDescriptionPremiumDBHelper.PUZZLE_SPENT_TIME, crosswordDescription.getSpentTime());

        db.update(CrosswordDescriptionPremiumDBHelper.DATABASE_NAME_SHORT, contentValues, "id = ? ", new String[]{Integer.toString(dbId)});
        return true;
    }

    /**
     * The returned number is the count of removed rows: 1 when the id existed and 0 otherwise.
     */
    public Integer deletePuzzle(Integer dbId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CrosswordDescriptionPremiumDBHelper.DATABASE_NAME_SHORT,
                "id = ? ",
                new String[]{Integer.toString(dbId)});
    }


    /**
     * Releases the database connection when the object is garbage-collected.
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
