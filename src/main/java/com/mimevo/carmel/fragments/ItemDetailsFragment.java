/*
 * Displays one store item passed in through the fragment arguments and lets the user pick a
 * quantity, add it to the cart, buy it at once or toggle it on the wish list. onCreate restores
 * the item before onCreateView fills the views with localized text, price, badge label and images.
 * Cart and wish-list state live in SharedPreferences lists that are read and rewritten through
 * SharedPreferencesHelper. The counter field carries the quantity chosen with the plus and minus
 * buttons into addToCart and buyNow, and every click arrives through onViewClicked.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.utilities.AladdinCustomFont;
import com.mimevo.carmel.utilities.AladdinCustomFontBold;
import com.mimevo.carmel.utilities.CustomTastyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows one store item with quantity selection, cart, buy-now and wish-list actions. The item
 * comes from the fragment's arguments, so every instance displays its own item.
 */
public class ItemDetailsFragment extends Fragment {

    /**
     * Set only in onCreate from the arguments; every later method assumes it is non-null.
     */
    public MainCatigoryModel.Item itemObject;
    @BindView(R.id.gamePic)
    ImageView gamePic;
    @BindView(R.id.gameName)
    AladdinCustomFontBold gameName;
    @BindView(R.id.currentPrice)
    TextView currentPrice;
    @BindView(R.id.catigoryTextView)
    AladdinCustomFont catigoryTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.gamePicBackground)
    ImageView gamePicBackground;
    /**
     * The hosting activity, captured in onCreateView; buyNow casts it to ImageUploadMainActivity,
     * so the buy-now navigation happens only when hosted by that activity.
     */
    Context context;

    public ItemDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The item is held in the fragment's arguments, which onCreate reads back into itemObject.
     */
    public static ItemDetailsFragment newInstance(MainCatigoryModel.Item item) {
        ItemDetailsFragment fragment = new ItemDetailsFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads; the item is stored as Serializable so it
        // stays in the arguments that Android keeps when it recreates the fragment.
        args.putSerializable("itemObject", item);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.cartPlus)
    AladdinCustomFont cartPlus;
    @BindView(R.id.cartNumber)
    TextView cartNumber;
    @BindView(R.id.cartMinus)
    AladdinCustomFont cartMinus;
    @BindView(R.id.addToWishListImageView)
    ImageView addToWishListImageView;
    @BindView(R.id.textViewPercentage)
    AladdinCustomFont textViewPercentage;
    /**
     * Quantity chosen on screen: it starts at 1, cartMinus never takes it below 1, it has no upper
     * bound, and it is not reset after adding to the cart.
     */
    int counter = 1;
    @BindView(R.id.LinearPercentage)
    LinearLayout LinearPercentage;
    @BindView(R.id.addToCart)
    AladdinCustomFont addToCart;
    @BindView(R.id.buyNowTextView)
    AladdinCustomFont buyNowTextView;
    View rootView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mView = inflater.inflate(R.layout.item_details_fragment, container, false);
        context = getActivity();
        // Binding must come before any use of the annotated view fields below, which are null
        // until then.
        ButterKnife.bind(this, mView);

        // The front image goes through Glide with rounded corners and the cover image behind it
        // through Picasso, both falling back to the placeholder.
        loadImageWithCorners(itemObject.getImg(), gamePic);
        Picasso.get().load(itemObject.getCoverImg()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(gamePicBackground);


        // An Arabic UI shows the Ar variants of name, description and category; any other language
        // shows the default fields.
        if (LanguageHelper.getCurrentLanguage(context).equals("ar")) {

            gameName.setText(itemObject.getNameAr());
            descriptionTextView.setText(itemObject.getDescAr());
            catigoryTextView.setText(itemObject.getItem_category_name_ar());

        } else {
            gameName.setText(itemObject.getName());
            descriptionTextView.setText(itemObject.getDesc());
            catigoryTextView.setText(itemObject.getItem_category_name());
        }


        // A discounted price of exactly the string "0.00" means no discount, so the regular price
        // is shown; any other string is shown as the current price, and both are laid out with
        // English locale rules regardless of app language.
        if (itemObject.getDiscountedPrice().equals("0.00")) {
            currentPrice.setText(itemObject.getPrice() + " JOD");
            currentPrice.setTextLocale(new Locale("en"));
        } else {
            currentPrice.setText(itemObject.getDiscountedPrice() + " JOD");
            currentPrice.setTextLocale(new Locale("en"));

        }
        // The icon reflects whether the item's id is already in the stored wish list.
        if (checkWishListItem(itemObject)) {
            addToWishListImageView.setImageResource(R.drawable.ic_selected_favorite);
        } else {
            addToWishListImageView.setImageResource(R.drawable.ic_unselected_favorite);
        }


        // Badge label precedence: pre-order first, then out of stock (price not "0" with zero
        // available), then the discount percentage; otherwise the badge and its container are
        // hidden.
        if (itemObject.isIs_preorder()) {
            LinearPercentage.setVisibility(View.VISIBLE);
            textViewPercentage.setVisibility(View.VISIBLE);
            textViewPercentage.setText(context.getResources().getString(R.string.pre_order));
            currentPrice.setVisibility(View.VISIBLE);
        } else if (!itemObject.getPrice().equals("0") && itemObject.getAvailableCount() == 0) {
            LinearPercentage.setVisibility(View.VISIBLE);
            textViewPercentage.setVisibility(View.VISIBLE);
            textViewPercentage.setText(context.getResources().getString(R.string.out_of_stock));

        } else if (!itemObject.getDiscountedPrice().equals("0.00") && !itemObject.getDiscountedPrice().equals(itemObject.getPrice())) {
            LinearPercentage.setVisibility(View.VISIBLE);
            textViewPercentage.setVisibility(View.VISIBLE);
            // Percentage off the regular price, e.g. price "20.00" and discounted "15.00" give (20
            // - 15) / 20 * 100 = 25, shown as "25 %"; both strings must parse as floats.
            float percentage = ((Float.parseFloat(itemObject.getPrice()) - Float.parseFloat(itemObject.getDiscountedPrice())) / Float.parseFloat(itemObject.getPrice())) * 100;
            // A discount that rounds to 0, e.g. 100.00 down to 99.90 (0.1 %), hides the badge, so
            // the text set afterwards is not visible.
            if (Math.round(percentage) == 0) {
                textViewPercentage.setVisibility(View.GONE);
                LinearPercentage.setVisibility(View.GONE);
            }
            textViewPercentage.setText(Math.round(percentage) + " %");
        } else {
            textViewPercentage.setVisibility(View.GONE);
            LinearPercentage.setVisibility(View.GONE);
        }
        return mView;
    }

    /**
     * Loads url as a bitmap and wraps it in a RoundedBitmapDrawable with a 32-pixel corner radius,
     * with placeholder_image shown while loading and on error; it uses context, so it must run
     * after onCreateView assigns it.
     */
    public void loadImageWithCorners(String url, final ImageView imageView) {

        final RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeholder_image);
        options.error(R.drawable.placeholder_image);

        Glide.with(context)
                .setDefaultRequestOptions(options)
                .asBitmap()
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    // Replaces the default bitmap assignment so the rounded drawable is shown
                    // instead of the raw bitmap.
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        circularBitmapDrawable.setCornerRadius(32);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so itemObject is ready when the views are filled; getArguments
        // is null unless the fragment came from newInstance.
        itemObject = (MainCatigoryModel.Item) getArguments().getSerializable("itemObject");
    }

    /**
     * Merges the chosen quantity into the stored cart: if an entry with the same item id exists,
     * its QTY grows by counter and the whole list is saved back; otherwise the item is appended
     * through SharedPreferencesHelper.addToCart and the badge count rises by one. E.g. a cart
     * holding id 7 with QTY 2 and a counter of 3 gives QTY 5 and no badge change.
     */
    public void addToCart(MainCatigoryModel.Item item) {
        // Sets QTY on the passed object itself, so itemObject carries the latest counter.
        item.setQTY(counter);
        boolean found = false;
        List<MainCatigoryModel.Item> newCartList = SharedPreferencesHelper.getBookmarkList(context, SharedPrefConstants.cartObjects);
        if (newCartList == null) {
            newCartList = new ArrayList<>();
        }
        for (int i = 0; i < newCartList.size(); i++) {

            if (newCartList.get(i).getItemId().equals(item.getItemId())) {
                int qty = newCartList.get(i).getQTY();
                qty = qty + item.getQTY();

                newCartList.get(i).setQTY(qty);
                newCartList.set(i, newCartList.get(i));
                found = true;
                break;
            }

        }

        if (!found) {
            //add it
            SharedPreferencesHelper.addToCart(context, item, SharedPrefConstants.cartObjects);
            //increase total number of cart items by 1
            String cartValue = SharedPreferencesHelper.getSharedPreferencesString(context, SharedPrefConstants.badgeValue,
                    "");
            // The badge counts distinct cart entries, not units: empty means nothing is stored
            // yet, so it becomes "1"; otherwise "3" becomes "4".
            if (cartValue.equals("")) {
                cartValue = "1";
            } else {
                int count = Integer.parseInt(cartValue);
                cartValue = (count + 1) + "";
            }
            SharedPreferencesHelper.putSharedPreferencesString(context, SharedPrefConstants.badgeValue,
                    cartValue);
        } else {
            SharedPreferencesHelper.saveBookmarkList(context, SharedPrefConstants.cartObjects, newCartList);
        }
        CustomTastyToast.makeText(context, context.getResources().getString(R.string.addedd), Toast.LENGTH_LONG, 1).show();
    }

    /**
     * Performs the same cart merge as addToCart, without the toast, then opens CartFragment
     * through the hosting ImageUploadMainActivity. An exception in any of these steps, including a
     * failed cast of context, is caught and ignored, so the user stays on this screen.
     */
    public void buyNow(MainCatigoryModel.Item item) {
        try {
            item.setQTY(counter);
            boolean founditem = false;
            List<MainCatigoryModel.Item> newCartList = SharedPreferencesHelper.getBookmarkList(context, SharedPrefConstants.cartObjects);
            if (newCartList == null) {
                newCartList = new ArrayList<>();
            }
            for (int i = 0; i < newCartList.size(); i++) {

                MainCatigoryModel.Item cartItem = newCartList.get(i);

                if (cartItem.getItemId().equals(item.getItemId())) {
                    founditem = true;
                    int qty = cartItem.getQTY();
                    qty = qty + item.getQTY();
                    cartItem.setQTY(qty);
                    newCartList.set(i, cartItem);
                    break;
                }

            }

            if (!founditem) {
                //add it
                SharedPreferencesHelper.addToCart(context, item, SharedPrefConstants.cartObjects);
                //increase total number of cart items by 1
                String cartValue = SharedPreferencesHelper.getSharedPreferencesString(context, SharedPrefConstants.badgeValue,
                        "");
                if (cartValue.equals("")) {
                    cartValue = "1";
                } else {
                    int count = Integer.parseInt(cartValue);
                    cartValue = (count + 1) + "";
                }
                SharedPreferencesHelper.putSharedPreferencesString(context, SharedPrefConstants.badgeValue,
                        cartValue);
            } else {
                SharedPreferencesHelper.saveBookmarkList(context, SharedPrefConstants.cartObjects, newCartList);
            }
            ((ImageUploadMainActivity) context).changeFragmentMethod(new CartFragment(), "");
        } catch (Exception ex) {

        }
    }

    /**
     * Appends through the same helper used for the cart, but under the wishList key.
     */
    public void addToWishList(MainCatigoryModel.Item item) {
        SharedPreferencesHelper.addToCart(context, item, SharedPrefConstants.wishList);
    }

    /**
     * Removes the item from the stored wish list through SharedPreferencesHelper.removeCart; how
     * entries are matched is up to that helper.
     */
    public void removeToWishList(MainCatigoryModel.Item item) {
        SharedPreferencesHelper.removeCart(context, item, SharedPrefConstants.wishList);
    }

    /**
     * A single handler for all five clickable views, chosen by view id.
     */
    @OnClick({R.id.addToCart, R.id.addToWishListImageView, R.id.cartPlus, R.id.cartMinus, R.id.buyNowTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addToCart:
                // Out-of-stock guard: a price other than "0.00" with zero available shows the
                // out_of_stocks toast instead of adding.
                if (!itemObject.getPrice().equals("0.00") && itemObject.getAvailableCount() == 0) {
                    CustomTastyToast.makeText(context, context.getResources().getString(R.string.out_of_stocks), Toast.LENGTH_LONG, 6).show();
                } else {

                    addToCart(itemObject);
                }
                break;
            case R.id.buyNowTextView:
                if (!itemObject.getPrice().equals("0.00") && itemObject.getAvailableCount() == 0) {
                    CustomTastyToast.makeText(context, context.getResources().getString(R.string.out_of_stocks), Toast.LENGTH_LONG, 6).show();
                } else {
                    buyNow(itemObject);
                }
                break;
            case R.id.addToWishListImageView:
                addRemoveWishList();
                break;
            case R.id.cartMinus:
                // Returns early so the quantity never drops below 1 and the label stays unchanged.
                if (counter == 1) {
                    return;
                }
                counter = counter - 1;
                cartNumber.setText("" + counter);
                break;
            case R.id.cartPlus:
                counter = counter + 1;
                cartNumber.setText("" + counter);
                break;
        }
    }

    /**
     * Returns true when any stored wish-list entry has the same id as itemProduct, and false when
     * no list is stored. A failure reading the id leaves id null; a failure while reading or
     * scanning the list is printed and keeps the result found so far.
     */
    public boolean checkWishListItem(MainCatigoryModel.Item itemProduct) {
        boolean result = false;
        String id = null;
        try {
            id = itemProduct.getItemId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            List<MainCatigoryModel.Item> wishList = SharedPreferencesHelper.getBookmarkList(context, SharedPrefConstants.wishList);
            if (wishList == null) return false;
            for (MainCatigoryModel.Item item : wishList) {
                if (item.getItemId().equals(id)) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Toggles the wish-list state: it uses checkWishListItem's current answer to pick the
     * direction, updates the icon first, then stores the opposite state.
     */
    private void addRemoveWishList() {
        if (checkWishListItem(itemObject)) {
            addToWishListImageView.setImageResource(R.drawable.ic_unselected_favorite);
            removeToWishList(itemObject);
        } else {
            addToWishListImageView.setImageResource(R.drawable.ic_selected_favorite);
            addToWishList(itemObject);
        }

    }

}
