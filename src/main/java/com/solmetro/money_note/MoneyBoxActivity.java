/*
 * Shows a savings log as a list, newest entry first, and lets the user add, edit or delete entries
 * through dialogs. prepareNotes copies every row from MoneyBoxDB into arrayItem and three parallel
 * lists, which the inner adapter reads by position. displayNotes reloads that snapshot and sets a
 * fresh adapter, and every save, edit or delete calls it afterwards. Each entry stores a running
 * total: adding builds on the total at arrayItem index 0, and editing builds on the next older
 * entry at index+1. Each row's menu button or long press opens a popup whose listener carries the
 * row position into the edit or delete dialog.
 */
package com.solmetro.money_note;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MoneyBoxActivity extends AppCompatActivity {

/**
 * Snapshot of the table in ID-descending order, so index 0 is the newest entry. The three lists
 * below hold its date, income and total at the same indexes.
 */
ArrayList<MoneyBoxItem> arrayItem;
ArrayList<String> arrayDate;
ArrayList<Integer> arrayIncome;
ArrayList<Integer> arrayRemain;
ListView moneyboxList;
MoneyBoxDB dbHelper;
SQLiteDatabase db;
Cursor cursor;
Toolbar moneyboxbar;
ActionBar actionBar;

/**
 * Added into every new and edited total, but this class never assigns it after its initial 0, so
 * it adds nothing.
 */
int remain = 0;


@Override
protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.moneybox_activity);

	moneyboxbar = (Toolbar)findViewById(R.id.moneyboxbar);
	setSupportActionBar(moneyboxbar);
	actionBar = getSupportActionBar();
	actionBar.setHomeButtonEnabled(true);
	actionBar.setDisplayHomeAsUpEnabled(true);
	
	moneyboxList = (ListView)findViewById(R.id.moneyboxList);
	dbHelper = new MoneyBoxDB(this);

	// Fills the list once here. Because onResume also runs after onCreate, the list is rebuilt
	// again on first start and each time the activity returns to the front.
	displayNotes();

	}


@Override
protected void onResume() {

	// The cursor is opened and closed only to check the query result. The list itself is reloaded
	// through displayNotes.
	db = dbHelper.getReadableDatabase();
	cursor = dbHelper.readData(db);
	db.close();

	if (cursor != null) {
		cursor.close();
		displayNotes();
		}

	super.onResume();
	}


public void onAddMoney(View v) {
onMoneyBoxDialog();
}


/**
 * Reuses the income dialog layout with the description label and field hidden, so only an amount
 * is entered. SaveIncomeListener does the parsing and storing.
 */
public void onMoneyBoxDialog() {

final AlertDialog dialog = new AlertDialog.Builder(MoneyBoxActivity.this).create();
View dialogView = getLayoutInflater().inflate(R.layout.income_dialog,null);

TextView title = (TextView)dialogView.findViewById(R.id.inTitle);
title.setText("စုေဆာင္းေငြ");

TextView desTv = (TextView)dialogView.findViewById(R.id.indesTv);
desTv.setVisibility(View.GONE);

TextView incomeTv = (TextView)dialogView.findViewById(R.id.incomeTv);
incomeTv.setText("စုေဆာင္းေငြ၊");

final EditText des = (EditText)dialogView.findViewById(R.id.indes);
des.setVisibility(View.GONE);

final EditText income = (EditText)dialogView.findViewById(R.id.income);

ImageButton inExit = (ImageButton)dialogView.findViewById(R.id.inExit);
inExit.setOnClickListener(new ExitDialogListener(dialog));

Button inSave = (Button)dialogView.findViewById(R.id.inSave);
inSave.setOnClickListener(new SaveIncomeListener(income,dialog));

dialog.setView(dialogView);
dialog.show();

}


/**
 * Opens the same dialog layout prefilled with the stored income for this id. index is the entry's
 * position in arrayItem, which UpdateIncomeListener needs to find the older neighbour's total.
 */
