/*
 * Shows item types as tiles with an image and a name in the current language. Tapping a tile asks
 * ImageUploadMainActivity, which mContext must be, to show ProductItemFragment for that type's id
 * with mode "item" under the tag "SubItems".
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
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.models.LookupsModel;

import java.util.List;

public class SubOfSubProductRecyclerViewAdapter extends RecyclerView.Adapter<SubOfSubProductRecyclerViewAdapter.ItemRowHolder> {
    private List<LookupsModel.ItemType> dataList;
    private Context mContext;
    public SubOfSubProductRecyclerViewAdapter(Context context,List<LookupsModel.ItemType> data) {
        this.dataList = data;
        this.mContext = context;
    }
    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product,null);
        // Inflating with a null parent leaves the view without RecyclerView layout params, so they
        // are set here: full width, with the height wrapping the content.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemRowHolder(v);
    }
    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

        // An exception thrown while starting the Picasso load is printed, and the title is still
        // bound.
        try {
            Picasso.get().load(dataList.get(i).getImg()).into(itemRowHolder.homeItemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only "ar" picks getNameAr; any other language uses getName.
        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar"))
            itemRowHolder.homeItemMainTitle.setText(dataList.get(i).getNameAr());
        else
            itemRowHolder.homeItemMainTitle.setText(dataList.get(i).getName());

        itemRowHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ImageUploadMainActivity activity = (ImageUploadMainActivity) mContext;

                // The id is passed on in its string form; i is the position captured at bind time.
                activity.changeFragmentMethod(ProductItemFragment
                                .newInstance(dataList.get(i).getId().toString(),"item"),
                        "SubItems");
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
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
