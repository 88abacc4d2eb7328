package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for gtomato's CarouselView (not served by Maven Central): a RecyclerView that stacks its
 * items at its centre and lets a ViewTransformer place each one by its distance from the centre
 * (0 for the centred item, -1 and 1 for its neighbours). A drag moves the items; when the carousel
 * comes to rest the nearest item is centred and selected, and the OnItemSelectedListener is told.
 */
public class CarouselView extends RecyclerView {

    private ViewTransformer transformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int selected = NO_POSITION;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new CarouselLayoutManager());
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** A new adapter starts with nothing selected. */
    @Override
    public void setAdapter(Adapter adapter) {
        selected = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        getLayoutManager().scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        getLayoutManager().scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            CarouselLayoutManager layout = (CarouselLayoutManager) getLayoutManager();
            layout.scrollToPosition(Math.round(layout.offset));
        }
    }

    private void select(int position) {
        if (position == selected || getAdapter() == null) {
            return;
        }
        int previous = selected;
        selected = position;
        if (onItemSelectedListener != null) {
            if (previous != NO_POSITION) {
                onItemSelectedListener.onItemDeselected(this, previous, previous, getAdapter());
            }
            onItemSelectedListener.onItemSelected(this, position, position, getAdapter());
        }
    }

    /** Places an item; position is its distance from the centre in items (fractional while moving). */
    public interface ViewTransformer {
        void transform(View view, float position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter);

        void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter adapter);
    }

    /** Lays every item out at the centre; offset is the (fractional) adapter position there. */
    private class CarouselLayoutManager extends LayoutManager {
        float offset;

        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            detachAndScrapAttachedViews(recycler);
            offset = Math.max(0, Math.min(offset, state.getItemCount() - 1));
            for (int i = 0; i < state.getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int width = getDecoratedMeasuredWidth(child);
                int height = getDecoratedMeasuredHeight(child);
                int left = (getWidth() - width) / 2;
                int top = (getHeight() - height) / 2;
                layoutDecorated(child, left, top, left + width, top + height);
            }
            place();
        }

        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            if (getChildCount() == 0 || getChildAt(0).getWidth() == 0) {
                return 0;
            }
            float width = getChildAt(0).getWidth();
            float moved = Math.max(0, Math.min(offset + dx / width, getItemCount() - 1));
            int consumed = Math.round((moved - offset) * width);
            offset = moved;
            place();
            return consumed;
        }

        /** Centres the item and selects it. */
        @Override
        public void scrollToPosition(int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            offset = position;
            requestLayout();
            select(position);
        }

        private void place() {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float position = getPosition(child) - offset;
                if (transformer != null) {
                    transformer.transform(child, position);
                } else {
                    child.setTranslationX(child.getWidth() * position);
                }
            }
        }
    }
}
