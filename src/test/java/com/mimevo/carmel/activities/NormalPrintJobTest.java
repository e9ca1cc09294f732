/*
 * Prices two of three device photos in the prints picker and sends them to the cart. It reuses
 * AlbumJobTest's openPicker, tap and confirmAndWaitForHome helpers and checks the picker's
 * counter, price per photo and total.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;

import org.junit.Test;

public class NormalPrintJobTest extends ShopTest {

    @Test
    public void printsArePricedAndAddedToTheCart() throws Exception {
        signIn("maya");
        grantPermissions();
        devicePhotos(3);
        Activity picker = AlbumJobTest.openPicker("Photo Prints", "Prints 10x15");
        assertEquals(ImageUploadNormalPrint.class, picker.getClass());
        // With three photos, places 0 and 2 are photo 2 and photo 0, in the newest-first order.
        AlbumJobTest.tap(picker, 0, 2);
        String counter = texts(picker.findViewById(R.id.counterLimit));
        // The total is count times unit price: 2 × 0.50 gives "1.0 AED".
        assertTrue(counter, counter.contains("( 2 )") && counter.contains("Price per image: 0.50 AED")
                && counter.contains("Total price: 1.0 AED"));

        picker.findViewById(R.id.addToCart).performClick();
        Activity prints = start(shadowOf(picker).getNextStartedActivityForResult().intent);
        assertEquals(CustomizationNormalPrintActivity.class, prints.getClass());
        prints.findViewById(R.id.addToCartButton).performClick();
        AlbumJobTest.confirmAndWaitForHome();
        String cart = cart();
        // Item 301 is sent with quantity 2 and both chosen photos, found by their underscored file
        // names.
        assertTrue(cart, cart.contains("\"itemId\":\"301\"") && cart.contains("\"qty\":2") && cart.contains("_photo2.png") && cart.contains("_photo0.png"));
    }
}
