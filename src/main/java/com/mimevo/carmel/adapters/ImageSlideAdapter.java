/*
 * Pages through slider entries. Each page shows the entry's image via Picasso and its name in
 * Arabic or the default language. Tapping an image opens a product-type fragment in MainActivity
 * if the entry has a product type. Otherwise, if it has an item, the tap copies the item's
 * colours, sets static fields on ProductSubRecyclerViewAdapter and asks for storage and location
 * permissions. Once all are granted it opens the upload screen, or the login screen when the user
 * is not logged in.
 */
package com.mimevo.carmel.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jksiezni.permissive.Permissive;
import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.activities.LoginActivity;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.fragments.SubProductItemsFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.models.ImageSliderModel;
import com.mimevo.carmel.models.ProductSubItemModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageSlideAdapter extends PagerAdapter {

    /**
     * Requested together. The grant handler acts only when the granted count equals this array's
     * length.
     */
    private String[] permissionArray = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };
    /**
     * Non-null while a permission request is pending. Taps in that time are ignored, and it is
     * cleared on full grant or refusal.
     */
    private Permissive.Action<Activity> mRequest;

    /**
     * Set from the tapped item's kind just before checkPermissionAndSetupAlbum, then passed on to
     * it.
     */
    boolean isCanvas =false;

    private List<ImageSliderModel.Datum> products;
    private Activity activity;


    public ImageSlideAdapter(Activity activity, List<ImageSliderModel.Datum> mItems) {
        this.activity = activity;
        this.products = mItems;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_image_slider_row, container, false);
        ImageView image = view.findViewById(R.id.sliderImageView);
        TextView productTItle = view.findViewById(R.id.productTItle);


        // Only the code "ar" selects getNameAr. Every other language uses getName.
        if(LanguageHelper.getCurrentLanguage((activity)).equals("ar")){
            productTItle.setText(products.get(position).getNameAr());
        }
        else{
            productTItle.setText(products.get(position).getName());
        }


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A product type takes precedence over an item. An entry with neither does nothing
                // when tapped.
                if(products.get(position).getProductType()!=null)
                {

                    ((MainActivity) (activity)).changeFragmentMethod(SubProductItemsFragment.newInstance(products.get(position).getProductType().getId()+""),productTItle.getText().toString());

                }
                else if(products.get(position).getItem()!=null)
                {
                      // Case-sensitive match: only the exact kind "Canvas" marks the item as
                      // canvas.
                      if(products.get(position).getItem().getItemKind().equals("Canvas")){
                          isCanvas=true;
                      }
                      else
                      {
                          isCanvas=false;
                      }
                    // The item's colours are copied into ProductSubItemModel.ItemColor objects,
                    // which reach the upload screen as the "sizes" extra.
                    ArrayList<ProductSubItemModel.ItemColor> list = new ArrayList<>();

                    for (int i = 0; i < products.get(position).getItem().getItemColors().size(); i++) {
                        ProductSubItemModel.ItemColor itemColor = new ProductSubItemModel.ItemColor();
                        itemColor.setColorName(products.get(position).getItem().getItemColors().get(i).getColorName());
                        itemColor.setItemColorId(products.get(position).getItem().getItemColors().get(i).getItemColorId());
                        itemColor.setImage_url(products.get(position).getItem().getItemColors().get(i).getImageUrl());

                        list.add(itemColor);
                    }

                    // These static fields are set before the permission check, so they change even
                    // if permission is refused or the tap is ignored.
                    ProductSubRecyclerViewAdapter.titleAlbum = productTItle.getText().toString();
                    ProductSubRecyclerViewAdapter.price = products.get(position).getItem().getPrice();
                    // Passes the item id, then the maximum and minimum image limits.
                    checkPermissionAndSetupAlbum(products.get(position).getItem().getItemId(), products.get(position).getItem().getImageLimitMax(), products.get(position).getItem().getImageLimitMin(), list,isCanvas);


                }
            }
        });


        // A load error is printed and the page is still added, without an image.
        try {
            Picasso
                    .get()
                    .load(products.get(position).getImg())
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The PagerAdapter contract requires adding the view. The returned view is the key that
        // isViewFromObject compares.
        container.addView(view);

        return view;
    }
    private void checkPermissionAndSetupAlbum(String itemId, int limit, int min, ArrayList<ProductSubItemModel.ItemColor> sizes,boolean isCanvas,
                                              String... additionalPermissions) {
        // The lambdas capture this tap's arguments. If a request is already pending, the new tap's
        // values are dropped.
        if (mRequest == null) {
            mRequest = new Permissive.Request(permissionArray)
                    .withRationale((rationaleActivity, permissions, messenger) -> {
                    })
                    .whenPermissionsGranted(permissions -> {
                        // mRequest is cleared here once every permission is granted, and in the
                        // refused listener below, so a tap after a refusal asks again.
                        if (permissions.length == permissionArray.length) {
                            mRequest = null;
                            // Logged-out users go to LoginActivity with no item extras.
                            if (Utils.isLogin(activity)) {
                                activity.startActivity(new Intent(activity, ImageUploadMainActivity.class).putExtra("item_id", itemId)
                                        .putExtra("limit", limit).putExtra("min", min).putExtra("sizes", sizes)
                                        .putExtra("isCanvas", isCanvas));
                            } else {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }
                    })
                    .whenPermissionsRefused(permissions -> {
                        // at least one permission has been refused (once or with the 'don't ask again').
                        mRequest = null;
                    });

            mRequest.execute(activity);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
