/*
 * Shows one thumbnail per AlbumPageModel in a horizontal strip, using the source URL of each
 * page's first SelectedImageModel. Glide loads that URL at 200 by 200. A tap passes the same first
 * SelectedImageModel to EditPath.Editpath, so bind and click both read index 0 of the page's image
 * list.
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
import com.mimevo.carmel.interfaces.EditPath;
import com.mimevo.carmel.models.AlbumPageModel;
import com.mimevo.carmel.models.SelectedImageModel;

import java.util.List;

public class GalleryDetailsAdapter extends RecyclerView.Adapter<GalleryDetailsAdapter.CustomViewHolder> {

    private final Activity mActivity;

   List<AlbumPageModel> selectedImageModelsArray;
    EditPath editPath;


    public GalleryDetailsAdapter(Activity mActivity, List<AlbumPageModel> selectedImageModelsArray, EditPath editPath) {
        this.mActivity = mActivity;
        this.selectedImageModelsArray = selectedImageModelsArray;
        this.editPath = editPath;
    }

    @Override
    @NonNull
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_row_horizntal, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        // Every page needs at least one selected image model, because only index 0 is read. A page
        // whose list is empty fails here when the row binds.
        Glide.with(mActivity).load(selectedImageModelsArray.get(position).getSelectedImageModels().get(0).getSourceUrl())
                .apply(new RequestOptions().override(200, 200)).into(holder.imageResource);

        holder.imageResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is looked up again when the tap happens, so the listener gets the
                // object that is at index 0 at that moment.
                editPath.Editpath(selectedImageModelsArray.get(position).getSelectedImageModels().get(0));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called directly to log the count and to
        // return it.
        Log.d("ASDASDADD", "" + selectedImageModelsArray.size());
        return selectedImageModelsArray.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter. The two extra views are looked up
     * but not changed by this adapter.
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
