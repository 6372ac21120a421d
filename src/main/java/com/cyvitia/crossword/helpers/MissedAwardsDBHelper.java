/*
 * Stores award entries in a single SQLite table, awards_, inside awards.db, using Android's
 * SQLiteOpenHelper. Each row holds a description, award id, activity type and coin count beside an
 * auto-assigned integer id. At schema version 4, any version change drops the table and recreates
 * it empty. Callers add rows, read them all back sorted by award id, count them, update one by row
 * id and delete by award id.
 */
package com.cyvitia.crossword.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvitia.crossword.data.AwardsDescription;

import java.util.ArrayList;
import java.util.HashMap;

public class MissedAwardsDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "awards.db";
    public static final String DATABASE_NAME_SHORT = "awards_";
    public static final String DB_ID = "id";
    public static final String AWARD_DESCRIPTION = "award_description";
    public static final String AWARD_ID = "award_id";
    public static final String AWARD_ACTIVITY = "activity_type";
    public static final String AWARD_COINS = "awards_coins";

    private static final int DATABASE_VERSION = 4;

    private HashMap hp;

    private Context mContext;

    public MissedAwardsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + DATABASE_NAME_SHORT + " (id integer primary key, award_description text,award_id integer,activity_type integer,awards_coins integer)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteOldDb(db);
    }

    /**
     * Drops and rebuilds the table through onCreate, so every stored award is lost.
     */
    public void deleteOldDb(SQLiteDatabase db) {

        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME_SHORT);
        onCreate(db);
    }

    /**
     * Returns false if opening the database or inserting fails.
     */
    public boolean insertPuzzle(AwardsDescription d) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(AWARD_DESCRIPTION, d.getDescription());
            contentValues.put(AWARD_ID, d.getId());
            contentValues.put(AWARD_ACTIVITY, d.getType());
            contentValues.put(AWARD_COINS, d.getCoins());

            if (db.insert(DATABASE_NAME_SHORT, null, contentValues) == -1)
                return false;
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public ArrayList<AwardsDescription> getData() {

        ArrayList<AwardsDescription> awards = new ArrayList<AwardsDescription>();

        // This column order fixes the indexes used in cursorToAwardsDescription: 0 is the
        // description, 1 the award id, 2 the type and 3 the coins.
        String[] allColumns = {AWARD_DESCRIPTION,
                AWARD_ID, AWARD_ACTIVITY, AWARD_COINS
        };

        SQLiteDatabase db = this.getReadableDatabase();


        // Sorted by award_id rather than by row id, so rows come back in award id order, not
        // insertion order.
        Cursor cursor = db.query(DATABASE_NAME_SHORT,
                allColumns, null, null, null, null, AWARD_ID);
        try {
            return cursorToAwardsDescription(cursor);
        } finally {
            // Closes the cursor only if the reader did not already close it.
            if (!cursor.isClosed())
                cursor.close();
        }
    }

    private ArrayList<AwardsDescription> cursorToAwardsDescription(Cursor c) {
        final ArrayList<AwardsDescription> entries = new ArrayList<AwardsDescription>();
        try {
            // An empty table yields an empty list. The description is read with getString and the
            // three numeric columns with getInt.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                AwardsDescription award = new AwardsDescription(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3));
                entries.add(award);
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return entries;
    }

    public int getNumberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();

        int numRows = (int) DatabaseUtils.queryNumEntries(db, DATABASE_NAME_SHORT);
        return numRows;
    }

    /**
     * Matches on the primary key id and returns true whether or not a row was changed.
     */
    public boolean updatePuzzle(Integer id, AwardsDescription d) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(AWARD_DESCRIPTION, d.getDescription());
        contentValues.put(AWARD_ID, d.getId());
        contentValues.put(AWARD_ACTIVITY, d.getType());
        contentValues.put(AWARD_COINS, d.getCoins());

        db.update(DATABASE_NAME_SHORT, contentValues, DB_ID + " = ? ", new String[]{Integer.toString(id)});
        return true;

    }

    /**
     * Matches the award_id column, not the id primary key that updatePuzzle uses. Every row with
     * that award id is removed, and the return value is how many went.
     */
    public Integer deletePuzzle(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(DATABASE_NAME_SHORT, AWARD_ID + " = ? ", new String[]{Integer.toString(id)});
    }

    /**
     * Closes the helper's open database when the object is garbage collected, then calls
     * Object.finalize.
     */
    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

}