public void upgradeIncomeDialog(int id,int index) {

final AlertDialog dialog = new AlertDialog.Builder(MoneyBoxActivity.this).create();
View dialogView = getLayoutInflater().inflate(R.layout.income_dialog,null);

TextView title = (TextView)dialogView.findViewById(R.id.inTitle);
title.setText("ျပင္ဆင္ျခင္း");

TextView desTv = (TextView)dialogView.findViewById(R.id.indesTv);
desTv.setVisibility(View.GONE);

final EditText des = (EditText)dialogView.findViewById(R.id.indes);
des.setVisibility(View.GONE);

db = dbHelper.getReadableDatabase();
cursor = dbHelper.readDataWithId(db,id);
final EditText income = (EditText)dialogView.findViewById(R.id.income);
// Column 2 is INCOME in the column order MoneyBoxDB queries. readDataWithId has already moved the
// cursor to its first row.
income.setText(""+cursor.getInt(2));
cursor.close();
db.close();

ImageButton inExit = (ImageButton)dialogView.findViewById(R.id.inExit);
inExit.setOnClickListener(new CloseUpgradeDialogListener(dialog));

Button inSave = (Button)dialogView.findViewById(R.id.inSave);
inSave.setOnClickListener(new UpdateIncomeListener(income,index,id,dialog));

dialog.setView(dialogView);
dialog.show();

}


/**
 * Asks for confirmation before deleting. The title comes from the caller, and the confirm button
 * deletes the entry at position.
 */
public void deleteDialog(String strTitle,final int position) {  

final AlertDialog dialog = new AlertDialog.Builder(MoneyBoxActivity.this).create();
View dialogView = getLayoutInflater().inflate(R.layout.delete_dialog,null);

TextView title = (TextView)dialogView.findViewById(R.id.deleteTitle);
title.setText(strTitle);

TextView text = (TextView)dialogView.findViewById(R.id.deleteTv);
text.setText("\nဒီစုေဆာင္းေငြကို ဖ်က္သိမ္းမွာ ေသခ်ာပါသလား?\n");

ImageButton deleteExit = (ImageButton)dialogView.findViewById(R.id.deleteExit);
deleteExit.setOnClickListener(new CloseDeleteDialogListener(dialog));

Button deleteOk = (Button)dialogView.findViewById(R.id.deleteOk);
// position indexes arrayItem as it stood when the popup menu was opened.
deleteOk.setOnClickListener(new ConfirmDeleteListener(position,dialog));

Button deleteCancel = (Button)dialogView.findViewById(R.id.deleteCancel);
deleteCancel.setOnClickListener(new CancelDeleteListener(dialog));

dialog.setView(dialogView);
dialog.show();

}


/**
 * New list objects replace all four lists before reading, so entries from a previous load never
 * linger. If the table is empty, moveToFirst returns false and the lists stay empty, giving an
 * empty list view.
 */
public void prepareNotes() {

	arrayItem = new ArrayList<MoneyBoxItem>();
	arrayDate = new ArrayList<String>();
	arrayIncome = new ArrayList<Integer>();
	arrayRemain = new ArrayList<Integer>();

	db = dbHelper.getReadableDatabase();
	cursor = dbHelper.readData(db);
	db.close();

	if (cursor.moveToFirst()) {

		do {

		arrayItem.add(new MoneyBoxItem(
		cursor.getInt(0),
		cursor.getString(1),
		cursor.getInt(2),
		cursor.getInt(3)
		));

		} while (cursor.moveToNext());

		// The parallel lists are filled in arrayItem's order, so one position means the same entry
		// in all four.
		for (MoneyBoxItem obj : arrayItem) {
		arrayDate.add(obj.getDate());
		arrayIncome.add(obj.getIncome());
		arrayRemain.add(obj.getRemain());
		}

		}
	cursor.close();

	}


/**
 * Reloads the data, then sets a new adapter so the list shows the reloaded rows.
 */
public void displayNotes() {

	prepareNotes();
	MoneyBoxAdapter adapter = new MoneyBoxAdapter();
	moneyboxList.setAdapter(adapter);

	}


/**
 * Anchors the popup to the row's menu button. The listener keeps index so the chosen action
 * targets that row.
 */
