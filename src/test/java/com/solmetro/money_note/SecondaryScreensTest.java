/*
 * Robolectric tests for the settings, about and exchange screens. counts() opens the note store
 * and the savings store and returns their row counts, so the settings test can check that each
 * clear option empties only its own store. The about test reaches AboutActivity through the intent
 * the main drawer starts. The exchange test checks a decimal product and the refusal of an empty
 * rate.
 */
package com.solmetro.money_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private int[] counts() {
        DatabaseHelper notes = new DatabaseHelper(context);
        MoneyBoxDB savings = new MoneyBoxDB(context);
        // Order is notes then savings, matching the "[notes, savings]" strings compared below.
        return new int[] {notes.readData(notes.getReadableDatabase()).getCount(), savings.readData(savings.getReadableDatabase()).getCount()};
    }

    @Test
    public void clearEmptiesOnlyItsOwnStoreAndCancelKeepsBoth() {
        new DatabaseHelper(context).addData("salary", 500, 0, 500);
        new MoneyBoxDB(context).addData(1000, 1000);
        ApkSetting activity = Robolectric.buildActivity(ApkSetting.class).setup().get();

        activity.findViewById(R.id.settingTv1).performClick();
        // Both cancel controls leave both stores untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteCancel).performClick();
        activity.findViewById(R.id.settingTv2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteExit).performClick();
        assertEquals("[1, 1]", java.util.Arrays.toString(counts()));

        activity.findViewById(R.id.settingTv1).performClick();
        // settingTv1 clears the notes store, and one toast confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteOk).performClick();
        assertEquals("[0, 1]", java.util.Arrays.toString(counts()));
        assertEquals(1, ShadowToast.shownToastCount());

        // A note is added back, so the second clear can show the notes store survives a savings
        // clear.
        new DatabaseHelper(context).addData("salary", 500, 0, 500);
        activity.findViewById(R.id.settingTv2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteOk).performClick();
        assertEquals("[1, 0]", java.util.Arrays.toString(counts()));
        // The toast count runs across the whole test, so the second clear brings it to 2.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aboutShowsNameAndVersionAndHomeCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.about, 0);
        // Built from the intent the drawer item started, so AboutActivity opens as the app would
        // open it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The version part comes from the package's versionName.
        assertEquals("Money Note\nVersion 1.0", ((TextView) about.findViewById(R.id.aboutTv)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void exchangeMultipliesAndRefusesBadInput() {
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.exchangeAmount), rate = activity.findViewById(R.id.exchangeRate);
        TextView result = activity.findViewById(R.id.exchangeResult);
        amount.setText("0.1");
        rate.setText("2100.5");
        activity.onExchange(null);
        // BigDecimal gives exactly 210.05 for 0.1 x 2100.5, where a double product could carry a
        // rounding tail.
        assertEquals("210.05", result.getText().toString());

        rate.setText("");
        activity.onExchange(null);
        assertEquals("", result.getText().toString());
        // An empty rate fails to parse: the earlier result is cleared and the toast asks for both
        // values.
        assertEquals("Enter amount and rate", ShadowToast.getTextOfLatestToast());
    }
}
