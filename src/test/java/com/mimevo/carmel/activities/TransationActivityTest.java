/*
 * Takes a signed-in user from cart to checkout to the payment result screens, and checks what each
 * screen shows and where its buttons lead. pay() builds the order and returns the result screen,
 * while the payment SDK's static paid flag decides the answer. order() reads the user's newest
 * order back from the server. Shared state across steps is the user from sign-in and the intent of
 * the result screen, kept so a test can start it again.
 */
package com.mimevo.carmel.activities;

import static com.mimevo.carmel.fragments.CartFragmentTest.addToCart;
import static com.mimevo.carmel.fragments.CartFragmentTest.fragment;
import static com.mimevo.carmel.fragments.CartFragmentTest.openCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.fragments.HomeFragment;
import com.mimevo.carmel.fragments.MyOrderFragment;
import com.mimevo.carmel.fragments.SelectAddressFragment;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.models.RecentOrderModel;
import com.telr.mobile.sdk.activty.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TransationActivityTest extends ShopTest {

    /**
     * Each helper that talks to the server uses the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by pay(); order() needs it for the user's id.
     */
    private LoginRegisterModel user;
    /**
     * The result screen's intent, kept so it can be started a second time.
     */
    private Intent result;

    @After
    public void unpaid() {
        WebviewActivity.paid = false;
    }

    /** Signs in, fills the cart, checks out to the first address and lets the payment stand-in answer. */
    private Activity pay() throws Exception {
        user = signIn("sara");
        addToCart(context, "202", "1");
        // answer waits for the callback, so the address exists before checkout lists it.
        answer(r -> new BusinessManager().addUserAddress(context, "0790000000", "Dubai", "AE", "Dubai", "00", "Marina",
                "12", "Home", "Tower 5", r));
        Activity main = openCart();
        main.findViewById(R.id.checkOutButton).performClick();
        // Checkout first shows the address list; its own check-out button is only pressed once
        // "Tower 5" has loaded.
        waitFor(() -> fragment(main, SelectAddressFragment.class) != null);
        View select = fragment(main, SelectAddressFragment.class).getView();
        waitFor(() -> texts(select).contains("Tower 5"));
        select.findViewById(R.id.checkOutButton).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Starts the payment activity that checkout asked for; it answers with the result screen.
        start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // peek leaves the result screen's intent in the queue for next() and keeps a copy for
        // reuse.
        result = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next();
    }

    private RecentOrderModel.Datum order() {
        try {
            // Index 0 is taken as the order just placed; the list's order comes from the server.
            return ((RecentOrderModel) answer(r -> new BusinessManager().userRecentOrders(context, user.getData().getId(), r)))
                    .getData().get(0);
        } catch (InterruptedException e) {
            // Wrapping the InterruptedException lets order() run inside waitFor lambdas, which
            // cannot throw it.
            throw new AssertionError(e);
        }
    }

    /** Taps the button that shows the given text, and returns the activity it starts. */
    private static Activity tap(Activity activity, int text) throws Exception {
        find(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
        return next();
    }

    private static View find(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return root;
        }
        // Searches depth first and returns the first Button whose text matches exactly; a
        // non-group view ends its branch.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void showsOrders(Activity main, String orderId) throws InterruptedException {
        // The orders fragment loads its list from the server, so the fragment and the order text
        // are both waited for.
        waitFor(() -> fragment(main, MyOrderFragment.class) != null
                && texts(fragment(main, MyOrderFragment.class).getView()).contains(orderId));
    }

    @Test
    public void declinedPaymentShowsTheDeclineAndLeadsToMainOrTheOrders() throws Exception {
        Activity failed = pay();

        assertTrue(failed instanceof FailedTransationActivity);
        RecentOrderModel.Datum order = order();
        // The whole screen text is compared, so any extra or missing view changes the result.
        assertEquals("Payment failed : ORD-" + order.getOrderId() + " \nDeclined\nRetry\nClose\n",
                texts(failed.getWindow().getDecorView()));
        // A declined payment leaves the order at "Awaiting payment".
        assertEquals("Awaiting payment", order.getStatus());

        // Retry finishes the failure screen and opens the orders list.
        Activity orders = tap(failed, R.string.retry);
        assertTrue(failed.isFinishing());
        showsOrders(orders, "Order ID: " + order.getOrderId());

        // The kept intent opens the failure screen again, to check Close.
        Activity again = start(result);
        Activity home = tap(again, R.string.close);
        assertTrue(again.isFinishing());
        waitFor(() -> fragment(home, HomeFragment.class) != null);
        // Close leads to the home fragment without the orders list.
        assertNull(fragment(home, MyOrderFragment.class));
    }

    @Test
    public void paidPaymentIsConfirmedStoredAndCloseOpensTheOrders() throws Exception {
        WebviewActivity.paid = true;
        Activity success = pay();

        assertTrue(success instanceof SuccessTransationActivity);
        String paymentId = "ORD-" + order().getOrderId();
        assertEquals("Payment successful : " + paymentId + "\nClose\n", texts(success.getWindow().getDecorView()));
        // The status turns to "Paid" after the screen shows, so it is polled.
        waitFor(() -> order().getStatus().equals("Paid"));
        // The success screen stores the "ORD-" reference, which a later pay again reads.
        assertEquals(paymentId, context.getSharedPreferences("telr", 0).getString("ref", ""));

        Activity orders = tap(success, R.string.close);
        assertTrue(success.isFinishing());
        showsOrders(orders, "Status: Paid");
    }

    @Test
    public void anErrorTextInsteadOfAStatusIsShown() throws Exception {
        // With a paymentResponse text and no status, the screen shows that text after "Payment
        // failed :".
        Activity failed = start(new Intent(context, FailedTransationActivity.class).putExtra("paymentResponse", "Card expired"));
        assertEquals("Payment failed : Card expired\nRetry\nClose\n", texts(failed.getWindow().getDecorView()));
    }
}
