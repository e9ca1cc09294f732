/*
 * Shows product categories as rows with an image and a title. Tapping a row moves deeper into the
 * catalogue. A category with subcategories opens SubProductFragment with them; one without opens
 * ProductItemFragment with the category id and the "category" marker. The title follows the
 * current language, Arabic for "ar", and the context must be an ImageUploadMainActivity for the
 * click cast.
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
import com.mimevo.carmel.fragments.SubProductFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.models.LookupsModel;

import java.util.List;

public class ProductRecyclerViewAdapter extends RecyclerView.Adapter<ProductRecyclerViewAdapter.ItemRowHolder> {
    private List<LookupsModel.ItemCategory> dataList;
    private Context mContext;

    public ProductRecyclerViewAdapter(Context context, List<LookupsModel.ItemCategory> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ProductRecyclerViewAdapter.ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the row's full-width, wrap-height layout params are set by
        // hand.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_product, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductRecyclerViewAdapter.ItemRowHolder itemRowHolder, final int position) {


        // The image is loaded only for a non-null, non-empty URL, because Picasso rejects an empty
        // path; a row without one is cleared.
        if (dataList.get(position).getImg() != null && !dataList.get(position).getImg().isEmpty()) {
            try {
                Picasso.get().load(dataList.get(position).getImg()).into(itemRowHolder.homeItemImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cancelling first keeps an image still loading for this view's earlier row from
            // landing on it after it has been cleared.
            Picasso.get().cancelRequest(itemRowHolder.homeItemImage);
            itemRowHolder.homeItemImage.setImageDrawable(null);
        }

        // Only an exact "ar" language code picks the Arabic name.
        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar")) {
            itemRowHolder.homeItemMainTitle.setText(dataList.get(position).getNameAr());

        } else {
            itemRowHolder.homeItemMainTitle.setText(dataList.get(position).getName());

        }


        itemRowHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null or empty subcategory list both count as none, which sends the tap to the
                // item list for this category id.
                if (dataList.get(position).getItemSubcategories() != null && !dataList.get(position).getItemSubcategories().isEmpty()) {
                    ((ImageUploadMainActivity) mContext).changeFragmentMethod(SubProductFragment.newInstance(dataList.get(position).getItemSubcategories()), "SubItems");
                } else {
                    ((ImageUploadMainActivity) mContext).changeFragmentMethod(ProductItemFragment.newInstance(dataList.get(position).getId() + "", "category"), "SubItems");

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {


        ImageView homeItemImage;
        TextView homeItemMainTitle;


        public ItemRowHolder(View v) {
            super(v);
            this.homeItemImage = v.findViewById(R.id.homeItemImage);
            this.homeItemMainTitle = v.findViewById(R.id.homeItemMainTitle);

        }

    }
}
