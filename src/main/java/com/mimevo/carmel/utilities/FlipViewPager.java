package com.mimevo.carmel.utilities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows one page of its adapter at a time (a spread of two album pages) and turns to the next
 * spread on a tap on the right half or a fling to the left, and to the previous one on a tap on
 * the left half or a fling to the right.
 */
public class FlipViewPager extends FrameLayout {

    private BaseAdapter adapter;
    private View[] pages;
    private int currentPage;
    private boolean flipping;
    private final GestureDetector gestureDetector;

    public FlipViewPager(Context context) {
        super(context);
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getX() > getWidth() / 2) {
                    flipToPage(currentPage + 1);
                } else {
                    flipToPage(currentPage - 1);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    flipToPage(currentPage + 1);
                } else {
                    flipToPage(currentPage - 1);
                }
                return true;
            }
        });
    }

    /**
     * Pages are created by the adapter the first time they are shown and kept afterwards.
     */
    public void setAdapter(BaseAdapter adapter, int page) {
        this.adapter = adapter;
        pages = new View[adapter.getCount()];
        removeAllViews();
        if (adapter.getCount() > 0) {
            showPage(page);
        }
    }

    /**
     * Turns to page with a card-flip animation. Pages outside the adapter, and turns asked for while
     * a flip is running, are ignored.
     */
    public void flipToPage(final int page) {
        if (flipping || adapter == null || page < 0 || page >= adapter.getCount() || page == currentPage) {
            return;
        }
        flipping = true;
        final boolean forward = page > currentPage;
        animate().rotationY(forward ? -90 : 90).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                showPage(page);
                setRotationY(forward ? 90 : -90);
                animate().rotationY(0).setDuration(150).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        flipping = false;
                    }
                }).start();
            }
        }).start();
    }

    private void showPage(int page) {
        pages[page] = adapter.getView(page, pages[page], this);
        removeAllViews();
        addView(pages[page]);
        currentPage = page;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, also those a clickable page child consumes.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }
}
