package com.mimevo.carmel.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeBrowseTest extends ShopTest {

    /** Taps the picture of the slide whose title is shown. */
    private static void clickSlide(Activity home, String title) {
        ViewPager pager = home.findViewById(R.id.imagesViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (findText(page, title) != null) {
                page.findViewById(R.id.sliderImageView).performClick();
            }
        }
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void homeShowsSlidesAndTypesThatOpenTheirItems() throws Exception {
        signIn("maya");
        grantPermissions();
        Activity home = launch();
        waitFor(() -> screen(home).contains("Photo Prints") && screen(home).contains("New canvas sizes"));

        clickText(home.getWindow().getDecorView(), "Photo Prints");
        waitFor(() -> screen(home).contains("Prints 13x18"));
        assertTrue(screen(home).contains("Prints 10x15"));
        assertFalse(screen(home).contains("Canvas 30x40"));

        home.onBackPressed();
        waitFor(() -> screen(home).contains("New canvas sizes"));
        clickSlide(home, "New canvas sizes");
        waitFor(() -> screen(home).contains("Canvas 50x70"));
        assertFalse(screen(home).contains("Pocket Album"));

        home.onBackPressed();
        waitFor(() -> screen(home).contains("Make your classic album"));
        clickSlide(home, "Make your classic album");
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageUploadMainActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("101", picker.getStringExtra("item_id"));
        assertEquals(20, picker.getIntExtra("min", 0));
        assertEquals(40, picker.getIntExtra("limit", 0));
        // the album pages screen later reads the item's price and title that the tap keeps
        assertEquals("45.00", ProductSubRecyclerViewAdapter.price);
    }

    @Test
    public void signedOutItemAndSlideTapsOpenLogin() throws Exception {
        grantPermissions();
        Activity home = launch();
        waitFor(() -> screen(home).contains("Photo Albums") && screen(home).contains("Make your classic album"));
        clickSlide(home, "Make your classic album");
        assertEquals(LoginActivity.class, next().getClass());

        clickText(home.getWindow().getDecorView(), "Photo Albums");
        waitFor(() -> screen(home).contains("Pocket Album"));
        clickText(home.getWindow().getDecorView(), "Pocket Album");
        assertEquals(LoginActivity.class, next().getClass());
    }
}
