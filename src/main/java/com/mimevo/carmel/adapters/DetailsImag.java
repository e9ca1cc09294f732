/*
 * Shows a grid or list of image strings as 200 by 200 thumbnails, loaded with Glide into each
 * row's img view. The EditPath listener is stored, and each image gets an empty click listener.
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

import java.util.List;

public class DetailsImag extends RecyclerView.Adapter<DetailsImag.SingleItemRowHolder> {

    private final Activity mActivity;
    List<String> selectedImageModelsArray;
    EditPath editPath;


    public DetailsImag(Activity mActivity, List<String> selectedImageModelsArray, EditPath editPath) {
        this.mActivity = mActivity;
        this.selectedImageModelsArray = selectedImageModelsArray;
        this.editPath = editPath;
    }

    @NonNull
    @Override
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout's own layout_width and layout_height are dropped, and the
        // RecyclerView gives the row default layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_upload, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsImag.SingleItemRowHolder holder, int position) {

        Log.d("MOASDASDSADASD", "ASDASDASDDAS");

        // override(200, 200) has Glide decode the image at that pixel size instead of full size,
        // which keeps memory low for many thumbnails.
        Glide.with(mActivity).load(selectedImageModelsArray.get(position))
                .apply(new RequestOptions().override(200, 200)).into(holder.img);

        // Setting a listener makes the image clickable, so it takes taps even though the handler
        // does nothing.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != selectedImageModelsArray ? selectedImageModelsArray.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        /**
         * Works because field initializers run after super(view) has set itemView.
         */
        ImageView img = itemView.findViewById(R.id.img);


        public SingleItemRowHolder(View view) {
            super(view);
        }
    }

}
