/*
 * Renders each main category as a row with a title, a horizontal nested list of its items and a
 * "more" button. Binding picks the Arabic or default category name. It then builds a fresh
 * SectionListDataAdapter from the row's items and that name, and attaches it with a horizontal
 * LinearLayoutManager. The more button asks the hosting ImageUploadMainActivity to show a
 * SeeAllFragment for the category's items.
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
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.List;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private List<MainCatigoryModel.Datum> dataList;
    private Context mContext;
    /**
     * Overwritten on every bind, so it only ever holds the adapter of the row bound last.
     */
    SectionListDataAdapter itemListDataAdapter;

    public RecyclerViewDataAdapter(Context context, List<MainCatigoryModel.Datum> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so its layout params are set explicitly to full
        // width and content height.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {

        // The language code "ar" chooses the Arabic category name for both the row title and the
        // nested adapter.
        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar")){

            itemListDataAdapter = new SectionListDataAdapter(mContext, dataList.get(i).getItems(),dataList.get(i).getCategoryAr());
            itemRowHolder.itemTitle.setText(dataList.get(i).getCategoryAr());

        }else {
            itemRowHolder.itemTitle.setText(dataList.get(i).getCategory());
            itemListDataAdapter = new SectionListDataAdapter(mContext,  dataList.get(i).getItems(),dataList.get(i).getCategory());

        }


        // Each bind installs a new horizontal layout manager and adapter; with nested scrolling
        // off, the inner list does not take part in the outer list's scrolling.
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);

        // mContext is cast to ImageUploadMainActivity when clicked, so hosting this adapter
        // anywhere else throws ClassCastException on the first tap.
        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 ((ImageUploadMainActivity) mContext).changeFragmentMethod(SeeAllFragment.newInstance(dataList.get(i).getItems()),"see All");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recycler_view_list;

        protected TextView btnMore;

        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = view.findViewById(R.id.itemTitle);

            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);


            this.btnMore = view.findViewById(R.id.btnMore);

        }

    }


}
