/*
 * Keeps a queue of requests that could not be sent, as rows in one SQLite table whose columns are
 * all text apart from an integer primary key. insertRequest copies every field of a
 * MissedRequestDescription into a row, and getData reads all rows back in primary-key order and
 * rebuilds the objects by column position. The remove methods delete rows that match a request
 * name and user id plus, depending on the method, cross id, type and hint id. Each method opens
 * the database through SQLiteOpenHelper, so the table is created on first use and rebuilt empty on
 * a version change.
 */
package com.cyvitia.crossword.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvitia.crossword.data.MissedRequestDescription;

import java.util.ArrayList;
import java.util.HashMap;

public class MissedRequestsDBHelper extends SQLiteOpenHelper {

    // Database Information
    public static final String DATABASE_NAME_SHORT = "requests_";
    /**
     * DATABASE_NAME_SHORT above is used as the table name in every query, while this constant
     * names the database file.
     */
    public static final String DATABASE_NAME = "requests.db";

    public static final String REQUEST_ID = "request_id";
    public static final String REQUEST_NAME = "request_name";
    public static final String REQUEST_AWARD_ID = "request_award_id";
    public static final String REQUEST_HINT_ID = "request_hint_id";
    public static final String REQUEST_AMOUNT = "request_amount";
    public static final String REQUEST_APP_ID = "request_app_id";
    public static final String REQUEST_IP = "request_ip";
    public static final String REQUEST_GUEST_USER_ID = "request_guest_user_id";
    public static final String REQUEST_FB_ID = "request_fb_id";
    public static final String REQUEST_USER_ID = "request_user_id";
    public static final String REQUEST_CROSS_ID = "request_cross_id";
    public static final String REQUEST_TIME = "request_time";
    public static final String REQUEST_SEE_WRONG = "request_see_wrong";
    public static final String REQUEST_LETTER_STATUS = "request_letter_status";
    public static final String REQUEST_PAID_STATUS = "request_paid_status";
    public static final String REQUEST_CROSS_DATA = "request_cross_data";
    public static final String REQUEST_INAPP_ID = "request_inapp_id";
    public static final String REQUEST_INAPP_ORDER = "request_inapp_order";
    public static final String REQUEST_INAPP_DESCRIPTION = "request_inapp_description";
    public static final String REQUEST_INVITED_LIST = "request_invited_list";
    public static final String REQUEST_INAPP_SKU = "request_inapp_sku";
    public static final String REQUEST_INAPP_TOKEN = "request_inapp_token";
    public static final String REQUEST_SEE_WRONG_STATE = "request_see_wrong_state";
    public static final String REQUEST_TYPE = "request_type";

    public static final String REQUEST_TOTAL_TEN = "request_total_usages_of_ten_hint";
    public static final String REQUEST_FREE_TEN = "request_free_ten_usage_count";
    public static final String REQUEST_FREE_WRONG = "request_free_wrong_usage_count";
    public static final String REQUEST_FREE_REVEAL = "request_free_reveal_usage_count";

    public static final String REQUEST_URL = "request_url";
    public static final String REQUEST_CROSS_STATUS = "request_cross_status";

    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade, which drops the table, so every
     * queued request stored so far is lost at that point.
     */
    private static final int DATABASE_VERSION = 17;


    private HashMap pendingRequestMap = null;
    private Context mContext;
    /**
     * The order here must match the setter order in cursorToMissedDescription, which reads by
     * position. REQUEST_ID is left out, so across these 29 names index 0 is the award id and index
     * 28 the cross status.
     */
    private String[] allColumns = {REQUEST_AWARD_ID,
            REQUEST_HINT_ID,
            REQUEST_AMOUNT,
            REQUEST_APP_ID,
            REQUEST_IP,
            REQUEST_GUEST_USER_ID,
            REQUEST_FB_ID,
            REQUEST_USER_ID,
            REQUEST_CROSS_ID,
            REQUEST_TIME,
            REQUEST_SEE_WRONG,
            REQUEST_LETTER_STATUS,
            REQUEST_PAID_STATUS,
            REQUEST_NAME,
            REQUEST_CROSS_DATA,
            REQUEST_INAPP_ID,
            REQUEST_INAPP_ORDER,
            REQUEST_INAPP_DESCRIPTION,
            REQUEST_INVITED_LIST,
            REQUEST_INAPP_SKU,
            REQUEST_INAPP_TOKEN,
            REQUEST_SEE_WRONG_STATE,
            REQUEST_TYPE,
            REQUEST_TOTAL_TEN,
            REQUEST_FREE_TEN,
            REQUEST_FREE_WRONG,
            REQUEST_FREE_REVEAL,
            REQUEST_URL,
            REQUEST_CROSS_STATUS};



