/*
 * Stores invitable-friend entries in a single SQLite table, invitable_, inside invitable.db, using
 * Android's SQLiteOpenHelper. Each row has an auto-assigned integer id, plus name, id and image
 * values. The FB_ constants map these values to columns named award_description, award_id and
 * activity_type. Callers insert, update and delete by row id, count rows, and read back every row
 * ordered by id, with each method opening the database through the helper. Any version change
 * drops the table and recreates it empty.
 */
package com.cyvitia.crossword.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvitia.crossword.data.InvitableDescription;

import java.util.ArrayList;
import java.util.HashMap;

public class InvitableFriendsDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "invitable.db";
    public static final String DATABASE_NAME_SHORT = "invitable_";
    public static final String DB_ID = "id";
    public static final String FB_NAME = "award_description";
    public static final String FB_ID = "award_id";
    public static final String FB_IMAGE = "activity_type";

    private static final int DATABASE_VERSION = 1;

    private HashMap hp;

    /**
     * Order matters: cursorToAwardsDescription reads columns 0, 1 and 2 as name, id and image.
     * This array and that constructor call must change together.
     */
    private String[] allColumns = {FB_NAME,
            FB_ID, FB_IMAGE};

    private Context mContext;

    public InvitableFriendsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + DATABASE_NAME_SHORT + " (id integer primary key, award_description text,award_id integer,activity_type integer)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteOldDb(db);
    }

    /**
     * Drops the table and rebuilds it through onCreate, losing all rows. deleteDb runs this on a
     * writable database to clear the store.
     */
    public void deleteOldDb(SQLiteDatabase db) {

        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME_SHORT);
        onCreate(db);
    }

    public void deleteDb() {
        SQLiteDatabase db = this.getWritableDatabase();
        deleteOldDb(db);
    }

    /**
     * Returns true whatever insert reports; insert gives -1 for a failed row rather than throwing.
     */
    public boolean insertPuzzle(InvitableDescription d) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FB_NAME, d.getName());
        contentValues.put(FB_ID, d.getId());
        contentValues.put(FB_IMAGE, d.getImage());
        db.insert(DATABASE_NAME_SHORT, null, contentValues);
        return true;
    }

    public ArrayList<InvitableDescription> getData() {

        ArrayList<InvitableDescription> invitableDescriptions = new ArrayList<InvitableDescription>();

        SQLiteDatabase db = this.getReadableDatabase();


        // With a null selection, grouping and having, the query returns every row, ordered by the
        // primary key id.
        Cursor cursor = db.query(DATABASE_NAME_SHORT,
                allColumns, null, null, null, null, DB_ID);
        try {
            return cursorToAwardsDescription(cursor);
        } finally {
            // The reader already closes the cursor, so this only closes it if that close did not
            // happen.
            if (!cursor.isClosed())
                cursor.close();
        }
    }

    private ArrayList<InvitableDescription> cursorToAwardsDescription(Cursor c) {
        final ArrayList<InvitableDescription> entries = new ArrayList<InvitableDescription>();
        try {
            // On an empty table, moveToFirst fails and isAfterLast is true at once, so an empty
            // list comes back. Every column, including the two integer ones, is read with
            // getString.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                InvitableDescription award = new InvitableDescription(c.getString(0), c.getString(1), c.getString(2));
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
     * Rewrites all three values of the row whose primary key equals id. id is unboxed for
     * Integer.toString, so a null id throws NullPointerException. The method returns true even
     * when no row matched.
     */
    public boolean updatePuzzle(Integer id, InvitableDescription d) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FB_NAME, d.getName());
        contentValues.put(FB_ID, d.getId());
        contentValues.put(FB_IMAGE, d.getImage());

        db.update(DATABASE_NAME_SHORT, contentValues, DB_ID + " = ? ", new String[]{Integer.toString(id)});
        return true;

    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    public Integer deletePuzzle(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(DATABASE_NAME_SHORT,
                DB_ID + " = ? ",
                new String[]{Integer.toString(id)});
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
