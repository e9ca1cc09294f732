/*
 * Shows a list of image locations as rows. Each row is inflated from gallery_list_row, and on bind
 * Picasso loads the string at that position into the row's main image view. The row count is
 * simply the list's size.
 */
package com.mimevo.carmel.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;

import java.util.List;

public class AfterUpload extends RecyclerView.Adapter<AfterUpload.CustomViewHolder> {
    /**
     * Kept by reference, not copied, so the row count and the loads both read the caller's list.
     */
    List<String> mFileList;
    private final Activity mActivity;

    public AfterUpload(Activity activity,List<String> items){
        mActivity = activity;
        mFileList = items;
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageResource;
        ImageView checkBox  ;
        ImageView image_resource_Layer  ;

        CustomViewHolder(View itemView){
            super(itemView);
            imageResource = itemView.findViewById(R.id.image_resource);
            checkBox = itemView.findViewById(R.id.checkBox);
            image_resource_Layer = itemView.findViewById(R.id.image_resource_Layer);
        }
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_list_row, parent, false);
        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // Picasso cancels an earlier request bound to the same view, so a recycled row shows this
        // position's image.
        Picasso.get().load(mFileList.get(position)).into(holder.imageResource);

    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

}
