/*
 * Shows a list of image strings as a row of images and reports row taps and row binds to two
 * listeners. Glide loads each string into the row's imageView5. A tap passes the row's position to
 * EditImg.editImg. Every bind passes the position to pageScroll.pageSCroll. Each row's edit icon
 * is always hidden.
 */
package com.mimevo.carmel.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.EditImg;
import com.mimevo.carmel.interfaces.pageScroll;

import java.util.ArrayList;

public class CustomNormalPrintRecyclerView extends RecyclerView.Adapter<CustomNormalPrintRecyclerView.SingleItemRowHolder> {

    private final Activity mActivity;
   ArrayList<String> selectedImageModelsArray;
    EditImg editImgListener;
    pageScroll pageScroll;


    public CustomNormalPrintRecyclerView(Activity mActivity, ArrayList<String> selectedImageModelsArray, EditImg editImgListener, pageScroll pageScroll) {
        this.mActivity = mActivity;
        this.selectedImageModelsArray = selectedImageModelsArray;
        this.editImgListener = editImgListener;
        this.pageScroll = pageScroll;
    }

    @NonNull
    @Override
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_custom_img, parent, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomNormalPrintRecyclerView.SingleItemRowHolder holder, final int position) {
        // Glide.with(mActivity) ties the load to the activity's lifecycle, so the request stops
        // when the activity is destroyed.
        Glide.with(mActivity).load(selectedImageModelsArray.get(position)).into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; the listener has to look up the image in its own
                // list.
                editImgListener.editImg(position);
            }
        });

        // This is set on every bind, so a recycled row never shows the edit icon.
        holder.edit.setVisibility(View.GONE);

        // Runs each time a row binds, including when scrolling brings a row into view, so the
        // listener hears about rows as they appear and not only when they are tapped.
        pageScroll.pageSCroll(position);
    }

    @Override
    public int getItemCount() {
        return (null != selectedImageModelsArray ? selectedImageModelsArray.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(view) has set itemView, which is why findViewById can
         * be called here.
         */
        ImageView img = itemView.findViewById(R.id.imageView5);

        ImageView edit = itemView.findViewById(R.id.edit);

        public SingleItemRowHolder(View view) {
            super(view);
        }
    }
}
