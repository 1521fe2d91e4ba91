/*
 * Shows a yearly summary of income and outgo as a pie chart and a twelve-row monthly list.
 * onCreate takes the current year from a DatePicker built in code, shows it in yearTv and calls
 * prepareData. prepareData sets the title, then readDatabase fills the 24 monthly fields through
 * DatabaseHelper. showPieChart sums those fields into three slices, and a new GraphAdapter lists
 * each month from the same fields. The plus and minus buttons only change the year text;
 * onChangeYear parses that text and runs prepareData again, so the fields always hold the last
 * year loaded.
 */
package com.solmetro.money_note;

import adrt.ADRTLogCatReader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

public class BalanceGraph extends AppCompatActivity {
    private TextView bgTitle, yearTv;
    private PieChart graphpie;
    private DatePicker dp;
    private ListView bgListView;
	
	DatabaseHelper dbHelper;
	SQLiteDatabase db;
	Cursor cursor;
	Toolbar graphbar;
	ActionBar actionBar;
	/**
	 * Monthly totals for the loaded year. readDatabase writes them, and showPieChart and
	 * GraphAdapter.getView read them.
	 */
	int jan_income, jan_outgo;
	int feb_income, feb_outgo;
	int mar_income, mar_outgo;
	int apr_income, apr_outgo;
	int may_income, may_outgo;
	int jun_income, jun_outgo;
	int jul_income, jul_outgo;
	int aug_income, aug_outgo;
	int sep_income, sep_outgo;
	int oct_income, oct_outgo;
	int nov_income, nov_outgo;
	int dec_income, dec_outgo;
	
	/**
	 * Row labels; their count of 12 sets the list length, and each index matches the income, outgo
	 * and remain arrays built in getView, with 0 as January.
	 */
	String[] arrayBglvTitle = {"January",
		"February",
		"March",
		"April",
		"May",
		"June",
		"July",
		"August",
		"September",
		"October",
		"November",
		"December"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_graph);

		graphbar = (Toolbar) findViewById(R.id.graphbar);
		setSupportActionBar(graphbar);
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	
		graphpie = (PieChart) findViewById(R.id.pieChart);
		bgTitle = (TextView) findViewById(R.id.bgTitle);
		bgListView = (ListView) findViewById(R.id.bgListView);
		
		// This DatePicker is not added to any layout here; it only supplies the current year, both
		// for the label and for the first load.
		dp = new DatePicker(this);
		dbHelper = new DatabaseHelper(this);
		
		yearTv = (TextView) findViewById(R.id.yearTv);
		yearTv.setText("" + dp.getYear());
		
