package com.privonex.health.hppatient.customview.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling list: lays the adapter's rows out side by side, scrolls them with a drag
 * or fling, and reports a tap on a row to the item click listener. Rows are rebuilt whenever the
 * adapter's data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public ListAdapter adapter;
    public int scrollOffset = 0;
    public int maxScrollOffset = 0;
    public GestureDetector gestureDetector;

    /**
     * Either kind of data change drops all rows, and the next measure rebuilds them from the
     * adapter. Row views are never reused.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A strip with no adapter leaves the touch to its parent
                return adapter != null;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's movement reversed: dragging left gives a positive
                // value, raising the offset and moving the rows left.
                scrollToOffset(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested. The child index serves as the adapter position because
                    // fillRows adds one view per row, in adapter order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer reset this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter always starts scrolled to its first row.
        scrollOffset = 0;
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void reset() {
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    public void scrollToOffset(int offset) {
        // The offset is clamped to 0..maxScrollOffset, which the last layout set. Before any
        // layout the maximum is 0, so scrolling does nothing.
        scrollOffset = Math.max(0, Math.min(offset, maxScrollOffset));
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fillRows();
        // Rows may be as tall as the given height but no taller. With no height limit, they choose
        // their own height. Width is never limited.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int rowsHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            rowsHeight = Math.max(rowsHeight, child.getMeasuredHeight());
        }
        // An exact height is kept. Otherwise the view wraps the tallest row plus the vertical
        // padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), rowsHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fillRows();
        // Rows sit end to end from the left padding, shifted left by the scroll offset.
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x ends past the last row, minus the offset, so adding the offset back gives the content
        // width. For example, no padding, three 200px rows and a 500px view give 600 - 500 = 100.
        maxScrollOffset = Math.max(0, x + scrollOffset + getPaddingRight() - (right - left));
    }

    /**
     * Adds one view per adapter row while no rows are shown.
     */
    public void fillRows() {
        // This is skipped while any row exists, so rows built during measure are kept for layout;
        // reset clears them to force a rebuild.
        if (adapter == null || getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Rows without their own params wrap their width and fill the height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        // The gesture detector sees every event, even ones a row consumed, so a drag that starts
        // on a clickable row still scrolls.
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }
}
