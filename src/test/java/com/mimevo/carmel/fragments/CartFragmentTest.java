/*
 * Drives the Cart tab of the signed-in app against the test server and checks what it shows and
 * does. Each test signs in, fills the server cart through addToCart, then opens the tab with
 * openCart and reads the fragment's view as text. The fragment helper finds a shown screen by
 * type, and badges reads the Cart tab's label and count from the bottom navigation. The checks
 * cover listed lines, the empty state, deletion behind a confirm dialog, and check-out through
 * address choice to the payment activity's request.
 */
package com.mimevo.carmel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.models.RecentOrderModel;
import com.mimevo.carmel.models.UserCartModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The qualifier gives the screen 1200dp of height, which the tests lean on when they read every
 * cart row's text from the laid-out views.
 */
@Config(qualifiers = "h1200dp")
public class CartFragmentTest extends ShopTest {

    /**
     * The Robolectric application serves as the context for the direct BusinessManager calls that
     * set up and check server state.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Puts an item into the server cart as CanvasActivity does. */
    public static void addToCart(Context context, String itemId, String qty) throws InterruptedException {
        // Only the item id and quantity vary: every other argument is fixed, including an empty
        // "[]" list, the "6", empty strings and a one-page description with no images.
        answer(r -> new BusinessManager().addUserCart(context, itemId, "[]", "6", "", "", "",
                "{\"PageIndex\":\"1\",\"PageType\":\"\",\"PageImages\":[]}", qty, r));
    }

    /** Launches the app and opens the Cart tab until its list has loaded. */
    public static Activity openCart() throws Exception {
        // The app is launched first so the bottom navigation exists before the Cart tab is tapped.
        Activity main = launch();
        main.findViewById(R.id.action_product).performClick();
        // This waits only for the fragment's view and the list's adapter, not for rows, so callers
        // still wait for the text they expect.
        waitFor(() -> fragment(main, CartFragment.class) != null
                && ((RecyclerView) main.findViewById(R.id.cartRecyclerView)).getAdapter() != null);
        return main;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity main, Class<T> type) {
        // The first match is returned, so with two shown fragments of one type the earlier one in
        // the manager's list wins.
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            // A fragment with no view is skipped, which keeps callers' waitFor loops polling until
            // the screen is really built.
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        // Null means no shown fragment of that type yet, and the callers' waits treat it as "not
        // yet".
        return null;
    }

    /**
     * The result is the tab's texts joined with newlines: "Cart\n" alone when no count is set,
     * "Cart\n2\n" when the count is 2.
     */
    private String badges(Activity main) {
        // the Cart item of the bottom navigation's menu view
        return texts(((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(1));
    }

    @Test
    public void cartShowsEachLineWithSubtotalDeliveryTotalAndTabBadge() throws Exception {
        signIn("sara");
        addToCart(context, "201", "2");
        addToCart(context, "101", "1");

        Activity main = openCart();
        View cart = fragment(main, CartFragment.class).getView();
        waitFor(() -> texts(cart).contains("Classic Album"));

        String shown = texts(cart);
        // Each line reads name, " X " and quantity, image count and line price: 2 of the canvas
        // make 60.00 AED, that is 30 each.
        assertTrue(shown, shown.contains("Canvas 30x40\n X 2\nFor 2 images\n60.00 AED\n"));
        assertTrue(shown, shown.contains("Classic Album\n X 1\nFor 1 images\n45.00 AED\nContinue shopping\n"));
        // subtotal 60 + 45, delivery 2.00, total (105 + 2) * 1.05
        assertTrue(shown, shown.endsWith("+ 2.00\n105.00 AED\n112.35 AED\nCheck out\n"));
        // CartFragment's count replaces the one MainActivity put on the Cart tab
        assertEquals("Cart\n2\n", badges(main));
    }

    @Test
    public void emptyCartShowsTheEmptyViewThatLeadsHome() throws Exception {
        signIn("sara");

        Activity main = openCart();
        View cart = fragment(main, CartFragment.class).getView();
        // The empty view only appears once the empty cart has loaded, so the assertions below wait
        // on it.
        waitFor(() -> cart.findViewById(R.id.noData).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, cart.findViewById(R.id.cartDetails).getVisibility());
        assertEquals("Your cart is empty. Continue shopping\n", texts(cart));
        assertEquals("Cart\n", badges(main));
        // The empty view works as a link: tapping it must bring HomeFragment up with a view.
        cart.findViewById(R.id.noData).performClick();
        waitFor(() -> fragment(main, HomeFragment.class) != null);
    }

    @Test
    public void removingALineAsksThenReloadsTheCartWithoutIt() throws Exception {
        signIn("sara");
        addToCart(context, "201", "1");
        addToCart(context, "102", "1");
        Activity main = openCart();
        View cart = fragment(main, CartFragment.class).getView();
        waitFor(() -> texts(cart).contains("Pocket Album"));

        RecyclerView list = cart.findViewById(R.id.cartRecyclerView);
        // Child 0 is the Canvas 30x40 line, as the wait below for that name to vanish shows.
        list.getChildAt(0).findViewById(R.id.deleteCart).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.are_u_sure), shadowOf(confirm).getMessage().toString());
        // Nothing is removed until the positive button of the confirm dialog is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> !texts(cart).contains("Canvas 30x40"));
        assertTrue(texts(cart).contains("Pocket Album\n X 1\nFor 1 images\n25.00 AED\n"));
        // Subtotal is the Pocket Album's 25.00, and the total is (25 + 2.00 delivery) * 1.05 =
        // 28.35.
        assertTrue(texts(cart).contains("25.00 AED\n28.35 AED\n"));
        assertEquals("Cart\n1\n", badges(main));
        // Asking the server directly checks the line was removed there, not only from the list on
        // screen.
        UserCartModel left = (UserCartModel) answer(r -> new BusinessManager().getUserCart(context, r));
        assertEquals(1, left.getData().getCarts().size());
    }

