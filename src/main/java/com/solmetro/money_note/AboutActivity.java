/*
 * Builds a screen with an up-arrow toolbar and one text view holding the app name over a version
 * line. The version is read from the package manager's entry for this package, and falls back to
 * empty text if that lookup throws. Home and Back both close the screen with finish().
 */
package com.solmetro.money_note;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the app's name and the version that the manifest gives.
 */
public class AboutActivity extends AppCompatActivity
{
	Toolbar aboutbar;
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

		aboutbar = (Toolbar) findViewById(R.id.aboutbar);
		setSupportActionBar(aboutbar);
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.about);

		String version;
		try
		{
			// Flag 0 asks for no extra package data; only versionName is read.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			version = "";
		}
		TextView aboutTv = (TextView) findViewById(R.id.aboutTv);
		// getString(R.string.version, version) formats the version into that resource, which
		// SecondaryScreensTest expects as "Version 1.0".
		aboutTv.setText(getString(R.string.app_name) + "\n" + getString(R.string.version, version));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
	}
}
