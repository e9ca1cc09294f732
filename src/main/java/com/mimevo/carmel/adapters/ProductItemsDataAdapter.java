/*
 * Shows one row per category, each with a title, a horizontal list of that category's items and a
 * "more" button. Each bind builds a ProductSectionListDataAdapter for the row's items and attaches
 * it to the inner RecyclerView. The button asks the host activity to show SeeAllFragment with the
 * same items. The context must be an ImageUploadMainActivity, because the click handler casts it
 * to one.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.fragments.SeeAllFragment;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.List;

public class ProductItemsDataAdapter extends RecyclerView.Adapter<ProductItemsDataAdapter.ItemRowHolder> {
    private List<MainCatigoryModel.Datum> dataList;
    private Context mContext;

    public ProductItemsDataAdapter(Context context, List<MainCatigoryModel.Datum> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ProductItemsDataAdapter.ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so full-width, wrap-height layout params are set
        // by hand on the next line.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

        final String sectionName = dataList.get(i).getCategory();

        itemRowHolder.itemTitle.setText(sectionName);

        // A new inner adapter is made on every bind, so a recycled row always shows the items of
        // its current category.
        ProductSectionListDataAdapter itemListDataAdapter = new ProductSectionListDataAdapter(mContext, dataList.get(i).getItems(), dataList.get(i).getCategory());
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
        // Nested scrolling is turned off for the inner horizontal list.
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((ImageUploadMainActivity) mContext).changeFragmentMethod(SeeAllFragment.newInstance(dataList.get(i).getItems()), "see All");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected TextView btnMore;

        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);

        }

    }
}
