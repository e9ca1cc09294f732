/*
 * Shows ImageToUploadModel images with Glide and toggles an item's selection when its image is
 * tapped, reporting each toggle to a SetImagePath callback with the path and the position as a
 * string. Selection state lives in each model's ischecked flag: a set flag hides the checkBox icon
 * and overlay, a cleared flag shows them. In canvas mode one tap rewrites every item's flag so
 * that at most the tapped item stays cleared. Otherwise each tap toggles only that item, unless
 * the host picker's count has reached max. Every change ends with notifyDataSetChanged so all rows
 * redraw from their flags.
 */
package com.mimevo.carmel.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.ImageToUploadModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.CustomViewHolder> {

    private final Activity mActivity;
    SetImagePath msetImagePath;
    List<ImageToUploadModel> mFileList;
    boolean isCanvas ;
    /**
     * max is compared with the static size of ImageUploadNormalPrint or ImageUploadMainActivity;
     * this adapter never changes that count itself.
     */
    int max ;
    int min ;


    public GalleryAdapter(Activity context, List<ImageToUploadModel> fileList, SetImagePath setImagePath, boolean isCanvas, int max, int min) {
        this.mActivity = context;
        this.mFileList = fileList;
        this.msetImagePath = setImagePath;
        this.isCanvas = isCanvas ;
        this.max = max ;
        this.min = min ;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Passing the parent with attachToRoot false gives the row proper layout params, while
        // RecyclerView does the attaching.
        View itemView = (LayoutInflater.from(parent.getContext())).inflate(R.layout.gallery_list_row, parent, false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final  CustomViewHolder holder, final int position) {


        // A Glide failure is only printed, so the visibility setup below still runs for this row.
        try {
            Glide.with(mActivity).load(mFileList.get(position).getPath()).into(holder.imageResource);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Visibility is set from the model on every bind because holders are recycled; without it,
        // a reused row would keep the previous item's icon state.
        if (mFileList.get(position).isIschecked()){
            holder.checkBox.setVisibility(View.GONE);
            holder.image_resource_Layer.setVisibility(View.GONE);

        }else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.image_resource_Layer.setVisibility(View.VISIBLE);

        }


        // The listener captures the bind-time position, which stays current because every change
        // rebinds all rows.
        holder.imageResource.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {


                if (isCanvas){

                    if (holder.checkBox.getVisibility() == View.VISIBLE) {
                        holder.checkBox.setVisibility(View.GONE);
                        holder.image_resource_Layer.setVisibility(View.GONE);

                        // Example with three items, tapping item 1 while its icon shows: all three
                        // flags become true. Tapping it again while hidden sets all flags true,
                        // then item 1 false, so after the rebind only item 1 shows the icon and
                        // overlay.
                        for (int i=0  ; i <mFileList.size();i++){
                            mFileList.get(i).setIschecked(true);
                        }
                        mFileList.get(position).setIschecked(true);

                    } else {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.image_resource_Layer.setVisibility(View.VISIBLE);
                        for (int i=0  ; i <mFileList.size();i++){
                            mFileList.get(i).setIschecked(true);
                        }
                        mFileList.get(position).setIschecked(false);
                    }

                    // The callback fires on both directions of the toggle with the same path, so
                    // the receiver cannot tell set from cleared by these arguments alone.
                    msetImagePath.saveImage(mFileList.get(position).getPath(),position+"");
                    notifyDataSetChanged();

                }

                else {



                    // When the host picker's count has reached max and this item's icon is hidden, only
                    // the max_item popup shows and nothing changes.
                    if ((mActivity instanceof ImageUploadNormalPrint ? ImageUploadNormalPrint.size : ImageUploadMainActivity.size) == max && holder.checkBox.getVisibility() == View.GONE){
                        Utils.genralPopup(mActivity,mActivity.getResources().getString(R.string.max_item));
                    }
                    else {
                        // Outside canvas mode only the tapped item's flag and views change; other
                        // items keep their state.
                        if (holder.checkBox.getVisibility() == View.VISIBLE) {
                            holder.checkBox.setVisibility(View.GONE);
                            holder.image_resource_Layer.setVisibility(View.GONE);
                            mFileList.get(position).setIschecked(true);


                        } else {
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.image_resource_Layer.setVisibility(View.VISIBLE);
                            mFileList.get(position).setIschecked(false);

                        }

                        msetImagePath.saveImage(mFileList.get(position).getPath(),position+"");
                        notifyDataSetChanged();

                    }

                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    /**
     * Both checkBox and image_resource_Layer are ImageViews that are only shown or hidden, never
     * checked.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageResource;
        ImageView checkBox , image_resource_Layer;

        CustomViewHolder(View view) {
            super(view);
            imageResource =view.findViewById(R.id.image_resource);
            checkBox =view.findViewById(R.id.checkBox);
            image_resource_Layer =view.findViewById(R.id.image_resource_Layer);
        }
    }
}
