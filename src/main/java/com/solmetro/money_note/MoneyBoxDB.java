/*
 * Stores savings entries in one SQLite table, where each row holds its save date, the amount saved
 * and a running total that includes every earlier row. readData returns rows newest first by their
 * autoincrement ID. The column order ID, DATE, INCOME, REMAIN fixes the cursor indexes callers
 * read. deleteData and upgradeData first read the affected row and shift the totals of all later
 * rows through shiftLaterRemains, and only then delete or overwrite it.
 */
package com.solmetro.money_note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MoneyBoxDB extends SQLiteOpenHelper {

private static final String DATABASE_NAME = "MyMoneyBox.db";
private static final String TABLE_NAME = "MyMoneyBox";
private static final int VERSION = 1;
/**
 * Kept to build the date and time pickers that upgradeData reads the current date and time from.
 */
private Context context;

//Column Name
private static final String COLUMN_0 = "ID";
private static final String COLUMN_1 = "DATE";
private static final String COLUMN_2 = "INCOME";
private static final String COLUMN_3 = "REMAIN";


public MoneyBoxDB(Context context) {

	super(context,DATABASE_NAME,null,VERSION);
	this.context = context;
	}



@Override
public void onCreate(SQLiteDatabase db) {

	// With AUTOINCREMENT a new row always gets a larger ID than any earlier row, which lets
	// shiftLaterRemains treat a larger ID as saved later.
	String CREATETABLE = new StringBuffer().append("CREATE TABLE ")
	.append(TABLE_NAME).append(" (")
	.append(COLUMN_0).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
	.append(COLUMN_1).append(" TEXT NOT NULL, ")
	.append(COLUMN_2).append(" INTEGER, ")
	.append(COLUMN_3).append(" INTEGER);")
	.toString();

	db.execSQL(CREATETABLE);
	}


/**
 * Drops and recreates the table, so raising VERSION discards every stored entry.
 */
@Override
public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {

	String DROPTABLE = new StringBuffer().append("DROP TABLE IF EXISTS ")
	.append(TABLE_NAME).toString();

	db.execSQL(DROPTABLE);

	onCreate(db);
	}


private String getDateTime() {

	// New rows are stamped with the current day only, formatted as yyyy-MM-dd.
	SimpleDateFormat dateFormat = new SimpleDateFormat(
	"yyyy-MM-dd",Locale.getDefault());
	Date date = new Date();
	return dateFormat.format(date);
	}


public void addData(int income,int remain) {

	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();

	values.put(COLUMN_1,getDateTime());
	values.put(COLUMN_2,income);
	values.put(COLUMN_3,remain);

	db.insert(TABLE_NAME,null,values);

	db.close();
	}


public Cursor readData(SQLiteDatabase db) {

	String[] columns = new String[] {
	COLUMN_0,COLUMN_1,COLUMN_2,COLUMN_3
	};

	// Sorting by ID descending puts the newest row at index 0 for the caller.
	Cursor cursor = db.query(
	TABLE_NAME,
	columns,
	null,
	null,
	null,
	null,
	"id DESC"
	);

	// The cursor comes back already on its first row when one exists, so callers can read a single
	// row without moving it.
	cursor.moveToFirst();

	return cursor;
	}


public Cursor readDataWithId(SQLiteDatabase db,int id) {

	String[] columns = new String[] {
	COLUMN_0,COLUMN_1,COLUMN_2,COLUMN_3
	};

	String selection = "ID = ? ";

	String[] selectionArg = new String[] {String.valueOf(id)};

	Cursor cursor = db.query(
	TABLE_NAME,
	columns,
	selection,
	selectionArg,
	null,
	null,
	null
	);

	cursor.moveToFirst();

	return cursor;
	}


/**
 * Adds change to the REMAIN of every row saved after the row with this id.
 */
private void shiftLaterRemains(SQLiteDatabase db,int id,int change) {

	// Both the change and the id are bound as arguments rather than joined into the SQL text.
	db.execSQL("UPDATE " + TABLE_NAME + " SET " + COLUMN_3 + " = " + COLUMN_3 + " + ? WHERE " + COLUMN_0 + " > ?",
	new Object[] {change,id});
	}


public void deleteData(int id) {

	SQLiteDatabase db = this.getWritableDatabase();

	String selection = "ID = ? ";

	String[] selectionArg = new String[] {String.valueOf(id)};

	// Rows saved after this one carry its amount in their totals, so they lose it with it.
	Cursor cursor = readDataWithId(db,id);
	// INCOME must be read before the delete, because afterwards the row is gone. For example,
	// deleting an entry of 200 drops a newer total of 600 to 400. For a missing id the shift is
	// skipped and the delete removes nothing.
	if (cursor.getCount() > 0) shiftLaterRemains(db,id,-cursor.getInt(2));
	cursor.close();

	db.delete(TABLE_NAME,selection,selectionArg);

	db.close();
	}


public void deleteAllData() {

	SQLiteDatabase db = this.getWritableDatabase();

	db.delete(TABLE_NAME,null,null);

	db.close();
	}


public void upgradeData(int id,int income,int remain) {

	// New pickers hold the current date and time, so DATE becomes the edit time as day.month.year,
	// a newline, then hour:minute with am or pm. DatePicker's month is zero-based, hence the +1.
	DatePicker datePicker = new DatePicker(context);
	int month = datePicker.getMonth()+1;
	String day = datePicker.getDayOfMonth()+".";
	String Month = month+".";
	String year = datePicker.getYear()+"";
	String date = new StringBuffer()
	.append(day).append(Month).append(year).toString();

	SQLiteDatabase db = this.getWritableDatabase();

	// Rows saved after this one move by the change in its total.
	Cursor cursor = readDataWithId(db,id);
	// The old REMAIN must be read before the update overwrites it. For example, an old total of
	// 300 and a new one of 350 move every later total up by 50.
	if (cursor.getCount() > 0) shiftLaterRemains(db,id,remain - cursor.getInt(3));
	cursor.close();

	ContentValues values = new ContentValues();

	TimePicker timePicker = new TimePicker(context);
	// getHour runs from 0 to 23, so the hour is written in 24-hour form beside the suffix, e.g.
	// 14:5 pm. Minutes are not zero-padded.
	if (timePicker.getHour() >= 12) {
	values.put(COLUMN_1,new StringBuffer()
	.append(date).append("\n")
	.append(timePicker.getHour()).append(":")
	.append(timePicker.getMinute()).append(" pm").toString()
	);
	} else {
	values.put(COLUMN_1,new StringBuffer()
	.append(date).append("\n")
	.append(timePicker.getHour()).append(":")
	.append(timePicker.getMinute()).append(" am").toString()
	);
	}

	values.put(COLUMN_2,income);
	values.put(COLUMN_3,remain);

	String where = "ID = ? ";
	String[] args = new String[] {String.valueOf(id)};

	db.update(TABLE_NAME,values,where,args);

	db.close();
	}

}
