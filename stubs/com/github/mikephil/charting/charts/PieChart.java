// Stand-in for MPAndroidChart's PieChart (the chart library is not served by Maven Central): a
// view that draws one slice per entry, sized by its share of the values (a negative value by its
// size), clockwise from the top, in the data set's colours, with each value written on its slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** This stand-in selects no slice, so there is never a highlight to draw or clear. */
    public void highlightValues(Highlight[] highs) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float total = 0;
        for (PieEntry e : entries) total += Math.abs(e.getValue());
        if (total == 0 || colors.isEmpty()) return;

        float density = getResources().getDisplayMetrics().density;
        float radius = Math.min(getWidth(), getHeight()) / 2f - set.getSelectionShift() * density;
        if (radius <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        int slices = 0;
        for (PieEntry e : entries) if (e.getValue() != 0) slices++;
        if (slices < 2) gap = 0;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        DecimalFormat format = new DecimalFormat("0.##");
        float angle = 270;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            float sweep = 360 * Math.abs(value) / total;
            if (sweep == 0) continue;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, angle + gap / 2, Math.max(sweep - gap, 0), true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(format.format(value), cx + (float) Math.cos(middle) * radius * 0.6f,
                    cy + (float) Math.sin(middle) * radius * 0.6f, paint);
            angle += sweep;
        }
    }
}
