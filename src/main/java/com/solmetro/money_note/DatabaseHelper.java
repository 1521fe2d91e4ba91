/*
 * Keeps a running ledger in one SQLite table and answers lookups and monthly totals over it. Each
 * row holds a day stamp, a description, an income, an outgo and a balance. Inserts store the
 * balance the caller passes. Updates and deletes first read the target row by ID, then add the
 * resulting change to the balance of every row with a higher ID, so later balances follow the
 * edit. Reads return cursors already moved to their first row, and the monthly total methods each
 * sum one column for one month and year, then close their cursor through a shared helper. Every
 * method that writes closes the database handle it opened before returning.
 */
package com.solmetro.money_note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and all
     * its rows.
     */
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "MyBalance.db";
    private static final String TABLE_NAME = "MyBalance";
    /**
     * The numbering of these constants matches the projection order in readData and
     * readDataWithId, so cursor index 3 is INCOME, 4 is OUTGO and 5 is REMAIN. deleteData and
     * upgradeData read those indexes directly, so reordering the projection would break them.
     */
    private static final String COLUMN_0 = "ID";
    private static final String COLUMN_1 = "DATE";
    private static final String COLUMN_2 = "DESCRIPTION";
    private static final String COLUMN_3 = "INCOME";
    private static final String COLUMN_4 = "OUTGO";
    private static final String COLUMN_5 = "REMAIN";

    private Context context;

    public DatabaseHelper(Context context) {
        // No cursor factory is passed, so the platform default is used. The file is only created
        // or opened on the first getWritableDatabase or getReadableDatabase call, which is also
        // when onCreate or onUpgrade runs.
        super(context,DATABASE_NAME,null,VERSION);
        this.context= context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // AUTOINCREMENT makes SQLite hand out ever-growing IDs and never reuse one freed by a
        // delete. That is what lets a higher ID stand for a later entry, both in readData's
        // ordering and in shiftLaterRemains. DATE and DESCRIPTION reject null, while the three
        // amount columns may hold null.
        String CREATE_TABLE_QUERY = new StringBuffer()
                .append("CREATE TABLE ")
                .append(TABLE_NAME)
                .append(" (")
                .append(COLUMN_0)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(COLUMN_1)
                .append(" TEXT NOT NULL, ")
                .append(COLUMN_2)
                .append(" TEXT NOT NULL, ")
                .append(COLUMN_3)
                .append(" INTEGER, ")
                .append(COLUMN_4)
                .append(" INTEGER, ")
                .append(COLUMN_5)
                .append(" INTEGER);")
                .toString();

        database.execSQL(CREATE_TABLE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String DROP_TABLE_QUERY = new StringBuffer()
                .append("DROP TABLE IF EXISTS ")
                .append(TABLE_NAME)
                .toString();

        // oldVersion and newVersion are not consulted, so any version change gives the same
        // result: every stored row is discarded and an empty table is rebuilt.
        database.execSQL(DROP_TABLE_QUERY);
        onCreate(database);
    }

    /**
     * Returns only the current day, as a four-digit year, a two-digit month and a two-digit day
     * joined by hyphens. The monthly totals rely on this layout when strftime pulls the month and
     * year out of DATE.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }


    //add data to db
    public void addData(String description, int income, int outgo,int remain) {
        // Each call opens the writable handle and closes it after the single insert, so no
        // connection stays open between calls.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The date always comes from the device clock at insert time; callers cannot supply one.
        cv.put(COLUMN_1, getDateTime());
        cv.put(COLUMN_2, description);
        cv.put(COLUMN_3, income);
        cv.put(COLUMN_4, outgo);
        // REMAIN is stored as given. Nothing here checks that it equals the previous balance plus
        // income minus outgo.
        cv.put(COLUMN_5, remain);
        // A failed insert makes insert return -1, and that result is not passed back to the
        // caller.
        database.insert(TABLE_NAME,null,cv);
        database.close();
    }



    //read all data from db
    public Cursor readData(SQLiteDatabase database) {
        // The caller owns the database handle. It must keep the handle open while using the
        // returned cursor, and it must close the cursor.
        String[] projection = {COLUMN_0, COLUMN_1, COLUMN_2, COLUMN_3, COLUMN_4, COLUMN_5};
        // Sorting by ID descending puts the newest entry first, since IDs only grow.
        Cursor cursor = database.query(
                                                TABLE_NAME,
                                                projection,
                                                null,
                                                null,
                                                null,
                                                null,
                                                "id DESC"
        );
        // On an empty table moveToFirst returns false and no row is current, so callers should
        // check getCount before reading columns.
        cursor.moveToFirst();
        return cursor;
    }

    //read data with specific id
    public Cursor readDataWithId(SQLiteDatabase database, int id) {
        String[] projection = {COLUMN_0, COLUMN_1, COLUMN_2, COLUMN_3, COLUMN_4, COLUMN_5};
        // The ID is bound as an argument, not spliced into the SQL. Because ID is the primary key,
        // the cursor holds at most one row.
        String selection = COLUMN_0+" = ? ";
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = database.query(
                TABLE_NAME,     //table's name
                projection,    //columns to return
                selection,     //columns for the WHERE clause
                selectionArgs,     //values for the WHERE clause
                null,          //don't group the rows
                null,          //don't filter by row groups
                null           //sort order
        );
        // If no row has this ID, the cursor is empty. deleteData and upgradeData test getCount for
        // exactly this case before they read columns.
        cursor.moveToFirst();
        return cursor;
    }

    //read description search
    public Cursor readDescription(String description) {
        // The readable handle opened here is not closed, because the returned cursor depends on it
        // staying open.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String READ_SPEC = new StringBuffer()
                .append("SELECT * FROM ")
                .append(TABLE_NAME)
                .append(" WHERE ")
                .append(COLUMN_2)
                .append(" LIKE ? OR ")
                .append(COLUMN_2)
                .append(" LIKE ? OR ")
                .append(COLUMN_2)
                .append(" LIKE ?")
                .toString();
        // All three patterns are bound, so the search text cannot change the query, but % and _
        // inside it still act as LIKE wildcards. A row matches if its description contains the
        // text anywhere; for example, 'bus' matches 'bus fare', 'city bus' and 'a bus pass'.
        // SQLite's LIKE ignores case for ASCII letters by default, so 'Bus' matches too.
        String[] selectionArgs = {description + "%", "%" + description + "%", "%" + description};
        Cursor cursor = sqLiteDatabase.rawQuery(READ_SPEC,selectionArgs);
        cursor.moveToFirst();
        return cursor;
    }

    //read the sum in column 0 of the cursor's row, then close the cursor
    private int readTotal(Cursor cursor) {
        // Column 0 is the single SUM value of the one-row result. Closing the cursor here means
        // the callers get a plain int and hold no cursor.
        int total = cursor.getInt(0);
        cursor.close();
        return total;
    }

    //read the total income in jan
    public int readJanIncome(int year) {
        // The int year is appended into the SQL text and then quoted, so for year 2024 the filter
        // reads strftime('%Y', date) = '2024' and compares text with text. The month is a fixed
        // zero-padded literal because strftime('%m') always yields two digits.
        String JAN_INCOME_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '01' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        // A writable handle is requested even though this query only reads, and it is left open
        // for later calls.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(JAN_INCOME_QUERY,null);
        // An aggregate query without GROUP BY always yields exactly one row, so moveToFirst lands
        // on it even when no entry falls in the month.
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in feb
    public int readFebIncome(int year) {
        // Only the month literal differs among the twelve income methods. A row dated in February
        // 2024 counts for readFebIncome(2024) and for no other year or month.
        String FEB_INCOME_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '02' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(FEB_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in mar
    public int readMarIncome(int year) {
        String MAR_INCOME_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '03' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(MAR_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in apr
    public int readAprIncome(int year) {
        // SUM skips rows whose INCOME is null, so such rows add nothing to the total.
        String APR_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '04' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(APR_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in may
    public int readMayIncome(int year) {
        String MAY_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '05' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(MAY_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in june
    public int readJunIncome(int year) {
        // Each call runs its own query, so building all twelve monthly totals for a year takes
        // twelve separate queries and twelve cursors, each closed by readTotal.
        String JUN_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '06' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(JUN_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in july
    public int readJulIncome(int year) {
        String JUL_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '07' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(JUL_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in aug
    public int readAugIncome(int year) {
        String AUG_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '08' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(AUG_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in sep
    public int readSepIncome(int year) {
        String SEP_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '09' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(SEP_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in oct
    public int readOctIncome(int year) {
        // Months 10 to 12 need no padding, but the comparison is still against two-character text,
        // the same as '01' to '09'.
        String OCT_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '10' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(OCT_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in nov
    public int readNovIncome(int year) {
        String NOV_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '11' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(NOV_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total income in dec
    public int readDecIncome(int year) {
        String DEC_INCOME_QUERY =  new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_3)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '12' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(DEC_INCOME_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in jan
    public int readJanOutgo(int year) {
        // The outgo methods repeat the income ones with COLUMN_4 summed in place of COLUMN_3. The
        // month and year filter is the same, so readJanIncome(y) minus readJanOutgo(y) is the net
        // amount for that month.
        String JAN_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '01' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(JAN_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in feb
    public int readFebOutgo(int year) {
        String FEB_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '02' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(FEB_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in mar
    public int readMarOutgo(int year) {
        String MAR_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '03' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(MAR_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in apr
    public int readAprOutgo(int year) {
        String APR_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '04' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(APR_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in may
    public int readMayOutgo(int year) {
        // The caller's year is not range-checked; a year with no entries simply matches no rows.
        String MAY_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '05' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(MAY_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in jun
    public int readJunOutgo(int year) {
        String JUN_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '06' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(JUN_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in jul
    public int readJulOutgo(int year) {
        String JUL_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '07' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(JUL_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in aug
    public int readAugOutgo(int year) {
        String AUG_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '08' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(AUG_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in sep
    public int readSepOutgo(int year) {
        String SEP_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '09' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(SEP_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in oct
    public int readOctOutgo(int year) {
        String OCT_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '10' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(OCT_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in nov
    public int readNovOutgo(int year) {
        String NOV_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '11' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(NOV_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }

    //read the total outgo in dec
    public int readDecOutgo(int year) {
        // Together with '01' through '11', this literal lets the twelve outgo methods cover every
        // month of the given year without overlap.
        String DEC_OUTGO_QUERY = new StringBuffer()
                .append("SELECT SUM(")
                .append(COLUMN_4)
                .append(") FROM ")
                .append(TABLE_NAME)
                .append(" WHERE strftime('%m', date) = '12' AND strftime('%Y', date) = '")
                .append(year)
                .append("'")
                .toString();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(DEC_OUTGO_QUERY,null);
        cursor.moveToFirst();
        return readTotal(cursor);
    }


    //add change to the balance of every row added after id
    private void shiftLaterRemains(SQLiteDatabase sqLiteDatabase, int id, int change) {
        // The change is added, not assigned, so each later balance keeps its own offset. ID > id
        // selects only the rows inserted after the given one, because IDs only grow. For example,
        // a change of -70 turns later balances of 500 and 520 into 430 and 450; a change of 0
        // still runs the statement but leaves balances as they were.
        sqLiteDatabase.execSQL("UPDATE " + TABLE_NAME + " SET " + COLUMN_5 + " = " + COLUMN_5 + " + ? WHERE " + COLUMN_0 + " > ?",
                new Object[] {change, id});
    }

    //delete one item from db
    public void deleteData(int id) {
        // An id that matches no row deletes nothing and raises no error. Rows added after this one
        // carry its income and outgo in their balances, so they lose them with it.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String selection = COLUMN_0+" = ? ";
        String[] selectionArgs = {String.valueOf(id)};
        // The row must be read before the delete. Afterwards it is gone, getCount would be 0, and
        // later balances would stay unadjusted.
        Cursor cursor = readDataWithId(sqLiteDatabase, id);
        // Index 4 is OUTGO and index 3 is INCOME, so the change is outgo minus income. An entry
        // with income 100 and outgo 30 gives -70, which takes back the 70 it had added to every
        // later balance.
        if (cursor.getCount() > 0) shiftLaterRemains(sqLiteDatabase, id, cursor.getInt(4) - cursor.getInt(3));
        cursor.close();
        sqLiteDatabase.delete(TABLE_NAME,selection,selectionArgs);
        sqLiteDatabase.close();
    }

    //delete all data from db
    public void deleteAllData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // A null where clause removes every row, so no balances need shifting. SQLite keeps the
        // AUTOINCREMENT counter, so the next insert still gets an ID above all earlier ones.
        sqLiteDatabase.delete(TABLE_NAME,null,null);
        sqLiteDatabase.close();
    }

    //update item in db
    public void upgradeData(int id, String description, int income, int outgo,int remain) {
        // Overwrites all five data columns of the row with this ID, including its date. An unknown
        // ID updates nothing. Rows added after this one move by the change in its balance.
        SQLiteDatabase  sqLiteDatabase = this.getWritableDatabase();
        // The old row is read before the update so its stored REMAIN is still the previous
        // balance; reading it after the update would give a change of 0.
        Cursor cursor = readDataWithId(sqLiteDatabase, id);
        // Index 5 is REMAIN, so the change is the new balance minus the old one. An old balance of
        // 500 and a new one of 450 give -50, which lowers every later balance by 50. Only the
        // passed balance drives the shift; the new income and outgo are not used for it.
        if (cursor.getCount() > 0) shiftLaterRemains(sqLiteDatabase, id, remain - cursor.getInt(5));
        cursor.close();
        ContentValues cv = new ContentValues();
        // The row's date is reset to the current day, so for the monthly totals an edited entry
        // moves into the month of the edit.
        cv.put(COLUMN_1, getDateTime());
        cv.put(COLUMN_2, description);
        cv.put(COLUMN_3, income);
        cv.put(COLUMN_4, outgo);
        cv.put(COLUMN_5, remain);
        String selection = COLUMN_0+" = ? ";
        String[] selectionArgs = {String.valueOf(id)};
        // Selection is by bound ID, so at most one row changes.
        sqLiteDatabase.update(TABLE_NAME,cv,selection,selectionArgs);

        sqLiteDatabase.close();
    }
}
