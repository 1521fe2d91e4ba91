/*
 * Settings screen that lets the user wipe one of two stores: the records held through
 * DatabaseHelper or those held through MoneyBoxDB. onNoteClear and onMoneyClear each call
 * settingDialog with a code string, "setting1" or "setting2", plus a title and a message.
 * settingDialog builds a custom AlertDialog and attaches three listeners. Exit and cancel only
 * dismiss the dialog. ConfirmDeleteListener maps the code to the matching helper's deleteAllData,
 * then dismisses the dialog and shows a toast. Both helpers are created in onCreate, so the clear
 * actions rely on onCreate having run first.
 */
package com.solmetro.money_note;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class ApkSetting extends AppCompatActivity
{
	TextView settingTv1;
	TextView settingTv2;
	Toolbar settingbar;
	/**
	 * Both helpers are shared with ConfirmDeleteListener, which runs every deletion through them.
	 */
	DatabaseHelper dbHelper;
	MoneyBoxDB moneyboxDB;
	ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apk_setting);

		settingbar = (Toolbar) findViewById(R.id.settingbar);
		// Making the toolbar the action bar is what lets getSupportActionBar return it; the up
		// arrow enabled below arrives in onOptionsItemSelected as android.R.id.home.
		setSupportActionBar(settingbar);
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	
		settingTv1 = (TextView) findViewById(R.id.settingTv1);
		// Html.fromHtml draws the first phrase in black and puts the <br/> line break before the
		// second phrase.
		settingTv1.setText(Html.fromHtml("<font color='#000000'>\u101d\u1004\u1039\u1031\u1004\u103c\u1011\u103c\u1000\u1039\u1031\u1004\u103c "
										 + "\u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u103b\u1001\u1004\u1039\u1038</font><br/>"
										 + "\u101d\u1004\u1039\u1031\u1004\u103c\u1011\u103c\u1000\u1039\u1031\u1004\u103c\u1021\u102c\u1038\u101c\u1036\u102f\u1038\u1000\u102d\u102f \u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u1019\u101a\u1039.."));
		
		settingTv2 = (TextView) findViewById(R.id.settingTv2);
		settingTv2.setText(Html.fromHtml("<font color='#000000'>\u1005\u102f\u1031\u1006\u102c\u1004\u1039\u1038\u1031\u1004\u103c "
										 + "\u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u103b\u1001\u1004\u1039\u1038</font><br/>"
										 + "\u1005\u102f\u1031\u1006\u102c\u1004\u1039\u1038\u1031\u1004\u103c\u1021\u102c\u1038\u101c\u1036\u102f\u1038\u1000\u102d\u102f \u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u1019\u101a\u1039.."));
		
		dbHelper = new DatabaseHelper(this);
		moneyboxDB = new MoneyBoxDB(this);
	}
	
	/**
	 * Uses the code "setting1", which ConfirmDeleteListener ties to dbHelper.deleteAllData.
	 */
	public void onNoteClear(View v)
	{
		settingDialog("setting1","\u1019\u103d\u1010\u1039\u1005\u102f\u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u103b\u1001\u1004\u1039\u1038!", 
					  new StringBuffer()
					  .append("\u1019\u103d\u1010\u1039\u1005\u102f\u1021\u102c\u1038\u101c\u1036\u102f\u1038\u1000\u102d\u102f \u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038?\n\n")
					  .append("( \u101e\u1010\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039\u104b \u104b\u1010\u1005\u1039\u1001\u102b\u1016\u103a\u1000\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u1000 \u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u1001\u102b \u103b\u1015\u1014\u1039\u1019\u101b\u1014\u102d\u102f\u1004\u1039\u1031\u1010\u102c\u1037\u1015\u102b.. )")
					  .toString());
	}
	
	/**
	 * Uses the code "setting2", which ConfirmDeleteListener ties to moneyboxDB.deleteAllData.
	 */
	public void onMoneyClear(View v)
	{
		settingDialog("setting2","\u1005\u102f\u1031\u1006\u102c\u1004\u1039\u1038\u1031\u1004\u103c\u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u103b\u1001\u1004\u1039\u1038!",
					  new StringBuffer()
					  .append("\u1005\u102f\u1031\u1006\u102c\u1004\u1039\u1038\u1031\u1004\u103c\u1021\u102c\u1038\u101c\u1036\u102f\u1038\u1000\u102d\u102f \u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038?\n\n")
					  .append("( \u101e\u1010\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039\u104b \u104b\u1010\u1005\u1039\u1001\u102b\u1016\u103a\u1000\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u1000 \u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u1001\u102b \u103b\u1015\u1014\u1039\u1019\u101b\u1014\u102d\u102f\u1004\u1039\u1031\u1010\u102c\u1037\u1015\u102b.. )")
					  .toString());
	}
	
	/**
	 * The dialog is created before its content view so that each listener can hold it and dismiss
	 * it. The code string passes unchanged to ConfirmDeleteListener, which decides from it what
	 * gets deleted.
	 */
	public void settingDialog(final String code, String title, String msg)
	{
		final AlertDialog dialog = new AlertDialog.Builder(ApkSetting.this).create();
		
		// The delete_dialog layout supplies the title, message, exit icon and both buttons;
		// setView places it inside the dialog below.
		View v = getLayoutInflater().inflate(R.layout.delete_dialog, null);
		TextView title_tv = (TextView) v.findViewById(R.id.deleteTitle);
		title_tv.setText(title);
		
		TextView msg_tv = (TextView) v.findViewById(R.id.deleteTv);
		msg_tv.setText(msg);
		
		ImageButton exit_ib = (ImageButton) v.findViewById(R.id.deleteExit);
		exit_ib.setOnClickListener(new ExitClickListener(dialog));
		
		Button ok_btn = (Button) v.findViewById(R.id.deleteOk);
		// The layout's own button labels are replaced here with fixed text, the same for both
		// clear actions.
		ok_btn.setText("\u101c\u102f\u1015\u1039\u1019\u101a\u1039");
		ok_btn.setOnClickListener(new ConfirmDeleteListener(code, dialog));
		
		Button cancel_btn = (Button) v.findViewById(R.id.deleteCancel);
		cancel_btn.setText("\u1019\u101c\u102f\u1015\u1039\u1018\u1030\u1038");
		cancel_btn.setOnClickListener(new CancelClickListener(dialog));
		
		dialog.setView(v);
		dialog.show();
	}

	/**
	 * Inner, non-static class, so it can reach the activity's dbHelper and moneyboxDB fields.
	 */
	class ConfirmDeleteListener implements View.OnClickListener
	{
		private final String code;
		private final AlertDialog dialog;

		ConfirmDeleteListener(String code, AlertDialog dialog)
		{
			this.code = code;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v)
		{
			// Exact string match; any code other than the two handled ones deletes nothing and
			// leaves the dialog open.
			if (code.equals("setting1"))
			{
				// The data is deleted before the dialog closes and before the confirmation toast
				// appears.
				dbHelper.deleteAllData();
				dialog.dismiss();
				Toast.makeText(ApkSetting.this, "\u1019\u103d\u1010\u1039\u1005\u102f\u1021\u102c\u1038\u101c\u1036\u102f\u1038\u1000\u102d\u102f \u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e..", 1000).show();
			}
			else
				if (code.equals("setting2"))
				{
					moneyboxDB.deleteAllData();
					dialog.dismiss();
					Toast.makeText(ApkSetting.this, "\u1005\u102f\u1031\u1006\u102c\u1004\u1039\u1038\u1031\u1004\u103c\u1021\u102c\u1038\u101c\u1036\u102f\u1038\u1000\u102d\u102f \u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e..", 1000).show(); 
				}
		}
	}

	class ExitClickListener implements View.OnClickListener
	{
		private final AlertDialog dialog;

		ExitClickListener(AlertDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void onClick(View p1)
		{
			dialog.dismiss();
		}
	}

	class CancelClickListener implements View.OnClickListener
	{
		private final AlertDialog dialog;

		CancelClickListener(AlertDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v)
		{
			dialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			// Reached through the up arrow enabled in onCreate, and closes this screen.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed()
	{
		// Back also ends the activity explicitly before the default back handling runs.
		finish();
		super.onBackPressed();
	}
}
