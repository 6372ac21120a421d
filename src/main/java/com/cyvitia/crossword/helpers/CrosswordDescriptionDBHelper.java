/*
 * Stores crossword puzzle descriptions in one SQLite table inside puzzles.db and maps them to and
 * from CrosswordDescription objects. SQLiteOpenHelper calls onCreate on first open and calls
 * onUpgrade when the stored version is below DATABASE_VERSION. The upgrade path runs deleteOldDb,
 * which drops and rebuilds the table and loses every row. insertPuzzle and updatePuzzle write all
 * nine data columns from a description, and getData reads them back ordered by start time through
 * cursorToCrosswordDescription. Updates and deletes address rows by the integer primary key id.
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

public class CrosswordDescriptionDBHelper extends SQLiteOpenHelper {

    /**
     * Projection for getData. Its order fixes the column indices read in
     * cursorToCrosswordDescription, so index 0 is puzzle_id and the id primary key is not
     * selected. Reordering entries here shifts every index there.
     */
    private String[] allColumns = new String[]{
            CrosswordDescriptionDBHelper.PUZZLE_ID,
            CrosswordDescriptionDBHelper.PUZZLE_ICON_URL,
            CrosswordDescriptionDBHelper.PUZZLE_JSON_URL,
            CrosswordDescriptionDBHelper.PUZZLE_DESCRIPTION,

            CrosswordDescriptionDBHelper.PUZZLE_START_TIME,
            CrosswordDescriptionDBHelper.PUZZLE_END_TIME,
            CrosswordDescriptionDBHelper.PUZZLE_PERCENT_DONE,

            CrosswordDescriptionDBHelper.PUZZLE_WAS_PAID,
            CrosswordDescriptionDBHelper.PUZZLE_SPENT_TIME,
    };

    /**
     * Kept for deleteOldDb, which needs a Context to reset the value held by SaveDataHelper.
     */
    private Context mContext;
    public static final String DATABASE_NAME = "puzzles.db";
    /**
     * Used as the table name in every statement; the database file is DATABASE_NAME.
     */
    public static final String DATABASE_NAME_SHORT = "puzzles_";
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
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which
     * empties the table.
     */
    private final static int DATABASE_VERSION = 9;


    public CrosswordDescriptionDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // In this schema id is the row key that updatePuzzle and deletePuzzle match, paid is text
        // holding "true" or "false", and start, end, percent and spent are integers.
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
        // Nothing is migrated: any upgrade drops all stored descriptions and leaves an empty
        // table, whatever oldVersion and newVersion are.
        deleteOldDb(db);
    }

    public void deleteOldDb(SQLiteDatabase db){
        // Stores Const.START_TIME through SaveDataHelper before the drop, so that saved value is
        // reset together with the table.
        SaveDataHelper.setCrosswordLastTime(Const.START_TIME, mContext);
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME_SHORT);
        onCreate(db);
    }

    /**
     * id is not supplied, so SQLite assigns the next rowid. The row id returned by db.insert is
     * not passed on, and the method returns true.
     */
    public boolean insertPuzzle(CrosswordDescription crosswordDescription) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_ID, crosswordDescription.getId());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_ICON_URL, crosswordDescription.getIconUrl());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_JSON_URL, crosswordDescription.getJsonUrl());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_DESCRIPTION, crosswordDescription.getDescriptoin());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_START_TIME, crosswordDescription.getStartDate());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_END_TIME, crosswordDescription.getEndDate());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_PERCENT_DONE, crosswordDescription.getDonePercent());
        // The flag is stored as the text "true" or "false" to match the equals("true") test used
        // when reading.
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_WAS_PAID, crosswordDescription.isWasPaid() ? "true" : "false");
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_SPENT_TIME, crosswordDescription.getSpentTime());
        db.insert(CrosswordDescriptionDBHelper.DATABASE_NAME_SHORT, null, contentValues);
        return true;
    }


    /**
     * Returns every row ordered by start ascending; an empty table gives an empty list.
     */
    public ArrayList<CrosswordDescription> getData() {
        ArrayList<CrosswordDescription> array_list = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(CrosswordDescriptionDBHelper.DATABASE_NAME_SHORT, allColumns, null, null, null, null, CrosswordDescriptionDBHelper.PUZZLE_START_TIME);
        try {
            return cursorToCrosswordDescription(cursor);
        } finally {
            // cursorToCrosswordDescription already closes the cursor in its own finally block, so
            // this check keeps it from being closed twice.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private ArrayList<CrosswordDescription> cursorToCrosswordDescription(Cursor cursor) {
        ArrayList<CrosswordDescription> descriptions = new ArrayList<CrosswordDescription>();
        try {
            // On an empty cursor, moveToFirst leaves the position after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The arguments follow allColumns: 0 puzzle_id, 1 icon, 2 url, 3 description, 4
                // start, 5 end, 6 percent, 7 paid, 8 spent. Only the exact text "true" in column 7
                // sets the paid flag.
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
        // The long row count is narrowed to int.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, CrosswordDescriptionDBHelper.DATABASE_NAME_SHORT);
        return numRows;
    }

    /**
     * Overwrites every data column of the row whose id equals dbId; a dbId with no row changes
     * nothing. The affected-row count is not returned, so a call that does not throw yields true.
     */
    public boolean updatePuzzle(Integer dbId, CrosswordDescription crosswordDescription) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_ID, crosswordDescription.getId());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_ICON_URL, crosswordDescription.getIconUrl());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_JSON_URL, crosswordDescription.getJsonUrl());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_DESCRIPTION, crosswordDescription.getDescriptoin());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_START_TIME, crosswordDescription.getStartDate());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_END_TIME, crosswordDescription.getEndDate());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_PERCENT_DONE, crosswordDescription.getDonePercent());
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_WAS_PAID, crosswordDescription.isWasPaid() ? "true" : "false");
        contentValues.put(CrosswordDescriptionDBHelper.PUZZLE_SPENT_TIME, crosswordDescription.getSpentTime());

        db.update(CrosswordDescriptionDBHelper.DATABASE_NAME_SHORT, contentValues, "id = ? ", new String[]{Integer.toString(dbId)});
        return true;
    }

    /**
     * Returns how many rows were deleted, which is 0 when no row has that id.
     */
    public Integer deletePuzzle(Integer dbId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CrosswordDescriptionDBHelper.DATABASE_NAME_SHORT,
                "id = ? ",
                new String[]{Integer.toString(dbId)});
    }


    /**
     * Closes any open database when the helper is garbage-collected.
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
