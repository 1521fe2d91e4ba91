/*
 * Robolectric tests for the savings screen, reusing MainActivityTest's fill and rowText helpers.
 * add opens the dialog through onAddMoney and saves an amount, and popup runs one item of a row's
 * menu. JUnit builds a new instance for each test method, so each test gets a fresh activity from
 * the field initialisers. Rows are read newest first from the list adapter.
 */
package com.solmetro.money_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoneyBoxActivityTest {
    /**
     * Built in a field initialiser, so setup has run before each test and list comes from that
     * activity.
     */
    private final MoneyBoxActivity activity = Robolectric.buildActivity(MoneyBoxActivity.class).setup().get();
    private final ListView list = activity.findViewById(R.id.moneyboxList);

    private void add(String amount) {
        activity.onAddMoney(null);
        // Savings have only an amount field, so 0 skips the first field.
        MainActivityTest.fill(0, null, R.id.income, amount).findViewById(R.id.inSave).performClick();
    }

    private String text(int position, int id) {
        return MainActivityTest.rowText(list, position, id).getText().toString();
    }

    private void popup(int position, int item) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.moneybox_pmenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void savingsKeepARunningTotal() {
        add("5000");
        add("2000");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("7000 \u1000\u103a\u1015\u1039", text(0, R.id.mbtv3));
        // mbtv2 shows the saving itself after five leading spaces, and mbtv3 shows the running
        // total, 5000 + 2000 = 7000.
        assertEquals("     2000 \u1000\u103a\u1015\u1039", text(0, R.id.mbtv2));
        assertEquals("5000 \u1000\u103a\u1015\u1039", text(1, R.id.mbtv3));
    }

    @Test
    public void badAmountShowsToastAndSavesNothing() {
        // An empty amount is refused with a toast, the dialog stays open and nothing is saved.
        add("");
        assertEquals("\u1005\u102f\u1031\u1006\u102c\u1004\u1039\u1038\u1031\u1004\u103c\u1011\u100a\u1037\u1039\u1015\u102b..", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void editRewritesAmountTotalAndDate() {
        add("3000");
        add("1000");
        // The pickers read Android's clock, which the host starts at 1970; set it to now as a phone's is.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        popup(0, R.id.popup_edit);
        MainActivityTest.fill(0, null, R.id.income, "1500").findViewById(R.id.inSave).performClick();
        // Editing the newest saving rebuilds its total from the older row below it: 3000 + 1500 =
        // 4500.
        assertEquals("4500 \u1000\u103a\u1015\u1039", text(0, R.id.mbtv3));
        assertEquals("     1500 \u1000\u103a\u1015\u1039", text(0, R.id.mbtv2));

        Calendar now = Calendar.getInstance();
        // The edited row's date text is day.month.year, a newline, then hour:minute and am or pm.
        // Calendar's month is 0-based, hence the + 1.
        Matcher date = Pattern.compile("(\\d+\\.\\d+\\.\\d+)\n(\\d+):\\d+ (am|pm)").matcher(text(0, R.id.mbtv1));
        assertTrue(date.matches());
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "." + (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.YEAR), date.group(1));
        // Ties the suffix to the shown hour: below 12 is am, 12 and above is pm.
        assertEquals(Integer.parseInt(date.group(2)) >= 12 ? "pm" : "am", date.group(3));

        popup(1, R.id.popup_edit);
        MainActivityTest.fill(0, null, R.id.income, "100").findViewById(R.id.inSave).performClick();
        // The oldest row's total becomes the amount alone, and the newer row follows: 100 + 1500 =
        // 1600.
        assertEquals("100 \u1000\u103a\u1015\u1039", text(1, R.id.mbtv3));
        assertEquals("1600 \u1000\u103a\u1015\u1039", text(0, R.id.mbtv3));
    }

    @Test
    public void deleteRemovesTheSavingFromNewerTotals() {
        // A saving written straight into the table; displayNotes reloads so the list shows it
        // before the next add.
        new MoneyBoxDB(activity).getWritableDatabase().execSQL("INSERT INTO MyMoneyBox VALUES (40000, '2026-01-01', 3000, 3000)");
        activity.displayNotes();
        add("1000");
        // Position 1 is that older row. Deleting it drops the newer saving's total from 3000 +
        // 1000 = 4000 to 1000.
        popup(1, R.id.popup_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteOk).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1000 \u1000\u103a\u1015\u1039", text(0, R.id.mbtv3));
    }

    @Test
    public void upgradeRebuildsTheTable() {
        add("3000");
        MoneyBoxDB db = new MoneyBoxDB(activity);
        SQLiteDatabase database = db.getWritableDatabase();
        // Calling onUpgrade from version 1 to 2 must leave a readable table with no rows.
        db.onUpgrade(database, 1, 2);
        assertEquals(0, db.readData(database).getCount());
    }

    @Test
    public void homeAndBackClose() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Home has already finished the first activity, so Back is checked on a second one.
        MoneyBoxActivity other = Robolectric.buildActivity(MoneyBoxActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