public void showPopupMenu(int index,ImageButton button) {

PopupMenu popup = new PopupMenu(this,button);
MenuInflater inflater = popup.getMenuInflater();
inflater.inflate(R.menu.popup_menu,popup.getMenu());

popup.setOnMenuItemClickListener(new PopupMenuItemListener(index));
popup.show();

}


@Override
public boolean onOptionsItemSelected(MenuItem item) {
// The toolbar's up arrow closes the activity the same way Back does.
switch (item.getItemId()) {
case android.R.id.home:
	finish();
	break;
	}
return super.onOptionsItemSelected(item);
}


@Override
public void onBackPressed() {
finish();
super.onBackPressed();
}


/**
 * Reads the outer activity's lists directly, so it shows whatever prepareNotes loaded last. The
 * listeners carry row positions themselves instead of going through getItem or getItemId.
 */
public class MoneyBoxAdapter extends BaseAdapter {

@Override
public int getCount() {
return arrayItem.size();
}


@Override
public Object getItem(int p1) {
return null;
}


@Override
public long getItemId(int p1) {
return 0;
}


@Override
public View getView(int position, View convertView, ViewGroup parent) {

// A new row view is inflated on every call, and convertView is not reused.
View convertView2 =  getLayoutInflater().inflate(R.layout.moneybox_listview,null);

ImageButton popBtn = (ImageButton)convertView2.findViewById(R.id.moneybox_pmenu);

TextView dateTv = (TextView)convertView2.findViewById(R.id.mbtv1);
dateTv.setText(arrayDate.get(position));

TextView incomeTv = (TextView)convertView2.findViewById(R.id.mbtv2);
incomeTv.setText("     "+arrayIncome.get(position)+" က်ပ္");

TextView remainTv = (TextView)convertView2.findViewById(R.id.mbtv3);
remainTv.setText(""+arrayRemain.get(position)+" က်ပ္");

popBtn.setOnClickListener(new PopupButtonClickListener(position,popBtn));
convertView2.setOnLongClickListener(new PopupLongClickListener(position,popBtn));

return convertView2;
}


/**
 * Long-pressing anywhere on the row opens the same popup as the row's menu button. Returning true
 * consumes the press, so no ordinary click follows.
 */
class PopupLongClickListener implements View.OnLongClickListener {

private final int position;
private final ImageButton button;

PopupLongClickListener(int position, ImageButton button) {
this.position = position;
this.button = button;
}


@Override
public boolean onLongClick(View p1) {

showPopupMenu(position,button);

return true;
}

}


class PopupButtonClickListener implements View.OnClickListener {

private final int position;
private final ImageButton button;

PopupButtonClickListener(int position,ImageButton button) {
this.position = position;
this.button = button;
}


@Override
public void onClick(View p1) {

showPopupMenu(position,button);

}

}

}


class SaveIncomeListener implements View.OnClickListener {

private final EditText income;
private final AlertDialog dialog;

SaveIncomeListener(EditText income, AlertDialog dialog) {
this.income = income;
this.dialog = dialog;
}

@Override
public void onClick(View p1) {

try {

// Empty or non-numeric text throws NumberFormatException. The catch below turns it into a prompt
// toast, and the dialog stays open.
int income = Integer.parseInt(this.income.getText().toString());
// Index 0 is the newest entry, so the new total is its total plus this amount: a newest total of
// 500 and an input of 200 store 700. With no entries, the total is just the amount.
if (arrayItem.size() >= 1) {
int lastRemain = arrayItem.get(0).getRemain();

dbHelper = new MoneyBoxDB(getApplicationContext());
dbHelper.addData(income,lastRemain+remain+income);
} else {
dbHelper = new MoneyBoxDB(getApplicationContext());
dbHelper.addData(income,remain+income);
}

dialog.dismiss();
displayNotes();
Toast.makeText(MoneyBoxActivity.this,"စုေဆာင္းေငြ သိမ္းျပီးပါျပီ..",1000).show();

} catch (Exception e) {
Toast.makeText(MoneyBoxActivity.this,"စုေဆာင္းေငြထည့္ပါ..",1000).show();
}

}

}




