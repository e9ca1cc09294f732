/*
 * Shows a horizontal strip of image strings as 200 by 200 Glide thumbnails and lets the user pick
 * one as a cover. A tap on a thumbnail sends that image's string to UpdateCover.updateCover. Each
 * item count request logs the list size and then returns it.
 */
package com.mimevo.carmel.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimevo.carmel.R;
import com.mimevo.carmel.models.UpdateCover;

import java.util.List;

public class GalleryCoverAdapter extends RecyclerView.Adapter<GalleryCoverAdapter.CustomViewHolder> {

    private final Activity mActivity;
   List<String> selectedImageModelsArray;
    UpdateCover updateCoverListener;


    public GalleryCoverAdapter(Activity mActivity, List<String> selectedImageModelsArray, UpdateCover updateCoverListener) {
        this.mActivity = mActivity;
        this.selectedImageModelsArray = selectedImageModelsArray;
        this.updateCoverListener = updateCoverListener;
    }

    @Override
    @NonNull
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_row_horizntal, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        // override(200, 200) decodes at thumbnail size instead of the source resolution.
        Glide.with(mActivity).load(selectedImageModelsArray.get(position)).apply(new RequestOptions().override(200, 200)).into(holder.imageResource);

        holder.imageResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is read from the list when the tap happens, using the position
                // captured at bind time. If the list changed at that index without a rebind, the
                // newer value is sent.
                updateCoverListener.updateCover(selectedImageModelsArray.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // size() is called with no null check, so the list must be set before the RecyclerView
        // asks for a count.
        Log.d("ASDASDADD", "" + selectedImageModelsArray.size());
        return selectedImageModelsArray.size();
    }

    /**
     * The holder is static, so it holds no reference to the adapter. The checkBox and
     * image_resource_Layer views are found here but are not changed by this adapter.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageResource;
        ImageView checkBox;
        ImageView image_resource_Layer;

        CustomViewHolder(View itemView) {
            super(itemView);
            imageResource = itemView.findViewById(R.id.image_resource);
            checkBox = itemView.findViewById(R.id.checkBox);
            image_resource_Layer = itemView.findViewById(R.id.image_resource_Layer);
        }
    }
}
