/*
 * Fills rounded product cards, each with an image, a title and a description, and opens the item's
 * sub-products when a card is tapped. Images come from Glide with disk and memory caching both
 * turned off and corners rounded by 8. Text is picked in Arabic when the current app language is
 * "ar", otherwise the default name and description are used. Taps go to MainActivity, so the
 * adapter must be built with that activity.
 */
package com.mimevo.carmel.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.jksiezni.permissive.Permissive;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.fragments.SubProductItemsFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.ItemsModel;

import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class ProductItemsRecyclerViewAdapter extends RecyclerView.Adapter<ProductItemsRecyclerViewAdapter.CustomViewHolder> {
    private final List<ItemsModel.Datum> mFileList;
    private final Activity mActivity;
    private String[] permissionArray = new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};

    private Permissive.Action<Activity> mRequest;
    SetImagePath msetImagePath;
    boolean isCanvas = false;

    public ProductItemsRecyclerViewAdapter(final Activity a_Activity, final List<ItemsModel.Datum> a_FileList) {
        mActivity = a_Activity;
        mFileList = a_FileList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(final ViewGroup a_ViewGroup, final int a_ViewType) {
        final LayoutInflater lLayoutInflater = LayoutInflater.from(a_ViewGroup.getContext());
        final View lView = lLayoutInflater.inflate(R.layout.adapter_rounder_product_item, a_ViewGroup, false);

        return new CustomViewHolder(lView);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder a_CustomViewHolder, final int a_Position) {
        /*
         * Loading a file image into View
         * */
        try {
            // Turning off both caches makes every bind fetch the image again instead of reusing a
            // cached copy.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            // The no-cache options and the rounded-corner transform are applied as two separate
            // steps on the same request.
            Glide.with(mActivity)
                    .load(mFileList.get(a_Position).getImg())
                    .apply(requestOptions).
                    apply(bitmapTransform(new RoundedCorners(8)))
                    .into(a_CustomViewHolder.productImg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only an exact "ar" code selects the Arabic fields; any other language falls back to the
        // default fields.
        if (LanguageHelper.getCurrentLanguage(mActivity).equals("ar")) {
            a_CustomViewHolder.productTItle.setText(mFileList.get(a_Position).getNameAr());
            a_CustomViewHolder.dec.setText(mFileList.get(a_Position).getDescAr());
        } else {
            a_CustomViewHolder.productTItle.setText(mFileList.get(a_Position).getName());
            a_CustomViewHolder.dec.setText(mFileList.get(a_Position).getDesc());
        }

        // The listener keeps the position from bind time and reads the title from the text already
        // shown, so the next screen is titled in the current language.
        a_CustomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mActivity).changeFragmentMethod(SubProductItemsFragment.newInstance(mFileList.get(a_Position).getId() + ""), a_CustomViewHolder.productTItle.getText().toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is not null-checked, so the constructor needs a non-null list.
        return mFileList.size();
    }

    /**
     * Holds the image, title and description views of one card, looked up once when the holder is
     * created.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView productImg;
        TextView productTItle;
        TextView dec;


        CustomViewHolder(final View a_View) {
            super(a_View);
            productImg = a_View.findViewById(R.id.productImg);
            productTItle = a_View.findViewById(R.id.productTItle);
            dec = a_View.findViewById(R.id.dec);


        }

    }
}