class ExitDialogListener implements View.OnClickListener {

private final AlertDialog dialog;

ExitDialogListener(AlertDialog dialog) {
this.dialog = dialog;
}

@Override
public void onClick(View p1) {
dialog.dismiss();
}

}




class CloseUpgradeDialogListener implements View.OnClickListener {

private final AlertDialog dialog;

CloseUpgradeDialogListener(AlertDialog dialog) {
this.dialog = dialog;
}

@Override
public void onClick(View p1) {
dialog.dismiss();
}

}




class UpdateIncomeListener implements View.OnClickListener {

private final EditText income;
private final AlertDialog dialog;
private final int index;
private final int id;

UpdateIncomeListener(EditText income, int index, int id, AlertDialog dialog) {
this.income = income;
this.index = index;
this.id = id;
this.dialog = dialog;
}

@Override
public void onClick(View p1) {

try {

// Empty or non-numeric input lands in the catch below, leaving the stored row unchanged.
int intIncome = Integer.parseInt(this.income.getText().toString());
int remainSize = arrayRemain.size();
// Because the list is newest first, index+1 is the entry saved just before this one, and its total
// plus the new amount becomes this entry's total. The oldest entry has no predecessor, so its
// total is the amount alone. For example, with totals newest-first [600, 300, 100], editing index
// 1 to 250 gives 100+250=350, and MoneyBoxDB then moves the newer 600 up by 50.
if (remainSize >= 1 && index+1 < remainSize) {
int lastRemain = arrayItem.get(index+1).getRemain();

dbHelper = new MoneyBoxDB(getApplicationContext());
dbHelper.upgradeData(id,intIncome,lastRemain+remain+intIncome);
} else {
dbHelper = new MoneyBoxDB(getApplicationContext());
dbHelper.upgradeData(id,intIncome,remain+intIncome);
}

dialog.dismiss();
displayNotes();
Toast.makeText(MoneyBoxActivity.this,"စုေဆာင္းေငြ ျပင္ဆင္ျပီးပါျပီ..",1000).show();

} catch (Exception e) {
Toast.makeText(MoneyBoxActivity.this,"စုေဆာင္းေငြထည့္ပါ..",1000).show();
}

}

}




class CloseDeleteDialogListener implements View.OnClickListener {

private final AlertDialog dialog;

CloseDeleteDialogListener(AlertDialog dialog) {
this.dialog = dialog;
}

@Override
public void onClick(View p1) {
dialog.dismiss();
}

}




class ConfirmDeleteListener implements View.OnClickListener {

private final int position;
private final AlertDialog dialog;

ConfirmDeleteListener(int position, AlertDialog dialog) {
this.position = position;
this.dialog = dialog;
}

@Override
public void onClick(View p1) {

// The id comes from the current arrayItem at position. deleteData also lowers the totals of newer
// entries before displayNotes reloads them.
dbHelper.deleteData(arrayItem.get(position).getId());
displayNotes();

dialog.dismiss();
Toast.makeText(MoneyBoxActivity.this,"စုေဆာင္းေငြ ဖ်က္ျပီးပါျပီ..",1000).show();

}

}




class CancelDeleteListener implements View.OnClickListener {

private final AlertDialog dialog;

CancelDeleteListener(AlertDialog dialog) {
this.dialog = dialog;
}

@Override
public void onClick(View p1) {
dialog.dismiss();
}

}


class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

private final int position;

PopupMenuItemListener (int position) {
this.position = position;
}

@Override
public boolean onMenuItemClick(MenuItem item) {

// Edit passes both the row id, used for the database query, and position, used to locate the
// neighbouring entry. Any other menu id does nothing but is still reported as handled.
switch (item.getItemId()) {
case R.id.popup_edit:
upgradeIncomeDialog(arrayItem.get(position).getId(),position);
	break;
case R.id.popup_delete:
deleteDialog("ဖ်က္သိမ္းျခင္း",position);
	break;
	}

return true;
}

}

}
