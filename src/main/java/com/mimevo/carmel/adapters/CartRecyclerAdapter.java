/*
 * Shows each cart entry in a RecyclerView row and lets the user delete entries, and separately
 * edits a cart list and badge counter kept in shared preferences. Binding reads the list passed to
 * the constructor: name by language, quantity, line total, image, and a continue-shopping button
 * on the last row only. A delete goes through a confirmation popup and a server call, and on
 * success the RefreshCart callback reloads the cart, since the adapter never changes its own list.
 * The remove and addToCart methods only touch the stored preference data, never itemsList.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.fragments.HomeFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.OnClickButton;
import com.mimevo.carmel.interfaces.RefreshCart;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.models.UserCartModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartRecyclerAdapter extends RecyclerView.Adapter<CartRecyclerAdapter.SingleItemRowHolder> {

    private List<UserCartModel.Cart> itemsList;
    private Context mContext;
    float total =0,subTotal=0;

    RefreshCart refreshCartListner;


    /**
     * The list reference is kept as given, so the caller owns it and must call a notify method
     * after changing it.
     */
    public CartRecyclerAdapter(Context context, List<UserCartModel.Cart> itemsList, RefreshCart refreshCartListner) {
        this.itemsList = itemsList;
        this.mContext = context;
        try {
            this.refreshCartListner = refreshCartListner;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cart, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        // The Arabic name is used only when the current language code is exactly "ar"; any other
        // language gets the default name.
        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar"))
            holder.gameName.setText(itemsList.get(i).getItem().getNameAr());
        else
            holder.gameName.setText(itemsList.get(i).getItem().getName());

        holder.gameCatrigory.setText(" X "+itemsList.get(i).getQty());

        // The price arrives as a string and is parsed before multiplying by quantity, so a
        // non-numeric price throws here; for example "12.5" with quantity 3 gives "37.50".
        String result = String.format("%.2f",(Double.parseDouble(itemsList.get(i).getItem().getPrice())*itemsList.get(i).getQty()));
        holder.discounted_price.setText(result+" AED");
        // The "xxx" placeholder in the string resource is replaced with the quantity.
        holder.gamePrice.setText(mContext.getResources().getString(R.string.for_x_images).replace("xxx",""+itemsList.get(i).getQty()));
        try {
            // Picasso loads the image asynchronously, so this catch only covers errors thrown
            // while starting the request.
            Picasso.get().load(itemsList.get(i).getItem().getCoverImg()).into(holder.gameLogo);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Only the last row shows the "continue shopping" button
        if(i==itemsList.size()-1)
            holder.countineShopping.setVisibility(View.VISIBLE);
        else
            holder.countineShopping.setVisibility(View.GONE);

        // The listener is set on every bind, and the cast requires the adapter's context to be a
        // MainActivity.
        holder.countineShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)mContext).changeFragmentMethod(new HomeFragment(),mContext.getResources().getString(R.string.home));
            }
        });


        holder.deleteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and progress dialog use the static MainActivity.mainActivity rather
                // than mContext.
                Utils.confirmationPopup(MainActivity.mainActivity, mContext.getString(R.string.are_u_sure), new OnClickButton() {
                    @Override
                    public void onClickButton() {
                        Utils.showProccessDialog(MainActivity.mainActivity);
                        // The row index i is captured at bind time and is used to look up the cart
                        // id when the user confirms.
                        new BusinessManager().RemoveCartItem(mContext, String.valueOf(itemsList.get(i).getItemCartId()), new ApiCallResponse() {
                            @Override
                            public void onSuccess(Object response, String responseType) {
                                // The refresh runs before the dialog is dismissed, and the
                                // reloaded data is expected to replace this adapter's rows.
                                refreshCartListner.refreshCart();
                                if (Utils.isProgressShowing())
                                    Utils.dismissProccessDialog();
                            }

                            @Override
                            public void onFailure(String responseType) {
                                // On failure only the dialog is closed and the row stays as it
                                // was.
                                if (Utils.isProgressShowing())
                                    Utils.dismissProccessDialog();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Removes the item from the stored cart and redraws all rows, but itemsList itself is left
     * unchanged.
     */
    public void remove(MainCatigoryModel.Item object) {
        SharedPreferencesHelper.removeCart(mContext,object, SharedPrefConstants.cartObjects);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        ImageView gameLogo;

        TextView gameName;

        TextView gameCatrigory;

        TextView gamePrice;

        TextView discounted_price;

        TextView countineShopping;

        LinearLayout deleteCart;


        public SingleItemRowHolder(View view) {
            super(view);

            this.gameLogo = view.findViewById(R.id.gameLogo);
            this.gameName = view.findViewById(R.id.gameName);
            this.gameCatrigory = view.findViewById(R.id.gameCatrigory);
            this.gamePrice = view.findViewById(R.id.gamePrice);
            // Price text is forced to the English locale.
            this.gamePrice.setTextLocale(new Locale("en"));
            this.discounted_price = view.findViewById(R.id.discounted_price);
            this.countineShopping = view.findViewById(R.id.countineShopping);
            this.deleteCart= view.findViewById(R.id.deleteCart);

        }


    }

    /**
     * An item whose id is already stored only has its quantity updated and the badge left alone; a
     * new item is appended and the badge counter goes up by one.
     */
    public void addToCart(MainCatigoryModel.Item item){
        // The stored value is cast without a check, and a null result means nothing has been saved
        // yet.
        List<MainCatigoryModel.Item> arrayList= (List<MainCatigoryModel.Item>) SharedPreferencesHelper.getBookmarkList(mContext,SharedPrefConstants.cartObjects);
        if(arrayList==null){
            arrayList=new ArrayList<>();
        }
        // Update the quantity if the item is already in the cart
        boolean itemFound=false;
        for(int i=0;i<arrayList.size();i++){
            MainCatigoryModel.Item item1 = arrayList.get(i);
            if(item1.getItemId().equals(item.getItemId())){
                // The quantity is replaced rather than added: stored 2 and incoming 5 leave 5.
                item1.setQTY(item.getQTY());
                arrayList.set(i,item1);
                itemFound=true;
                break;
            }
        }
        if(!itemFound) {
            SharedPreferencesHelper.addToCart(mContext, item, SharedPrefConstants.cartObjects);
            String preValue = SharedPreferencesHelper.getSharedPreferencesString(mContext, SharedPrefConstants.badgeValue, "");
            // The badge is kept as a string, so an empty value becomes "1" and "3" becomes "4".
            if (preValue.equals("")) {
                preValue = "1";
            } else {
                int newValue = Integer.parseInt(preValue) + 1;
                preValue = "" + newValue;
            }
            SharedPreferencesHelper.putSharedPreferencesString(mContext, SharedPrefConstants.badgeValue, preValue);
        }else{
            // The updated item is saved by writing the whole list back, since changing item1 alone
            // does not persist it.
            SharedPreferencesHelper.saveBookmarkList(mContext,SharedPrefConstants.cartObjects,arrayList);
        }
    }


}
