package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for alphabetsindexfastscrollrecycler 1.0.9x (not served): a RecyclerView with an index
 * bar of its adapter's sections (a SectionIndexer) down its right side; touching a section
 * scrolls to the first item of that section.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private boolean visible = true;
    private int textColor = Color.BLACK;
    private int barColor = Color.WHITE;
    private float transparent = 0.6f;
    private float cornerRadius = 5;
    private float margin = 5;

    /**
     * Unlike the library, which reads its index bar look from the layout attributes here, this
     * stub hands attrs only to RecyclerView, so the bar's colours, margin and radius come only
     * from the setters.
     */
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexBarVisibility(boolean shown) {
        visible = shown;
        invalidate();
    }

    public void setIndexBarTextColor(String color) {
        textColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarColor(String color) {
        barColor = Color.parseColor(color);
        invalidate();
    }

    public void setIndexBarTransparentValue(float value) {
        transparent = value;
        invalidate();
    }

    public void setIndexBarCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setIndexbarMargin(float value) {
        margin = value;
        invalidate();
    }

    /** The letter preview is not drawn here. */
    public void setPreviewPadding(int padding) {
    }

    private Object[] sections() {
        return visible && getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : new Object[0];
    }

    private RectF bar() {
        float width = 20 * density;
        return new RectF(getWidth() - width - margin * density, margin * density, getWidth() - margin * density,
                getHeight() - margin * density);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections.length == 0) {
            return;
        }
        RectF bar = bar();
        paint.setColor(barColor);
        // The value is the bar's transparency: 0 draws it solid.
        paint.setAlpha(Math.round(255 * (1 - transparent)));
        canvas.drawRoundRect(bar, cornerRadius * density, cornerRadius * density, paint);
        paint.setColor(textColor);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float step = bar.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), bar.top + step * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        RectF bar = bar();
        if (sections.length > 0 && event.getX() >= bar.left) {
            int section = (int) Math.max(0, Math.min(sections.length - 1, (event.getY() - bar.top) / (bar.height() / sections.length)));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                scrollToPosition(position);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
