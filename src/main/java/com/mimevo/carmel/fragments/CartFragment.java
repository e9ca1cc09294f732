/*
 * Shows the user's cart. It fetches the cart through BusinessManager, lists the items in a
 * RecyclerView with CartRecyclerAdapter, works out a subtotal and a grand total, and puts a count
 * badge on the second tab of MainActivity's bottom navigation. The adapter gets this fragment as
 * its RefreshCart, so a change made in a row calls refreshCart, which repeats the whole fetch and
 * redraw. An empty cart swaps the cartDetails panel for the noData view. Tapping noData or the
 * login button returns to HomeFragment, and the checkout button moves on to SelectAddressFragment.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.adapters.CartRecyclerAdapter;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.RefreshCart;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.models.UserCartModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends Fragment implements RefreshCart{
    public static final String STORE_ID = "YOUR_STORE_ID";
    public static final String KEY = "YOUR_KEY_HERE";
    public static final String EMAIL = "store@example.com";


    public static final boolean isSecurityEnabled = true;

    Context context;

    View rootView = null;
    RecyclerView cartRecyclerView;
    List<UserCartModel.Cart> cartList = new ArrayList<>();
    LoginRegisterModel userLoginModel;
    TextView loginButton;
    @BindView(R.id.cartDetails)
    LinearLayout cartDetails;
    @BindView(R.id.noData)
    RelativeLayout noData;
    /**
     * This fragment itself, handed to each new CartRecyclerAdapter so that rows can ask for a
     * reload through refreshCart.
     */
    RefreshCart refreshCart = this;
    /**
     * Running subtotal of price times quantity. It is reset to zero on every successful response,
     * so reloads never add onto an earlier total.
     */
    double amount = 0.0;

    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();
        return fragment;
    }

    private android.app.Fragment fr;
    private boolean show = true;
    TextView deleviryAED;
    /**
     * Static, so the grand-total view can be reached without a fragment instance; each
     * onCreateView replaces it with the newly inflated view.
     */
    public static TextView totalPricefull;

    TextView totalPrice;
    TextView usedPoints;
    TextView totalTextView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // load all required data
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_cart_list, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        cartRecyclerView = view.findViewById(R.id.cartRecyclerView);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The success callback writes to deleviryAED, totalPrice and totalPricefull, which are
        // only looked up below, so those fields must be set before the callback runs.
        getUserCart();

        deleviryAED = view.findViewById(R.id.deleviryAED);
        totalPrice = view.findViewById(R.id.totalPrice);
        totalPricefull = view.findViewById(R.id.totalPricefull);


        loginButton = view.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).changeFragmentMethod(new HomeFragment(), getActivity().getResources().getString(R.string.home));

            }
        });
        // The empty-cart view works as a button back to HomeFragment, the same target as the login
        // button.
        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).changeFragmentMethod(new HomeFragment(), getActivity().getResources().getString(R.string.home));
            }
        });

        return view;
    }

    /**
     * Asks BusinessManager for the cart and, on success, rebuilds the list adapter, the totals,
     * the empty-state views and the tab badge in one pass.
     */
    public void getUserCart() {
        new BusinessManager().getUserCart(getActivity(), new ApiCallResponse() {
            @Override
            public void onSuccess(Object data, String message) {
                try {

                    UserCartModel model = (UserCartModel) data;
                    cartList = model.getData().getCarts();
                    // A new adapter is set on every response rather than updating the old one, so
                    // the list always mirrors the latest cartList.
                    cartRecyclerView.setAdapter(new CartRecyclerAdapter(context, cartList, refreshCart));

                    amount = 0.0;
                    for(int i=0;i<cartList.size();i++){
                        // Item prices arrive as strings and are parsed here; for example, a price
                        // of "12.50" with qty 2 adds 25.0 to amount.
                        Double calculateprice = Double.parseDouble(cartList.get(i).getItem().getPrice())*cartList.get(i).getQty();
                        amount +=calculateprice;
                    }
                    String subtotal = String.format("%.2f", amount);

                    // Worked example for the full total below: a subtotal of 100.00 with a
                    // delivery amount of "10" gives 110 + 110 × 0.05 = 115.50 AED.
                    totalPrice.setText(subtotal+" AED");
                    // subtotal plus delivery, plus 5% on top
                    totalPricefull.setText(String.format("%.2f", ((amount+Double.parseDouble(model.getData().getDeliveryAmount())+(amount+Double.parseDouble(model.getData().getDeliveryAmount()))*0.05))) + " AED");

                    if (cartList != null && !cartList.isEmpty()) {
                        cartDetails.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    } else {
                        cartDetails.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);

                    }
                    deleviryAED.setText("+ " +model.getData().getDeliveryAmount());
                    // Tab index 1 is the cart tab, the same item that onResume marks as checked.
                    BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) MainActivity.bottomNavigation.getChildAt(0);
                    BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);

                    View badge = LayoutInflater.from(getActivity()).inflate(R.layout.homescreen_count, bottomNavigationMenuView, false);

                    TextView notifications = badge.findViewById(R.id.notification_badge);

                    // An empty cart hides the badge, but its text is still set to "0".
                    if (cartList.size() == 0) {
                        notifications.setVisibility(View.GONE);
                    }
                    notifications.setText(cartList.size()+"");
                    // Earlier badges on the tab are removed first, so only this count shows.
                    while (itemView.findViewById(R.id.notification_badge) != null) {
                        itemView.removeView((View) itemView.findViewById(R.id.notification_badge).getParent());
                    }
                    itemView.addView(badge);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed request changes nothing on screen.
            @Override
            public void onFailure(String error) {

            }

        });
    }


    /**
     * Called back through RefreshCart; it re-fetches the whole cart instead of patching the local
     * list.
     */
    @Override
    public void refreshCart() {
        getUserCart();
    }



    @OnClick(R.id.checkOutButton)
    public void onViewClicked() {

        checkout();
    }

    /**
     * Closes any progress dialog that is still open before adding SelectAddressFragment through
     * changeFragmentMethodADD.
     */
    private void checkout() {
        if (Utils.isProgressShowing())
            Utils.dismissProccessDialog();

        ((MainActivity) context).changeFragmentMethodADD(new SelectAddressFragment(), context.getResources().getString(R.string.select_address));
    }
    @Override
    public void onResume() {
        // Keeps the bottom navigation's selection on the cart tab when returning to this fragment.
        MainActivity.bottomNavigation.getMenu().getItem(1).setChecked(true);
        super.onResume();
    }
}
