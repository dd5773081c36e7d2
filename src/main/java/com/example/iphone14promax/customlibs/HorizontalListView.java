package com.example.iphone14promax.customlibs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list that lays its adapter's views out left to right and scrolls horizontally with a drag. Only
 * the items inside the visible area are created; views that scroll out are handed back to the
 * adapter as convert views. A tap on an item reaches the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /** Scroll offset in pixels from the start of the content. */
    private int scrollOffset;
    /** Measured widths of the items seen so far, by position from 0. */
    private final List<Integer> itemWidths = new ArrayList<>();
    /** Adapter position of the first child. */
    private int firstPosition;
    /**
     * Views taken out of the layout, offered back to the adapter as convert views; poll gives null
     * when empty, so the adapter then creates a new view.
     */
    private final LinkedList<View> recycled = new LinkedList<>();
    private GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Positions may now hold other items, so every width is measured again. The offset is
            // kept and is clamped in onLayout once all widths are known.
            itemWidths.clear();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Without claiming the down event the detector receives no scroll or tap.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the content moves forward.
                // Only the lower bound is applied here; onLayout applies the upper one.
                scrollOffset = Math.max(0, scrollOffset + (int) distanceX);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Hits are found by x alone, over the children now on screen.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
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
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the beginning, and views made by the old adapter are dropped.
        scrollOffset = 0;
        itemWidths.clear();
        recycled.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection is not supported; getSelectedView always returns null.
     */
    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height the list is as high as its first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // The measured view goes to the recycled list, so the next layout reuses it for an
            // item.
            View child = adapter.getView(0, recycled.poll(), this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            recycled.add(child);
            int height = child.getMeasuredHeight();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Example: an item 120 px high with AT_MOST 100 gives a list 100 px high.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutChildren();
        // Once every item's width is known the offset is kept within the content.
        if (adapter != null && itemWidths.size() == adapter.getCount()) {
            int contentWidth = 0;
            for (int width : itemWidths) {
                contentWidth += width;
            }
            // Example: widths 100, 100, 100 in a 250 px list give a maximum offset of 50.
            int maxOffset = Math.max(0, contentWidth - getWidth());
            if (scrollOffset > maxOffset) {
                scrollOffset = maxOffset;
                // Laid out again so the children match the clamped offset.
                layoutChildren();
            }
        }
    }

    /**
     * Lays out the items that cover the visible area, starting at the scroll offset.
     */
    private void layoutChildren() {
        // Every child is recycled on each pass, and the visible children are rebuilt from the
        // adapter.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int position = 0;
        int start = 0;
        // Items wholly left of the visible area are skipped by their known widths.
        while (position < count && position < itemWidths.size() && start + itemWidths.get(position) <= scrollOffset) {
            start += itemWidths.get(position);
            position++;
        }
        firstPosition = position;
        int x = start - scrollOffset;
        int height = getHeight();
        while (position < count && x < getWidth()) {
            View child = adapter.getView(position, recycled.poll(), this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Added without requesting a layout, since this already runs inside one.
            addViewInLayout(child, -1, params, true);
            // Only a positive pixel width is exact; MATCH_PARENT and WRAP_CONTENT both get at most
            // the list's width.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int width = child.getMeasuredWidth();
            // Widths are filled in order as items come on screen, so the list never has gaps.
            if (position < itemWidths.size()) {
                itemWidths.set(position, width);
            } else {
                itemWidths.add(width);
            }
            child.layout(x, 0, x + width, height);
            x += width;
            position++;
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The items are plain views: the list takes every touch for dragging and taps.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
