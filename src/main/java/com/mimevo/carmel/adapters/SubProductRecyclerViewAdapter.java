/*
 * Shows item subcategories as tiles with an image and a localized name, and routes each tap one
 * level down. A subcategory that has item types opens SubOFSubProductFragment with that list. One
 * whose list is null or empty goes straight to ProductItemFragment with its id and mode
 * "subCategory". Both paths go through ImageUploadMainActivity.changeFragmentMethod, so mContext
 * must be that activity.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.fragments.ProductItemFragment;
import com.mimevo.carmel.fragments.SubOFSubProductFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.models.LookupsModel;

import java.util.List;

public class SubProductRecyclerViewAdapter extends RecyclerView.Adapter<SubProductRecyclerViewAdapter.ItemRowHolder> {
    private List<LookupsModel.ItemSubcategory> dataList;
    private Context mContext;
    public SubProductRecyclerViewAdapter(Context context,List<LookupsModel.ItemSubcategory> data) {
        this.dataList = data;
        this.mContext = context;
    }
    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product,null);
        // Set explicitly because the view was inflated without a parent: it matches the
        // RecyclerView's width and wraps its height.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemRowHolder(v);
    }
    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

        // Errors raised while starting the image request are printed, not thrown, so the title
        // below is still set.
        try {
            Picasso.get().load(dataList.get(i).getImg()).into(itemRowHolder.homeItemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Arabic name is used only when the language code is exactly "ar".
        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar"))
            itemRowHolder.homeItemMainTitle.setText(dataList.get(i).getNameAr());
        else
            itemRowHolder.homeItemMainTitle.setText(dataList.get(i).getName());

        itemRowHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The null check comes first, so isEmpty is never called on null; both a null and
                // an empty list fall through to the product list.
                if (dataList.get(i).getItemTypes()!=null&&!dataList.get(i).getItemTypes().isEmpty()) {
                    ImageUploadMainActivity activity = (ImageUploadMainActivity) mContext;

                    activity.changeFragmentMethod(SubOFSubProductFragment
                                    .newInstance(dataList.get(i).getItemTypes()),
                            "SubItems");
                }else {
                    ImageUploadMainActivity activity = (ImageUploadMainActivity) mContext;

                    // Uses the same "SubItems" tag as the drill-down branch; only the fragment and
                    // the "subCategory" mode differ.
                    activity.changeFragmentMethod(ProductItemFragment
                                    .newInstance(dataList.get(i).getId().toString(),"subCategory"),
                            "SubItems");
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return (null != dataList ? dataList.size() : 0);
    }
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        ImageView homeItemImage;
        TextView homeItemMainTitle;
        public ItemRowHolder(View view) {
            super(view);

            homeItemImage=view.findViewById(R.id.homeItemImage);
            homeItemMainTitle=view.findViewById(R.id.homeItemMainTitle);
        }

    }

}
