/*
 * Robolectric tests for the yearly balance screen. start seeds four dated notes, three in the
 * current year and one in the year before, then opens BalanceGraph. Tests read each month row's
 * four text views through the list adapter and step the year with the minus and plus handlers.
 * They also count pixels of three fixed colours in the drawn pie to compare slice sizes. A year
 * step changes the year label at once, but the rows follow only after onChangeYear reloads them.
 */
package com.solmetro.money_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BalanceGraphTest {
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private BalanceGraph activity;

    /**
     * addData takes the description first. The SQL then sets DATE to that same text on the row
     * whose DESCRIPTION matches it, so each note lands on the date it names rather than the day
     * the test runs.
     */
    private static void note(DatabaseHelper db, String date, int income, int outgo) {
        db.addData(date, income, outgo, 0);
        db.getWritableDatabase().execSQL("UPDATE MyBalance SET DATE = ? WHERE DESCRIPTION = ?", new Object[] {date, date});
    }

    @Before
    public void start() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        note(db, year + "-03-05", 3000, 0);
        note(db, year + "-03-20", 0, 1000);
        note(db, year + "-07-01", 0, 500);
        // A March note in the previous year, so the March row differs only when that year is
        // loaded.
        note(db, (year - 1) + "-03-09", 800, 0);
        // The screen takes this year from a DatePicker on Android's clock, which the host starts at 1970.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        activity = Robolectric.buildActivity(BalanceGraph.class).setup().get();
    }

    /**
     * Builds a fresh row view for a month index (0 is January) from the adapter and returns the
     * text of one of its views.
     */
    private String cell(int month, int id) {
        ListView list = activity.findViewById(R.id.bgListView);
        return ((TextView) list.getAdapter().getView(month, null, list).findViewById(id)).getText().toString();
    }

    private String[] row(int month) {
        return new String[] {cell(month, R.id.bglvTitle), cell(month, R.id.bglvIncome), cell(month, R.id.bglvOutgo), cell(month, R.id.bglvRemain)};
    }

    @Test
    public void monthRowsHoldTheYearsFigures() {
        assertEquals(String.valueOf(year), ((TextView) activity.findViewById(R.id.yearTv)).getText().toString());
        ListView list = activity.findViewById(R.id.bgListView);
        assertEquals(12, list.getAdapter().getCount());
        // Index 2 is March: 3000 in, 1000 out, each text led by a newline. Remain is that month's
        // income minus outgo, 2000, which is why July shows 0 - 500 = -500.
        assertEquals("[\nMarch, \n3000, \n1000, \n2000]", java.util.Arrays.toString(row(2)));
        assertEquals("[\nJuly, \n0, \n500, \n-500]", java.util.Arrays.toString(row(6)));
        assertEquals("[\nJanuary, \n0, \n0, \n0]", java.util.Arrays.toString(row(0)));
        View january = list.getAdapter().getView(0, null, list), february = list.getAdapter().getView(1, null, list);
        // January's row is light grey and February's white, so neighbouring rows differ.
        assertEquals(0xFFE0E0E0, ((ColorDrawable) january.findViewById(R.id.graphlvLy).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) february.findViewById(R.id.graphlvLy).getBackground()).getColor());
    }

    @Test
    public void yearButtonsChangeTheYearAndChangeReloads() {
        TextView yearTv = activity.findViewById(R.id.yearTv);
        // onMinusYear only changes the label; March still shows this year's 3000 until
        // onChangeYear reloads.
        activity.onMinusYear(null);
        assertEquals(String.valueOf(year - 1), yearTv.getText().toString());
        assertEquals("\n3000", cell(2, R.id.bglvIncome));
        activity.onChangeYear(null);
        assertEquals("\n800", cell(2, R.id.bglvIncome));
        // The previous year has no July note, so its July outgo is 0.
        assertEquals("\n0", cell(6, R.id.bglvOutgo));
        activity.onPlusYear(null);
        activity.onChangeYear(null);
        assertEquals(String.valueOf(year), yearTv.getText().toString());
        assertEquals("\n3000", cell(2, R.id.bglvIncome));
    }

    /** Counts the pie's income, outgo and difference pixels. */
    private int[] slices() {
        View pie = activity.findViewById(R.id.pieChart);
        // The pie must already be laid out by setup, since createBitmap rejects a zero width or
        // height.
        assertTrue(pie.getWidth() > 0 && pie.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));
        int[] counts = new int[3];
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Only exact ARGB matches count, so antialiased edge pixels match no slice and are
                // skipped.
                if (pixel == 0xFF4CAF50) counts[0]++;
                else if (pixel == 0xFFF44336) counts[1]++;
                else if (pixel == 0xFFFF9800) counts[2]++;
            }
        }
        return counts;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pieDrawsTheYearsTotalsBySize() {
        // Totals: income 3000, outgo 1500, difference 1500.
        int[] counts = slices();
        // Outgo must cover a fair area before the ratios below mean anything.
        assertTrue(counts[1] > 500);
        // Difference 1500 over outgo 1500 gives 1.0, and income 3000 over outgo 1500 gives 2.0.
        // Each ratio is allowed a tolerance for edge pixels.
        assertEquals(1.0, (double) counts[2] / counts[1], 0.1);
        assertEquals(2.0, (double) counts[0] / counts[1], 0.2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aYearThatSpendsMoreDrawsNoDifferenceSlice() {
        // Next year gets one note that spends more than it earns, 500 in and 800 out; the screen
        // then moves to that year and reloads.
        note(new DatabaseHelper(activity), (year + 1) + "-02-01", 500, 800);
        activity.onPlusYear(null);
        activity.onChangeYear(null);
        int[] counts = slices();
        // A negative difference draws no difference slice, and outgo over income is 800 / 500 =
        // 1.6.
        assertEquals(0, counts[2]);
        assertEquals(1.6, (double) counts[1] / counts[0], 0.2);
    }
}
