/*
 * Draws a row of dots for a ViewPager and sizes itself from the adapter's page count. setViewPager
 * registers the view as the pager's page-change listener; onPageSelected then records the page and
 * redraws, and every callback is passed on to an optional second listener. setCurrentItem and both
 * setViewPager forms need a non-null pager, so a pager must be bound before setCurrentItem is
 * used.
 */
package com.mimevo.carmel.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.PageIndicator;

/**
 * One dot per page of the bound ViewPager, in a centred row. The current page is a filled circle,
 * the others are outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius is 4 dp; at density 2 that is 8 px, so each dot slot is 4 × 8 = 32 px wide.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(getResources().getColor(R.color.colorPrimary));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(density);
        paintStroke.setColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Unregisters from any previous pager first, so that pager's page changes no longer move
        // this indicator's dot.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Call this after the adapter's page count changes: the width is measured from the count,
        // so the view needs a new layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        // Moves the pager and sets currentPage directly; if the pager also reports the change
        // through onPageSelected, that stores the same value again.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Returns 0 when no pager or adapter is bound, so onMeasure asks only for the padding and
     * onDraw returns early.
     */
    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Dots are 2 radii wide with 1 radius of space on each side.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 4 * radius);
        // Height is the dot diameter plus twice the stroke width, leaving room for the outline;
        // resolveSize then applies any exact or at-most limit from the parent.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2 * paintStroke.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = 4 * radius;
        // Centres the row in the padded width: with width 200, no padding and 5 dots at 32 px
        // spacing, left = (200 - 160) / 2 + 16 = 36, so the centres fall at 36, 68, 100, 132 and
        // 164.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * spacing) / 2 + spacing / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * spacing;
            canvas.drawCircle(x, y, radius, i == currentPage ? paintFill : paintStroke);
        }
    }
}
