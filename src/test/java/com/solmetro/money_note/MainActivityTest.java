/*
 * Robolectric tests for the main ledger screen, driven as a user would drive it. Buttons open the
 * income or outgo dialog, helpers fill its fields and press save, and a row's popup menu leads to
 * edit or delete. Rows are read back by asking the list adapter for a fresh view at a position,
 * where position 0 is the newest note. Each test starts its own activity. A test that seeds the
 * database does so before start, so the first load shows the seeded rows. fill and rowText are
 * static so MoneyBoxActivityTest can reuse them.
 */
package com.solmetro.money_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected toast texts, compared character for character with the latest toast.
     */
    static final String EMPTY_DESCRIPTION = "\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1021\u101b\u102c\u1011\u100a\u1039\u1037\u1015\u102b..";
    static final String BAD_INCOME = "\u101d\u1004\u1039\u1031\u1004\u103c\u1011\u100a\u1039\u1037\u1015\u102b..";
    static final String BAD_OUTGO = "\u1011\u103c\u1000\u1039\u1031\u1004\u103c\u1011\u100a\u1039\u1037\u1015\u102b..";

    /**
     * Takes the launch intent from the package manager and checks that it names MainActivity, so
     * each test also proves the manifest launches this screen. It then runs the full create, start
     * and resume setup.
     */
    private MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static TextView rowText(ListView list, int position, int id) {
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * Works on the most recently shown dialog. A field1 of 0 skips the first field, which the edit
     * tests use to change only the amount.
     */
    static Dialog fill(int field1, String text1, int field2, String text2) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (field1 != 0) ((EditText) dialog.findViewById(field1)).setText(text1);
        ((EditText) dialog.findViewById(field2)).setText(text2);
        return dialog;
    }

    private void addIncome(MainActivity activity, String des, String amount) {
        activity.findViewById(R.id.inBtn).performClick();
        // Save runs the dialog's own checks, so a bad entry leaves the dialog open with a toast
        // and adds no row.
        fill(R.id.indes, des, R.id.income, amount).findViewById(R.id.inSave).performClick();
    }

    private void addOutgo(MainActivity activity, String des, String amount) {
        activity.findViewById(R.id.outBtn).performClick();
        fill(R.id.outdes, des, R.id.outgo, amount).findViewById(R.id.outSave).performClick();
    }

    private void popup(ListView list, int position, int item) {
        // A fresh row view's menu button opens a popup, and choose then fires an item on it.
        list.getAdapter().getView(position, null, list).findViewById(R.id.popup_menu).performClick();
        choose(item);
    }

    private void choose(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Looks the item up by id in the latest popup's menu and passes it to the listener the
        // activity set, the same call a tap would make.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void launcherOpensNotesNewestFirst() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Seeded before start so the first load lists both notes. The fourth argument is the
        // stored balance after each note: 1000, then 1000 - 300 = 700.
        db.addData("salary", 1000, 0, 1000);
        db.addData("rice", 0, 300, 700);
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("\u101d\u1004\u1039\u1031\u1004\u103c\u1011\u103c\u1000\u1039\u1031\u1004\u103c", toolbar.getTitle().toString());
        assertTrue(toolbar.getNavigationIcon() != null);
        ListView list = activity.findViewById(R.id.mainList);
        assertEquals(2, list.getAdapter().getCount());
        // rice was added last and shows first, since the list is newest first.
        assertEquals("rice", rowText(list, 0, R.id.listDes).getText().toString());
        assertTrue(rowText(list, 0, R.id.listout).getText().toString().contains("300"));
        // Balance text is the stored number, a space and a fixed unit suffix.
        assertEquals("700 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());
        assertEquals("salary", rowText(list, 1, R.id.listDes).getText().toString());
        assertTrue(rowText(list, 1, R.id.listin).getText().toString().contains("1000"));
    }

    @Test
    public void incomeAndOutgoKeepTheRunningBalance() {
        MainActivity activity = start();
        addIncome(activity, "salary", "500");
        addIncome(activity, "gift", "200");
        addOutgo(activity, "rice", "150");
        ListView list = activity.findViewById(R.id.mainList);
        assertEquals(3, list.getAdapter().getCount());
        // Balances run oldest to newest: 500, then 500 + 200 = 700, then 700 - 150 = 550. Shown
        // newest first, position 0 holds 550.
        assertEquals("550 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());
        assertEquals("700 \u1000\u103a\u1015\u1039", rowText(list, 1, R.id.listremain).getText().toString());
        assertEquals("500 \u1000\u103a\u1015\u1039", rowText(list, 2, R.id.listremain).getText().toString());
        // Saved notes carry today's date as yyyy-MM-dd, so the saves and this check must fall on
        // the same day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, rowText(list, 0, R.id.listDate).getText().toString());
        // A valid save closes its dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void outgoOnAnEmptyBookGoesNegative() {
        MainActivity activity = start();
        addOutgo(activity, "rice", "150");
        ListView list = activity.findViewById(R.id.mainList);
        // Outgo is taken from the previous balance, which is 0 on an empty book, so 0 - 150 =
        // -150.
        assertEquals("-150 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());
    }

    @Test
    public void addingWhileASearchShowsNoMatchKeepsTheBalance() {
        MainActivity activity = start();
        addIncome(activity, "salary", "500");
        // edtEnable shows the search box. With a query that matches nothing, each save must still
        // build on the newest stored note rather than on the shown rows: 500 + 200 = 700, then 700
        // - 100 = 600.
        activity.findViewById(R.id.edtEnable).performClick();
        EditText search = activity.findViewById(R.id.mainEdt);
        search.setText("nothing");
        addIncome(activity, "gift", "200");
        // The no-match query is typed again so the outgo save also runs under an empty search.
        search.setText("nothing");
        addOutgo(activity, "rice", "100");
        ListView list = activity.findViewById(R.id.mainList);
        // After the saves the list holds at least the two newest notes, at positions 1 and 0.
        assertEquals("700 \u1000\u103a\u1015\u1039", rowText(list, 1, R.id.listremain).getText().toString());
        assertEquals("600 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());
    }

    @Test
    public void emptyDescriptionOrBadAmountShowsToastAndSavesNothing() {
        MainActivity activity = start();
        // Each attempt uses a new dialog. The toast names the failed check: empty description,
        // unparsable income, empty description on the outgo side, then empty outgo.
        addIncome(activity, "", "100");
        assertEquals(EMPTY_DESCRIPTION, ShadowToast.getTextOfLatestToast());
        // A refused save keeps the dialog open for correction.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        addIncome(activity, "salary", "abc");
        assertEquals(BAD_INCOME, ShadowToast.getTextOfLatestToast());
        addOutgo(activity, "", "100");
        assertEquals(EMPTY_DESCRIPTION, ShadowToast.getTextOfLatestToast());
        addOutgo(activity, "rice", "");
        assertEquals(BAD_OUTGO, ShadowToast.getTextOfLatestToast());
        // None of the four attempts reached the database.
        assertEquals(0, ((ListView) activity.findViewById(R.id.mainList)).getAdapter().getCount());
    }

    @Test
    public void editRewritesTheRowOnTheBalanceOfTheRowAfterIt() {
        MainActivity activity = start();
        addIncome(activity, "salary", "40000");
        addIncome(activity, "bonus", "50000");
        addOutgo(activity, "rice", "300");
        ListView list = activity.findViewById(R.id.mainList);

        // Position 1 is bonus, the middle note. Its edit dialog opens filled with the stored
        // description and amount.
        popup(list, 1, R.id.popup_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("bonus", ((EditText) dialog.findViewById(R.id.indes)).getText().toString());
        assertEquals("50000", ((EditText) dialog.findViewById(R.id.income)).getText().toString());
        fill(0, null, R.id.income, "60000").findViewById(R.id.inSave).performClick();
        // The edited row's balance is rebuilt from the balance of the row below it, the next older
        // note, not from its own old balance: 40000 + 60000 = 100000. The newer rice row follows:
        // 100000 - 300 = 99700.
        assertEquals("100000 \u1000\u103a\u1015\u1039", rowText(list, 1, R.id.listremain).getText().toString());
        assertEquals("99700 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());

        popup(list, 0, R.id.popup_edit);
        assertEquals("300", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.outgo)).getText().toString());
        // The amount is padded with spaces, so the save must trim it. The description changes, and
        // the balance becomes 100000 - 1000 = 99000.
        fill(R.id.outdes, "fish", R.id.outgo, " 1000 ").findViewById(R.id.outSave).performClick();
        assertEquals("fish", rowText(list, 0, R.id.listDes).getText().toString());
        assertEquals("99000 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());

        popup(list, 2, R.id.popup_edit);
        // Position 2 is the oldest note with nothing below it, so its balance becomes the amount
        // alone, 10. The newest row follows: 10 + 60000 - 1000 = 59010.
        fill(0, null, R.id.income, "10").findViewById(R.id.inSave).performClick();
        assertEquals("10 \u1000\u103a\u1015\u1039", rowText(list, 2, R.id.listremain).getText().toString());
        assertEquals("59010 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());
    }

    @Test
    public void deleteRemovesTheRowOnlyOnOkAndTakesItOutOfNewerBalances() {
        // A note written straight into the table before start, so it is older than anything the
        // test saves. The gift saved next builds its balance on it.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO MyBalance VALUES (40000, '2026-01-01', 'salary', 500, 0, 500)");
        MainActivity activity = start();
        addIncome(activity, "gift", "200");
        ListView list = activity.findViewById(R.id.mainList);

        popup(list, 0, R.id.popup_delete);
        // deleteCancel and deleteExit both close the dialog without deleting, so both rows remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteCancel).performClick();
        popup(list, 0, R.id.popup_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteExit).performClick();
        assertEquals(2, list.getAdapter().getCount());

        // A long press on a row opens the same popup as its menu button.
        list.getAdapter().getView(1, null, list).performLongClick();
        choose(R.id.popup_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.deleteOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("gift", rowText(list, 0, R.id.listDes).getText().toString());
        // Deleting the older salary note takes its 500 out of the newer gift row, so 500 + 200 =
        // 700 drops to 200.
        assertEquals("200 \u1000\u103a\u1015\u1039", rowText(list, 0, R.id.listremain).getText().toString());
    }

    @Test
    public void searchShowsMatchesAndClearGivesTheListBack() {
        MainActivity activity = start();
        addIncome(activity, "salary", "500");
        addOutgo(activity, "rice bag", "100");
        addOutgo(activity, "fried rice", "50");
        activity.findViewById(R.id.edtEnable).performClick();
        EditText search = activity.findViewById(R.id.mainEdt);
        assertEquals(View.VISIBLE, search.getVisibility());

        // Search rows use their own layout and come oldest first: rice bag at 0, then fried rice
        // at 1. Fried rice's searchTv4 text starts with its income 0 and then its outgo 50.
        search.setText("rice");
        ListView list = activity.findViewById(R.id.mainList);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowText(list, 0, R.id.searchTv2).getText().toString().endsWith("rice bag"));
        assertTrue(rowText(list, 1, R.id.searchTv4).getText().toString().startsWith("0 \u1000\u103a\u1015\u1039\n50"));

        // edtClear empties the query, and the list returns to all three notes, newest first.
        activity.findViewById(R.id.edtClear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("fried rice", rowText(list, 0, R.id.listDes).getText().toString());
    }

    @Test
    public void drawerOpensEachScreenAndExitFinishes() {
        MainActivity activity = start();
        // The home item opens the drawer with an animation. The loop steps the main looper in 16
        // ms frames and lets the drawer scroll until it reports open, giving up after 100 frames.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.exchange, R.id.books, R.id.graph, R.id.setting, R.id.about};
        Class<?>[] screens = {ExchangeActivity.class, MoneyBoxActivity.class, BalanceGraph.class, ApkSetting.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity hands out started intents in order, so each drawer item is
            // checked against the screen it starts.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(activity.isFinishing());
        // Only the exit item finishes the main screen.
        nav.getMenu().performIdentifierAction(R.id.exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesTheMainScreen() {
        MainActivity activity = start();
        // Back on the main screen finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