    /**
     * The database file is not opened here; it is created or upgraded on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public MissedRequestsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    // Creating table query
    private static final String TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " + DATABASE_NAME_SHORT + " ("
                    + REQUEST_ID + " integer primary key, "
                    + REQUEST_AWARD_ID + " text, "
                    + REQUEST_HINT_ID + " text, "
                    + REQUEST_AMOUNT + " text, "
                    + REQUEST_APP_ID + " text, "
                    + REQUEST_IP + " text, "
                    + REQUEST_GUEST_USER_ID + " text, "
                    + REQUEST_FB_ID + " text, "
                    + REQUEST_USER_ID + " text, "
                    + REQUEST_CROSS_ID + " text, "
                    + REQUEST_TIME + " text, "
                    + REQUEST_SEE_WRONG + " text, "
                    + REQUEST_LETTER_STATUS + " text, "
                    + REQUEST_PAID_STATUS + " text, "
                    + REQUEST_NAME + " text, "
                    + REQUEST_CROSS_DATA + " text, "
                    + REQUEST_INAPP_ID + " text, "
                    + REQUEST_INAPP_ORDER + " text, "
                    + REQUEST_INAPP_DESCRIPTION + " text, "
                    + REQUEST_INVITED_LIST + " text, "
                    + REQUEST_INAPP_SKU + " text, "
                    + REQUEST_INAPP_TOKEN + " text, "
                    + REQUEST_SEE_WRONG_STATE + " text, "
                    + REQUEST_TYPE + " text, "

                    + REQUEST_TOTAL_TEN + " text, "
                    + REQUEST_FREE_TEN + " text, "
                    + REQUEST_FREE_WRONG + " text, "
                    + REQUEST_FREE_REVEAL + " text, "

                    + REQUEST_URL + " text, "
                    + REQUEST_CROSS_STATUS + " text"
                    + ")";

    /**
     * IF NOT EXISTS lets this statement run on a file that already holds the table without
     * failing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create table
        db.execSQL(TABLE_CREATE);
    }

    /**
     * No data is migrated: the table is dropped and recreated empty for any old and new version
     * pair that reaches this method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME_SHORT);
        // Create tables again
        onCreate(db);
    }

    /**
     * Every column except REQUEST_ID is filled; REQUEST_ID is left for SQLite to assign as the new
     * row's integer key.
     */
    public boolean insertRequest(final MissedRequestDescription missedRequest) {

        SQLiteDatabase sqdb = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(REQUEST_AWARD_ID, missedRequest.getAwardsId());
        contentValues.put(REQUEST_HINT_ID, missedRequest.getHintId());
        contentValues.put(REQUEST_AMOUNT, missedRequest.getAmount());
        contentValues.put(REQUEST_APP_ID, missedRequest.getAppId());
        contentValues.put(REQUEST_IP, missedRequest.getIp());
        contentValues.put(REQUEST_GUEST_USER_ID, missedRequest.getGuestUserId());
        contentValues.put(REQUEST_FB_ID, missedRequest.getFbId());
        contentValues.put(REQUEST_USER_ID, missedRequest.getUserId());
        contentValues.put(REQUEST_CROSS_ID, missedRequest.getCrossId());
        contentValues.put(REQUEST_TIME, missedRequest.getTime());
        contentValues.put(REQUEST_SEE_WRONG, missedRequest.getSeeWrong());
        contentValues.put(REQUEST_LETTER_STATUS, missedRequest.getLetterStatus());
        contentValues.put(REQUEST_PAID_STATUS, missedRequest.getPaidStatus());
        contentValues.put(REQUEST_NAME, missedRequest.getRequestName());
        contentValues.put(REQUEST_CROSS_DATA, missedRequest.getCrossData());
        contentValues.put(REQUEST_INAPP_ID, missedRequest.getInappId());
        contentValues.put(REQUEST_INAPP_ORDER, missedRequest.getOrderId());
        contentValues.put(REQUEST_INAPP_DESCRIPTION, missedRequest.getDescription());
        contentValues.put(REQUEST_INVITED_LIST, missedRequest.getSendInvite());
        contentValues.put(REQUEST_INAPP_SKU, missedRequest.getInappSku());
        contentValues.put(REQUEST_INAPP_TOKEN, missedRequest.getInappToken());
        contentValues.put(REQUEST_SEE_WRONG_STATE, missedRequest.getSeeWrongStatus());
        contentValues.put(REQUEST_TYPE, missedRequest.getType());

        contentValues.put(MissedRequestsDBHelper.REQUEST_TOTAL_TEN, missedRequest.getCrossTotalHintTenCount());
        contentValues.put(MissedRequestsDBHelper.REQUEST_FREE_TEN, missedRequest.getCrossFreeTenCount());
        contentValues.put(MissedRequestsDBHelper.REQUEST_FREE_WRONG, missedRequest.getCrossRevealCount());
        contentValues.put(MissedRequestsDBHelper.REQUEST_FREE_REVEAL, missedRequest.getCrossFreeRevealCount());

        contentValues.put(REQUEST_URL, missedRequest.getUrl());
        contentValues.put(MissedRequestsDBHelper.REQUEST_CROSS_STATUS, missedRequest.getCrossStatus());

        // The row id, or -1, returned by insert is not kept, so the true below only tells the
        // caller that no exception was thrown.
        sqdb.insert(DATABASE_NAME_SHORT, null, contentValues);

        return true;
    }

