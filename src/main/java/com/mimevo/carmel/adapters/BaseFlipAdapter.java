/*
 * Shows a list two items per row, each row being a FlipViewPager created in code. Each bind gives
 * the row's pager a fresh BaseAdapter whose page count comes from getPagesCount and whose page
 * views come from getPage, which receives the row's two items and a close listener. Subclasses
 * supply only those two methods; the row's paging, reset to the default page and pairing of items
 * happen here.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mimevo.carmel.utilities.FlipViewPager;
import com.yalantis.flipviewpager.utils.FlipSettings;

import java.util.List;

/**
 * Flip-book rows: row r holds items 2r and 2r+1 in a FlipViewPager whose pages (spreads) come
 * from getPage(...), getPagesCount() of them, starting at the settings' default page.
 */
public abstract class BaseFlipAdapter extends RecyclerView.Adapter<BaseFlipAdapter.FlipViewHolder> {

    private Context context;
    private List<?> items;
    private FlipSettings settings;

    public BaseFlipAdapter(Context context, List<?> items, FlipSettings settings) {
        this.context = context;
        this.items = items;
        this.settings = settings;
    }

    public abstract View getPage(int position, View convertView, ViewGroup parent, Object item1, Object item2, CloseListener closeListener);

    public abstract int getPagesCount();

    @Override
    public FlipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlipViewPager flipViewPager = new FlipViewPager(context);
        // The pager fills the parent in both directions.
        flipViewPager.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FlipViewHolder(flipViewPager);
    }

    @Override
    public void onBindViewHolder(final FlipViewHolder holder, int position) {
        // Row r uses items 2r and 2r+1.
        final Object item1 = items.get(position * 2);
        // With an odd number of items the last row has no partner, e.g. 5 items give row 2 item 4
        // and null, so getPage must accept a null item2.
        final Object item2 = position * 2 + 1 < items.size() ? items.get(position * 2 + 1) : null;
        // Created per bind and capturing this holder, so a close from a page flips its own row's
        // pager back.
        final CloseListener closeListener = new CloseListener() {
            @Override
            public void onClickClose() {
                holder.flipViewPager.flipToPage(settings.getDefaultPage());
            }
        };
        // A new adapter on every bind means a recycled pager starts again at the default page with
        // the new row's items.
        holder.flipViewPager.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return getPagesCount();
            }

            @Override
            public Object getItem(int page) {
                // Pages carry no item object; getPage gets the row's items directly, and the page
                // index doubles as the id.
                return null;
            }

            @Override
            public long getItemId(int page) {
                return page;
            }

            @Override
            public View getView(int page, View convertView, ViewGroup parent) {
                return getPage(page, convertView, parent, item1, item2, closeListener);
            }
        }, settings.getDefaultPage());
    }

    public static class FlipViewHolder extends RecyclerView.ViewHolder {
        FlipViewPager flipViewPager;

        public FlipViewHolder(FlipViewPager itemView) {
            super(itemView);
            flipViewPager = itemView;
        }
    }

    /**
     * Handed to getPage; a page calls it to turn back to the default page.
     */
    public interface CloseListener {
        void onClickClose();
    }
}
