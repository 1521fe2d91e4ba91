/*
 * Holds a toolbar screen with two number fields and a result view. onExchange parses both fields
 * as BigDecimal, multiplies them and writes the product. If either field fails to parse, it clears
 * the result and shows a toast instead. Home and Back close the screen with finish().
 */
package com.solmetro.money_note;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Converts an amount by a rate that the user types: the result is amount x rate.
 */
public class ExchangeActivity extends AppCompatActivity
{
	Toolbar exchangebar;
	ActionBar actionBar;
	EditText exchangeAmount;
	EditText exchangeRate;
	TextView exchangeResult;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_activity);

		exchangebar = (Toolbar) findViewById(R.id.exchangebar);
		setSupportActionBar(exchangebar);
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.exchange);

		exchangeAmount = (EditText) findViewById(R.id.exchangeAmount);
		exchangeRate = (EditText) findViewById(R.id.exchangeRate);
		exchangeResult = (TextView) findViewById(R.id.exchangeResult);
	}

	/**
	 * Empty or non-numeric text throws NumberFormatException; the toast asks again and the result
	 * is cleared.
	 */
	public void onExchange(View v)
	{
		try
		{
			// trim() lets surrounding spaces through. BigDecimal keeps the exact decimal digits,
			// so 0.1 x 2100.5 gives 210.05 with no binary rounding.
			BigDecimal amount = new BigDecimal(exchangeAmount.getText().toString().trim());
			BigDecimal rate = new BigDecimal(exchangeRate.getText().toString().trim());
			// stripTrailingZeros drops zeros left in the scale, and toPlainString keeps the result
			// out of exponent form: 2.5 x 4.0 is 10.00, strips to 1E+1 and prints as "10".
			exchangeResult.setText(amount.multiply(rate).stripTrailingZeros().toPlainString());
		}
		catch (NumberFormatException e)
		{
			exchangeResult.setText("");
			Toast.makeText(this, R.string.enter_amount_rate, 1000).show();
		}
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
