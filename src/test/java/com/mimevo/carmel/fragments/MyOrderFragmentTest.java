/*
 * Builds two orders against the test server, one paid and one left open, then opens My orders and
 * checks each row's text and status circles. order asks for the user's addresses, places the cart
 * as an order to the first of them and stores the returned payment id under payment_id. The test
 * calls ConfirmPaymentApi right after the first order and before the second cart is built; the
 * listed statuses show that this marks only the first order as Paid.
 */
package com.mimevo.carmel.fragments;

import static com.mimevo.carmel.fragments.CartFragmentTest.addToCart;
import static com.mimevo.carmel.fragments.CartFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.CheckOutDataModel;
import com.mimevo.carmel.models.MyAddressModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The tall screen lets both order rows lay out as recycler children.
 */
@Config(qualifiers = "h1200dp")
public class MyOrderFragmentTest extends ShopTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Orders the cart to the user's first address, as SelectAddressFragment does; returns the payment id. */
    private String order() throws InterruptedException {
        MyAddressModel addresses = (MyAddressModel) answer(r -> new BusinessManager().myAddressRequest(context, r));
        // The address id is joined with an empty string because requestOrder takes it as text.
        String id = ((CheckOutDataModel) answer(r -> new BusinessManager().requestOrder(context,
                addresses.getData().get(0).getUserAddressId() + "", r))).getPayment_id();
        SharedPreferencesHelper.putSharedPreferencesString(context, "payment_id", id);
        return id;
    }

    private static int circle(View row, int id) {
        // Reads which drawable resource the view's background was created from, through the
        // drawable's shadow.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void myOrdersListsEachOrderWithItsAmountStatusTrackAndItems() throws Exception {
        signIn("sara");
        answer(r -> new BusinessManager().addUserAddress(context, "0790000000", "Dubai", "AE", "Dubai", "00", "Marina",
                "12", "Home", "Tower 5", r));
        addToCart(context, "201", "2");
        addToCart(context, "301", "10");
        String paid = order();
        answer(r -> new BusinessManager().ConfirmPaymentApi(context, r));
        addToCart(context, "102", "1");
        // The second order is never confirmed, so it stays awaiting payment.
        String open = order();

        Activity main = launch();
        main.findViewById(R.id.action_more).performClick();
        waitFor(() -> fragment(main, MoreFragment.class) != null);
        main.findViewById(R.id.myOrders).performClick();
        // Waiting for exactly two children makes sure both orders are bound before the text is
        // compared.
        waitFor(() -> fragment(main, MyOrderFragment.class) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() == 2);

        String today = LocalDate.now().toString();
        // (25 + 2) * 1.05 and (60 + 5 + 2) * 1.05
        assertEquals("Order ID: " + open.substring(4) + "\n" + today + "\nStatus: Awaiting payment\n"
                        + "Pocket Album ( X 1 ) \n25.00 AED\n2.00\nTotal: 28.35 AED\n"
                        + "Order ID: " + paid.substring(4) + "\n" + today + "\nStatus: Paid\n"
                        + "Canvas 30x40 ( X 2 ) \n60.00 AED\nPrints 10x15 ( X 10 ) \n5.00 AED\n2.00\nTotal: 70.35 AED\n",
                texts(main.findViewById(R.id.recycler_view)));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // status 1: two blue circles; status 2: three
        assertEquals(R.drawable.blue_cir, circle(list.getChildAt(0), R.id.sec));
        assertEquals(R.drawable.gray_cir, circle(list.getChildAt(0), R.id.third));
        assertEquals(R.drawable.blue_cir, circle(list.getChildAt(1), R.id.third));
    }
}
