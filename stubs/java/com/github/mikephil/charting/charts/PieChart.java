package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's PieChart (the library is not served here): a View that draws the slices it is
 * given as a ring, in the data set's colours, with the hole, the centre text and the custom legend entries.
 * It draws the final state at once (no animation) and highlights nothing.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private String noDataText = "No chart data available.";
    /**
     * The description is kept but never drawn here, whereas the library draws its text on the
     * chart.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private float rotationAngle = 270f;
    /**
     * Only stored here; the library lets the user spin the pie by touch while this is true.
     */
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** In sp, as the library takes it. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void highlightValues(Highlight[] highlights) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /** A slice's value (its percent of the whole with usePercentValues) through the value formatter, on the ring. */
    private void drawValue(Canvas canvas, PieEntry entry, int index, float cx, float cy, float radius, float angle) {
        if (data.getValueTextSize() <= 0 || data.getValueFormatter() == null) return;
        float value = usePercentValues ? entry.getValue() / data.getYValueSum() * 100f : entry.getValue();
        textPaint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float at = radius * (1 + holeRadius / 100f) / 2f;
        double radians = Math.toRadians(angle);
        // Passes the entry's index and a null view port handler, where the library passes the data
        // set's index and the chart's handler.
        canvas.drawText(data.getValueFormatter().getFormattedValue(value, entry, index, null),
                cx + at * (float) Math.cos(radians), cy + at * (float) Math.sin(radians), textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setColor(centerTextColor);
        if (data == null || data.getYValueSum() <= 0) {
            textPaint.setTextSize(12f * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        LegendEntry[] entries = legend.isEnabled() ? legend.getEntries() : new LegendEntry[0];
        float legendHeight = entries.length == 0 ? 0 : legend.getTextSize() * density * 2;
        float size = Math.min(getWidth(), getHeight() - legendHeight);
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = radius;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = data.getDataSet();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = set.getEntries().get(i).getValue() / data.getYValueSum() * 360f;
            paint.setColor(set.getColor(i));
            // The slice space is subtracted here as degrees of sweep; the library takes it in dp
            // and leaves that gap between the slices.
            canvas.drawArc(oval, angle, Math.max(sweep - set.getSliceSpace(), 0), true, paint);
            drawValue(canvas, set.getEntries().get(i), i, cx, cy, radius, angle + sweep / 2);
            angle += sweep;
        }
        if (drawHoleEnabled) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setTextSize(centerTextSize * density);
            int width = (int) Math.max(radius * 2 * holeRadius / 100f * 0.8f, 1);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        float x = 0;
        textPaint.setTextSize(legend.getTextSize() * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.getTextColor());
        for (LegendEntry entry : entries) {
            float square = legend.getTextSize() * density;
            // Every entry is drawn as a square whatever the legend's form; the library draws the
            // form set on the legend or the entry.
            paint.setColor(entry.formColor);
            canvas.drawRect(x, getHeight() - square * 1.5f, x + square, getHeight() - square / 2, paint);
            String label = entry.label == null ? "" : entry.label;
            canvas.drawText(label, x + square * 1.5f, getHeight() - square / 2, textPaint);
            x += square * 2 + textPaint.measureText(label);
        }
    }
}
