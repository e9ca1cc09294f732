/*
 * Binds product sub-items into cards that show a rounded image, a title and description in Arabic
 * or the default language, and the price. Tapping a card first saves the item's title and price in
 * public static fields. It then asks Permissive for storage and location permissions. Once all of
 * them are granted, a logged-in user goes to an upload screen and anyone else goes to the login
 * screen. Items of kind "NormalPrint" open ImageUploadNormalPrint, and every other kind opens
 * ImageUploadMainActivity with a canvas flag.
 */
package com.mimevo.carmel.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.activities.ImageUploadNormalPrint;
import com.mimevo.carmel.activities.LoginActivity;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.ProductSubItemModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductSubRecyclerViewAdapter extends RecyclerView.Adapter<ProductSubRecyclerViewAdapter.CustomViewHolder> {
    /**
     * Kept by reference from the constructor, so adapter positions index straight into the
     * caller's list.
     */
    private final List<ProductSubItemModel.Datum> mFileList;
    private final Activity mActivity;
    /**
     * The pending permission request, or null when none is running; both permission helpers read
     * and write this one field.
     */
    private Permissive.Action<Activity> mRequest;
    SetImagePath msetImagePath;
    /**
     * The three permissions asked for on every tap; the granted callbacks compare against its
     * length to tell that all of them came back.
     */
    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set on each tap of a non-NormalPrint item just before it is passed on, so an earlier tap's
     * value is never reused.
     */
    boolean isCanvas=false;

    /**
     * Static, so it keeps the most recently tapped item's localized title across adapter instances
     * and any class can read it; it is written before the permission request.
     */
    public static String titleAlbum="";

    /**
     * The raw price string of the most recently tapped item, written on the same tap as
     * titleAlbum.
     */
    public static String price="";


    public ProductSubRecyclerViewAdapter(Activity activity, List<ProductSubItemModel.Datum> fileModelList) {
        this.mActivity = activity;
        this.mFileList = fileModelList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sub_item, parent, false);
        return new ProductSubRecyclerViewAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductSubRecyclerViewAdapter.CustomViewHolder holder, final int position) {
        try {
            // Disk and memory caching are both off, so each bind fetches the image again;
            // RoundedCorners takes a radius of 8 pixels.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(mActivity).load(mFileList.get(position).getImg())
                    .apply(requestOptions)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(holder.productImg);
        } catch (Exception e) {
            // A failure while starting the image load is only printed, and the text fields below
            // are still bound.
            e.printStackTrace();
        }




        // Only the language code "ar" picks the Arabic name and description; any other code uses
        // the default fields.
        if (LanguageHelper.getCurrentLanguage(mActivity).equals("ar")) {
            holder.productTItle.setText(mFileList.get(position).getNameAr());
            holder.dec.setText(mFileList.get(position).getDescAr());

        }
        else {
            holder.productTItle.setText(mFileList.get(position).getName());
            holder.dec.setText(mFileList.get(position).getDesc());

        }

        holder.price.setText("" +mFileList.get(position).getPrice());
        // The listener reads the item at the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The saved title follows the same language rule as the displayed title.
                if (LanguageHelper.getCurrentLanguage(mActivity).equals("ar")){ titleAlbum=mFileList.get(position).getNameAr();}
                else {titleAlbum=mFileList.get(position).getName();}
                price=mFileList.get(position).getPrice();
                // An exact match on "NormalPrint" takes the normal-print flow and returns, so the
                // canvas flag is not touched.
                if(mFileList.get(position).getItemKind().equals("NormalPrint")){
                    checkPermissionNormalPrint(mFileList.get(position).getItemId() , mFileList.get(position).getImageLimitMax() ,mFileList.get(position).getImageLimitMin(),mFileList.get(position).getItemColors());
                    return;

                }else if (mFileList.get(position).getItemKind().equals("Canvas")){
                    // Only the exact kind "Canvas" sets the flag, and any other kind clears it.
                    isCanvas =true;

                }
                else {
                    isCanvas =false;

                }

               checkPermissionAndSetupAlbum(mFileList.get(position).getItemId() , mFileList.get(position).getImageLimitMax() ,mFileList.get(position).getImageLimitMin(),mFileList.get(position).getItemColors(),isCanvas);

            }
        });

    }


    /**
     * mRequest allows only one permission request at a time. It is cleared after every entry in
     * permissionArray is granted, or after a refusal. While it stays set, later taps start nothing.
     */
    private void checkPermissionAndSetupAlbum(String itemId,int  limit,int  min, ArrayList<ProductSubItemModel.ItemColor> sizes, boolean isCanvas, String... permissions) {
        if (mRequest == null) {
            // The rationale callback is empty, so no explanation is shown before the system
            // prompt.
            mRequest = new Permissive.Request(permissionArray)
                    .withRationale((activity, rationale, messenger) -> {
                    })
                    .whenPermissionsGranted(results -> {
                        if (results.length == permissionArray.length) {
                            mRequest = null;
                            if (Utils.isLogin(mActivity)) {
                                // sizes is an ArrayList, so it goes into the Intent through the
                                // Serializable overload of putExtra; the receiving screen reads
                                // item_id, limit, min, sizes and isCanvas by these keys.
                                mActivity.startActivity(new Intent(mActivity, ImageUploadMainActivity.class).putExtra("item_id",itemId).putExtra("limit",limit).putExtra("min",min).putExtra("sizes",sizes).putExtra("isCanvas",isCanvas));


                            } else {
                                // The login screen gets no item extras, so after logging in the
                                // user has to tap the card again.
                                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                            }
                        }
                    })
                    .whenPermissionsRefused(refused -> {
                        mRequest = null;
                    });
            // Nothing is requested until execute runs against the activity.
            mRequest.execute(mActivity);

        }

    }

    /**
     * Follows the same flow as checkPermissionAndSetupAlbum but opens ImageUploadNormalPrint
     * without an isCanvas extra; because both share mRequest, a pending request from either one
     * blocks both.
     */
    private void checkPermissionNormalPrint(String itemId,int  limit,int  min, ArrayList<ProductSubItemModel.ItemColor> sizes, String... permissions) {
        if (mRequest == null) {
            mRequest = new Permissive.Request(permissionArray)
                    .withRationale((activity, rationale, messenger) -> {
                    })
                    .whenPermissionsGranted(results -> {
                        if (results.length == permissionArray.length) {
                            mRequest = null;


                            if (Utils.isLogin(mActivity)) {
                                mActivity.startActivity(new Intent(mActivity, ImageUploadNormalPrint.class).putExtra("item_id",itemId).putExtra("limit",limit).putExtra("min",min).putExtra("sizes",sizes));
                            } else {
                                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                            }
                        }
                    })
                    .whenPermissionsRefused(refused -> {
                        mRequest = null;
                    });
            mRequest.execute(mActivity);

        }

    }




    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so rebinding does not search the view
     * tree again.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView productImg;
        TextView productTItle;
        TextView dec;
        TextView price;

        CustomViewHolder(View view) {
            super(view);
            this.productImg = view.findViewById(R.id.productImg);
            this.productTItle = view.findViewById(R.id.productTItle);
            this.dec = view.findViewById(R.id.dec);
            this.price = view.findViewById(R.id.price);
        }
    }
}
