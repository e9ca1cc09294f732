/*
 * Runs the demo payment screen against the payment SDK's WebviewActivity, whose static paid flag
 * decides the answer. A first payment is declined, a second succeeds and stores its reference, and
 * Pay again must send a continuation transaction that reuses that reference. Requests are read
 * back through Gson from the SDK message extra.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.telr.mobile.sdk.activty.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class Main2ActivityTest extends ShopTest {

    @After
    public void unpaid() {
        // paid is static and so outlives a test; resetting it keeps later tests starting declined.
        WebviewActivity.paid = false;
    }

    @Test
    public void demoPaymentIsDeclinedThenPaidThenChargedAgainWithTheStoredReference() throws Exception {
        Activity demo = start(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        ((TextView) demo.findViewById(R.id.text_amount)).setText("350");

        button(demo, R.string.pay).performClick();
        Intent pay = shadowOf(demo).getNextStartedActivity();
        // The typed amount, "350", is sent unchanged in the transaction part.
        assertEquals("350", tran(pay).get("amount").getAsString());
        start(pay);
        // Starting the payment page with paid false leads to the failure screen with the
        // "Declined" text.
        Activity failed = next();
        assertTrue(failed instanceof FailedTransationActivity);
        assertTrue(texts(failed.getWindow().getDecorView()).contains("Declined"));

        WebviewActivity.paid = true;
        button(demo, R.string.pay).performClick();
        start(shadowOf(demo).getNextStartedActivity());
        Activity success = next();
        assertTrue(success instanceof SuccessTransationActivity);
        // The success screen stores the transaction reference under "ref" in the "telr"
        // preferences.
        String ref = success.getSharedPreferences("telr", 0).getString("ref", null);

        button(demo, R.string.pay_again).performClick();
        JsonObject again = tran(shadowOf(demo).getNextStartedActivity());
        // Pay again sends a "cont" transaction carrying the stored reference instead of a new card
        // payment.
        assertEquals("cont", again.get("clazz").getAsString());
        assertEquals(ref, again.get("ref").getAsString());
    }

    /** The transaction part of the request handed to the payment page, as the SDK would send it. */
    private static JsonObject tran(Intent pay) {
        // Gson turns the serializable message into a JSON tree, so fields are read by name without
        // its class.
        return new Gson().toJsonTree(pay.getSerializableExtra("com.telr.mobile.sdk.MESSAGE")).getAsJsonObject().getAsJsonObject("tran");
    }

    private static Button button(Activity activity, int text) {
        // Looks only at direct children of the layout root, so a button nested deeper is not
        // found.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(activity.getString(text))) {
                return (Button) child;
            }
        }
        // Failing with the button text makes a missing or renamed button clear in the test report.
        throw new AssertionError("no button " + activity.getString(text));
    }
}