    @Test
    public void checkOutOrdersTheCartToTheChosenAddressAndStartsThePayment() throws Exception {
        LoginRegisterModel user = signIn("sara");
        addToCart(context, "201", "2");
        // Two addresses are stored so the test can pick the second one and check that the choice,
        // not the first row, reaches the payment request.
        answer(r -> new BusinessManager().addUserAddress(context, "0790000000", "Dubai", "AE", "Dubai", "00", "Marina",
                "12", "Home", "Tower 5", r));
        answer(r -> new BusinessManager().addUserAddress(context, "0791111111", "Sharjah", "AE", "Sharjah", "00", "Nahda",
                "7", "Office", "Block B", r));
        Activity main = openCart();
        main.findViewById(R.id.checkOutButton).performClick();
        // Both address rows must be laid out before a row is tapped or read.
        waitFor(() -> fragment(main, SelectAddressFragment.class) != null
                && ((RecyclerView) fragment(main, SelectAddressFragment.class).getView()
                .findViewById(R.id.recyclerViewMainFragment)).getChildCount() == 2);
        View select = fragment(main, SelectAddressFragment.class).getView();
        assertTrue(texts(select).startsWith("Home\nDubai\n12\nMarina\nTower 5\n0790000000\nOffice\nSharjah\n7\nNahda\nBlock B\n0791111111\n"));

        RecyclerView addresses = select.findViewById(R.id.recyclerViewMainFragment);
        // Child 1 is the Office address in Sharjah, so billing below must carry Sharjah.
        addresses.getChildAt(1).performClick();
        // the rebind shows the chosen address's check alone
        waitFor(() -> !addresses.isLayoutRequested());
        // editDeleteAction serves as the row's check mark here, so only the tapped row shows it.
        assertEquals(View.INVISIBLE, addresses.getChildAt(0).findViewById(R.id.editDeleteAction).getVisibility());
        assertEquals(View.VISIBLE, addresses.getChildAt(1).findViewById(R.id.editDeleteAction).getVisibility());
        select.findViewById(R.id.checkOutButton).performClick();
        // Check-out must first place the order on the server and then start the payment screen, so
        // the test waits for the started intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent payment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.telr.mobile.sdk.activty.WebviewActivity", payment.getComponent().getClassName());
        assertEquals("com.mimevo.carmel.activities.FailedTransationActivity", payment.getStringExtra("failedClass"));
        // The request extra is turned into JSON with Gson so its nested fields can be read without
        // knowing its class.
        JsonObject request = new Gson().toJsonTree(payment.getSerializableExtra("com.telr.mobile.sdk.MESSAGE")).getAsJsonObject();
        RecentOrderModel.Datum order = ((RecentOrderModel) answer(r -> new BusinessManager()
                .userRecentOrders(context, user.getData().getId(), r))).getData().get(0);
        // Two canvases at 30.00 make 60.00, and (60 + 2.00 delivery) * 1.05 = 65.10.
        assertEquals("65.10", order.getOrderAmount());
        JsonObject tran = request.getAsJsonObject("tran");
        assertEquals(order.getOrderAmount(), tran.get("amount").getAsString());
        String paymentId = SharedPreferencesHelper.getSharedPreferencesString(context, "payment_id", "");
        // The stored payment id is "ORD-" plus the new order's id, and the same string is sent as
        // the transaction's cartid.
        assertEquals("ORD-" + order.getOrderId(), paymentId);
        assertEquals(paymentId, tran.get("cartid").getAsString());
        // Billing takes city, country, region and line1 from the chosen Sharjah address, not from
        // the first one.
        assertEquals("{\"city\":\"Sharjah\",\"country\":\"AE\",\"region\":\"Sharjah\",\"line1\":\"Block B\"}",
                request.getAsJsonObject("billing").get("address").toString());
        assertEquals(user.getData().getId(), request.getAsJsonObject("app").get("user").getAsString());
        assertEquals("sara@example.com", request.getAsJsonObject("billing").get("email").getAsString());
    }
}