    /**
     * Returns every queued request as a fresh list; the cursor is closed before returning.
     */
    public ArrayList<MissedRequestDescription> getData() {

        SQLiteDatabase sqdb = getReadableDatabase();

        // Selecting allColumns fixes the column order the cursor exposes, and ordering by
        // REQUEST_ID returns rows in key order.
        Cursor cursor = sqdb.query(DATABASE_NAME_SHORT,
                allColumns, null, null, null, null, REQUEST_ID);
        // The finally block closes the cursor even when building a description throws.
        try {
            return cursorToMissedDescription(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one description per row by reading columns 0 to 28 in the order of allColumns. An
     * empty cursor yields an empty list.
     */
    private ArrayList<MissedRequestDescription> cursorToMissedDescription(Cursor cursor) {
        int index = 0;

        // On an empty cursor moveToFirst returns false and isAfterLast is already true, so the
        // loop body never runs.
        cursor.moveToFirst();
        ArrayList<MissedRequestDescription> missedArray = new ArrayList<>();

        while (!cursor.isAfterLast()) {

            MissedRequestDescription missedRequest = new MissedRequestDescription();

            missedRequest.setAwardsId(cursor.getString(index++));
            missedRequest.setHintId(cursor.getString(index++));
            missedRequest.setAmount(cursor.getString(index++));
            missedRequest.setAppId(cursor.getString(index++));
            missedRequest.setIp(cursor.getString(index++));
            missedRequest.setGuestUserId(cursor.getString(index++));
            missedRequest.setFbId(cursor.getString(index++));
            missedRequest.setUserId(cursor.getString(index++));
            missedRequest.setCrossId(cursor.getString(index++));
            missedRequest.setTime(cursor.getString(index++));
            missedRequest.setSeeWrong(cursor.getString(index++));
            missedRequest.setLetterStatus(cursor.getString(index++));
            missedRequest.setPaidStatus(cursor.getString(index++));
            missedRequest.setRequestName(cursor.getString(index++));
            missedRequest.setCrossData(cursor.getString(index++));
            missedRequest.setInappId(cursor.getString(index++));
            missedRequest.setOrderId(cursor.getString(index++));
            missedRequest.setDescription(cursor.getString(index++));
            missedRequest.setSendInvite(cursor.getString(index++));
            missedRequest.setInappSku(cursor.getString(index++));
            missedRequest.setInappToken(cursor.getString(index++));
            missedRequest.setSeeWrongStatus(cursor.getString(index++));
            missedRequest.setType(cursor.getString(index++));

            missedRequest.setCrossTotalHintTenCount(cursor.getString(index++));
            missedRequest.setCrossFreeTenCount(cursor.getString(index++));
            missedRequest.setCrossRevealCount(cursor.getString(index++));
            missedRequest.setCrossFreeRevealCount(cursor.getString(index++));

            missedRequest.setUrl(cursor.getString(index++));
            missedRequest.setCrossStatus(cursor.getString(index++));

            // Resetting index makes the next row read from column 0 again; without it the second
            // row would start reading at column 29.
            index = 0;
            missedArray.add(missedRequest);
            cursor.moveToNext();
        }
        return missedArray;
    }

    /**
     * queryNumEntries returns a long, which is narrowed to int here.
     */
    public int getNumberOfRows() {
        SQLiteDatabase sqdb = getReadableDatabase();
        return (int)DatabaseUtils.queryNumEntries(sqdb, DATABASE_NAME_SHORT);
    }

    /**
     * Deletes the row with this primary key and returns how many rows were removed, 0 or 1.
     */
    public Integer deletePuzzle(Integer id) {

        return getWritableDatabase().delete(DATABASE_NAME_SHORT, REQUEST_ID + " = ? ", new String[]{Integer.toString(id)});
    }

    /**
     * Removes every queued request but keeps the table itself.
     */
    public void deleteAll() {

        getWritableDatabase().execSQL("delete from "+ DATABASE_NAME_SHORT);
    }
    /**
     * Deletes at most one row: the one the LIMIT 1 subquery returns. That subquery has no ORDER
     * BY, so which row goes rests on SQLite's scan order. An empty table leaves nothing to delete.
     */
    public void deleteFirst() {

        getWritableDatabase().execSQL("delete from "+ DATABASE_NAME_SHORT + " where request_id in (select request_id from "+DATABASE_NAME_SHORT+ " limit 1)");
    }

    /**
     * Closes the helper's open database when the object is garbage collected; the runtime decides
     * when that happens.
     */
    @Override protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Each remove method deletes all rows whose columns equal every given value, bound as ?
     * arguments, and returns how many rows went. Duplicate queued entries are therefore all
     * removed together. This one matches on name, user id, cross id and type.
     */
    public int removeCross(String requestName, String findUserId, String crossId, String type) {
        return getWritableDatabase().delete(DATABASE_NAME_SHORT,
                REQUEST_NAME + " = ? AND "
                        + REQUEST_USER_ID + " = ? AND "
                        + REQUEST_CROSS_ID + " = ? AND "
                        + REQUEST_TYPE + " = ?",
                new String[]{requestName,
                        findUserId,
                        crossId,
                        type});
    }

    /**
     * Like removeCross but without the type, so rows of any type for that name, user and cross are
     * deleted.
     */
    public int removeMini(String requestName, String findUserId, String crossId) {
        return getWritableDatabase().delete(DATABASE_NAME_SHORT,
                REQUEST_NAME + " = ? AND "
                        + REQUEST_USER_ID + " = ? AND "
                        + REQUEST_CROSS_ID + " = ?",
                new String[]{requestName,
                        findUserId,
                        crossId});
    }

    /**
     * Matches only name and user id, so it removes every queued row of that name for the user,
     * across all crosses and types.
     */
    public int removeLogin(String requestName, String findUserId) {
        return getWritableDatabase().delete(DATABASE_NAME_SHORT,
                REQUEST_NAME + " = ? AND "
                        + REQUEST_USER_ID + " = ?",
                new String[]{requestName,
                        findUserId});
    }

    /**
     * The narrowest match of the remove methods: name, user id, cross id, type and hint id must
     * all be equal.
     */
    public int removeOpen(String requestName, String findUserId, String crossId, String type, String hint_code) {
        return getWritableDatabase().delete(DATABASE_NAME_SHORT,
                REQUEST_NAME + " = ? AND "
                        + REQUEST_USER_ID + " = ? AND "
                        + REQUEST_CROSS_ID + " = ? AND "
                        + REQUEST_TYPE + " = ? AND "
                        + REQUEST_HINT_ID + " = ?",
                new String[]{requestName,
                        findUserId,
                        crossId,
                        type,
                        hint_code});
    }
}