		prepareData(dp.getYear());
	}
	
	/**
	 * Only the label changes: for example 2023 becomes 2024, while the chart and list keep showing
	 * 2023 until onChangeYear is called.
	 */
	public void onPlusYear(View v)
	{
		int year = Integer.parseInt(yearTv.getText().toString()) + 1;
		yearTv.setText("" + year);
	}
	
	public void onMinusYear(View v)
	{
		int year = Integer.parseInt(yearTv.getText().toString()) - 1;
		yearTv.setText("" + year);
	}
	
	/**
	 * The text is always written from an int by this class, so parsing gives back the year last
	 * shown.
	 */
	public void onChangeYear(View v)
	{
		int year = Integer.parseInt(yearTv.getText().toString());
		prepareData(year);
	}
	
	/**
	 * The order matters: readDatabase must fill the fields before showPieChart and the new adapter
	 * read them.
	 */
	public void prepareData(int year)
	{
		bgTitle.setText("\u1031\u1004\u103c\u1005\u102c\u101b\u1004\u1039\u1038\u101b\u103d\u1004\u1039\u1038\u1010\u1019\u1039\u1038( " + year + " )");
		
		//read database
		readDatabase(year);
		showPieChart();
		
		GraphAdapter adapter = new GraphAdapter();
		bgListView.setAdapter(adapter);
	}
	
	/**
	 * Each month needs two DatabaseHelper calls, one for income and one for outgo, so a reload
	 * makes 24 queries for the given year.
	 */
	private void readDatabase(int year)
	{
		jan_income = dbHelper.readJanIncome(year);
		jan_outgo = dbHelper.readJanOutgo(year);
		
		feb_income = dbHelper.readFebIncome(year);
		feb_outgo = dbHelper.readFebOutgo(year);
		
		mar_income = dbHelper.readMarIncome(year);
		mar_outgo = dbHelper.readMarOutgo(year);
		
		apr_income = dbHelper.readAprIncome(year);
		apr_outgo = dbHelper.readAprOutgo(year);
		
		may_income = dbHelper.readMayIncome(year);
		may_outgo = dbHelper.readMayOutgo(year);
		
		jun_income = dbHelper.readJunIncome(year);
		jun_outgo = dbHelper.readJunOutgo(year);
		
		jul_income = dbHelper.readJulIncome(year);
		jul_outgo = dbHelper.readJulOutgo(year);
		
		aug_income = dbHelper.readAugIncome(year);
		aug_outgo = dbHelper.readAugOutgo(year);
		
		sep_income = dbHelper.readSepIncome(year);
		sep_outgo = dbHelper.readSepOutgo(year);
		
		oct_income = dbHelper.readOctIncome(year);
		oct_outgo = dbHelper.readOctOutgo(year);
		
		nov_income = dbHelper.readNovIncome(year);
		nov_outgo = dbHelper.readNovOutgo(year);
		
		dec_income = dbHelper.readDecIncome(year);
		dec_outgo = dbHelper.readDecOutgo(year);
	}
	
	private void showPieChart()
	{
		// Yearly totals are plain int sums of the twelve months; for example, 100 each month gives
		// 1200.
		int total_income = jan_income + feb_income + mar_income + apr_income + may_income + jun_income + jul_income + aug_income + sep_income + oct_income + nov_income + dec_income;
		int total_outgo = jan_outgo + feb_outgo + mar_outgo + apr_outgo + may_outgo + jun_outgo + jul_outgo + aug_outgo + sep_outgo + oct_outgo + nov_outgo + dec_outgo;
		
		// The index order here must match xdata and the colors list below: 0 is income in green, 1
		// is outgo in red, 2 is the difference in orange.
		int[] values = new int[3];
		values[0] = total_income;
		values[1] = total_outgo;
		// A pie slice can't be negative, so a year that spends more than it earns gets an empty
		// difference slice. For example, income 500 and outgo 800 give 0.
		values[2] = Math.max(0, total_income - total_outgo);
		
		String[] xdata = new String[3];
		xdata[0] = "\u101d\u1004\u1039\u1031\u1004\u103c";
		xdata[1] = "\u1011\u103c\u1000\u1039\u1031\u1004\u103c";
		xdata[2] = "\u1000\u103a\u1014\u1039\u1031\u1004\u103c";
		ArrayList<PieEntry> yvalue = new ArrayList<>();
		ArrayList<String> xvalue = new ArrayList<>();
		
		for (int i = 0; i < values.length; i++){
			// Each entry stores its value as the slice size and its index as attached entry data.
			yvalue.add(new PieEntry(values[i], i));
		}
		
		for (int i = 1; i < xdata.length; i++){
			xvalue.add(xdata[i]);
		}
		
		// Slices are drawn 3 units apart, and a selected slice moves out by 9.
		PieDataSet dataSet = new PieDataSet(yvalue, "MyBalance");
		dataSet.setSliceSpace(3);
		dataSet.setSelectionShift(9);
		
		ArrayList<Integer> colors = new ArrayList<>();
		colors.add(Color.parseColor("#4CAF50"));
		colors.add(Color.parseColor("#F44336"));
		colors.add(Color.parseColor("#FF9800"));
		
		dataSet.setColors(colors);
		
		PieData data = new PieData(dataSet);
		data.setValueTextSize(13f);
		data.setValueTextColor(Color.WHITE);
		
		// Clearing highlights drops any slice still selected from the previous year, and
		// invalidate redraws the chart with the new data.
		graphpie.setData(data);
		graphpie.getLegend().setEnabled(false);
		graphpie.getDescription().setEnabled(false);
		graphpie.highlightValues((Highlight[]) null);
		graphpie.invalidate();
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
	
	/**
	 * Keeps no data of its own: each getView reads the outer fields at call time, so an adapter
	 * created right after readDatabase shows that year.
	 */
	public class GraphAdapter extends BaseAdapter{

		@Override
		public int getCount()
		{
			return arrayBglvTitle.length;
		}

		@Override
		public Object getItem(int position)
		{
			return arrayBglvTitle[position];
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a fresh row and rebuilds the three twelve-slot arrays from the
			// fields, then uses only the slot at position.
			View v = getLayoutInflater().inflate(R.layout.graph_listview , null);
			int[] income = new int[12];
			income[0] = jan_income;
			income[1] = feb_income;
			income[2] = mar_income;
			income[3] = apr_income;
			income[4] = may_income;
			income[5] = jun_income;
			income[6] = jul_income;
			income[7] = aug_income;
			income[8] = sep_income;
			income[9] = oct_income;
			income[10] = nov_income;
			income[11] = dec_income;
			
			int[] outgo = new int[12];
			outgo[0] = jan_outgo;
			outgo[1] = feb_outgo;
			outgo[2] = mar_outgo;
			outgo[3] = apr_outgo;
			outgo[4] = may_outgo;
			outgo[5] = jun_outgo;
			outgo[6] = jul_outgo;
			outgo[7] = aug_outgo;
			outgo[8] = sep_outgo;
			outgo[9] = oct_outgo;
			outgo[10] = nov_outgo;
			outgo[11] = dec_outgo;
			
			// Unlike the pie's difference slice, this value may be negative: income 500 and outgo
			// 800 give -300.
			int[] remain = new int[12];
			remain[0] = jan_income - jan_outgo;
			remain[1] = feb_income - feb_outgo;
			remain[2] = mar_income - mar_outgo;
			remain[3] = apr_income - apr_outgo;
			remain[4] = may_income - may_outgo;
			remain[5] = jun_income - jun_outgo;
			remain[6] = jul_income - jul_outgo;
			remain[7] = aug_income - aug_outgo;
			remain[8] = sep_income - sep_outgo;
			remain[9] = oct_income - oct_outgo;
			remain[10] = nov_income - nov_outgo;
			remain[11] = dec_income - dec_outgo;
			
			TextView title = (TextView) v.findViewById(R.id.bglvTitle);
			// Every cell text starts with a newline, which pushes the value down one line in its
			// view.
			title.setText("\n" + arrayBglvTitle[position]);
			TextView income_tv = (TextView) v.findViewById(R.id.bglvIncome);
			income_tv.setText("\n" + income[position]);
			TextView outgo_tv = (TextView) v.findViewById(R.id.bglvOutgo);
			outgo_tv.setText("\n" + outgo[position]);
			TextView remain_tv = (TextView) v.findViewById(R.id.bglvRemain);
			remain_tv.setText("\n" + remain[position]);
			RelativeLayout bglv_ly = (RelativeLayout) v.findViewById(R.id.graphlvLy);
			// Rows alternate shades: even positions (January, March, and so on) are grey, and odd
			// positions are white.
			if (position % 2 == 0)
				bglv_ly.setBackgroundColor(Color.parseColor("#E0E0E0"));
			else
				bglv_ly.setBackgroundColor(Color.parseColor("#FFFFFF"));
			return v;
		}
	}
}
