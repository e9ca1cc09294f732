/*
 * Checks the launcher's home screen: type and slide taps that open item lists or the picker, login
 * for signed-out users, asking again after refused permissions, and the slider's timing. A last
 * test binds several list adapters twice per row, once to a new holder and once to a reused one,
 * to catch rows that keep an earlier row's price or label. Screens are compared by their visible
 * text through the shared texts helper.
 */
package com.mimevo.carmel.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.activities.LoginActivity;
import com.mimevo.carmel.models.CheckOutModel;
import com.mimevo.carmel.models.MainCatigoryModel;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeBrowseTest extends ShopTest {

    /** Taps the picture of the slide whose title is shown. */
    private static void clickSlide(Activity home, String title) {
        ViewPager pager = home.findViewById(R.id.imagesViewPager);
        // Only pages the pager has laid out are children, so a slide far from the current one may
        // not be found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (findText(page, title) != null) {
                page.findViewById(R.id.sliderImageView).performClick();
            }
        }
    }

    private static String started() {
        // Removes the intent from the queue, so each call checks the next activity that was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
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
        // After tapping a type, only that type's items are shown.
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
        // The slide's item is 101 with a minimum of 20 and a limit of 40 photos.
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
        // Without sign-in, both slide and item taps open LoginActivity instead of the picker.
        assertEquals(LoginActivity.class, next().getClass());

        clickText(home.getWindow().getDecorView(), "Photo Albums");
        waitFor(() -> screen(home).contains("Pocket Album"));
        clickText(home.getWindow().getDecorView(), "Pocket Album");
        assertEquals(LoginActivity.class, next().getClass());
    }

    /** Answers the permission request that the last tap made as a user who refuses them does. */
    private static void refuse(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The permission request is a startActivityForResult intent on the shadow, so it is
        // answered through receiveResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // All three permissions are answered as denied, in the same order as the names array.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slideAndItemTapsAskAgainAfterARefusal() throws Exception {
        signIn("maya");
        Activity home = launch();
        waitFor(() -> screen(home).contains("Make your classic album"));
        clickSlide(home, "Make your classic album");
        refuse(home);
        // After granting, the same tap must go straight to the picker.
        grantPermissions();
        clickSlide(home, "Make your classic album");
        assertEquals(ImageUploadMainActivity.class.getName(), started());

        // Refusing one permission again makes the item tap ask once more before opening the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickText(home.getWindow().getDecorView(), "Photo Albums");
        waitFor(() -> screen(home).contains("Pocket Album"));
        clickText(home.getWindow().getDecorView(), "Pocket Album");
        refuse(home);
        grantPermissions();
        clickText(home.getWindow().getDecorView(), "Pocket Album");
        assertEquals(ImageUploadMainActivity.class.getName(), started());
    }

    @Test
    public void sliderTurnsOnceEachDelayAfterARebindAndStopsWhenHomeIsLeft() throws Exception {
        Activity home = launch();
        waitFor(() -> screen(home).contains("New canvas sizes"));
        ViewPager pager = home.findViewById(R.id.imagesViewPager);
        int[] turns = {0};
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        PagerAdapter slides = pager.getAdapter();
        ((RecyclerView) home.findViewById(R.id.recyclerViewMainFragment)).getAdapter().notifyDataSetChanged();
        // A notifyDataSetChanged rebinds the row holding the slider, which sets a new pager
        // adapter; waiting for it makes the count start after the rebind.
        waitFor(() -> pager.getAdapter() != slides);
        turns[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Two turns in eight seconds: a second timer left running after the rebind would give
        // more.
        assertEquals(2, turns[0]);

        clickText(home.getWindow().getDecorView(), "Photo Prints");
        waitFor(() -> screen(home).contains("Prints 13x18"));
        turns[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Once home shows a type's items, the slider must not turn.
        assertEquals(0, turns[0]);
    }

    private static MainCatigoryModel.Item item(String name, String price, String discountedPrice, int count) {
        MainCatigoryModel.Item item = new MainCatigoryModel.Item();
        item.setName(name);
        item.setPrice(price);
        item.setDiscountedPrice(discountedPrice);
        item.setAvailableCount(count);
        // A count of 0 marks the item as pre-order, which the search adapter labels.
        item.setIs_preorder(count == 0);
        return item;
    }

    /** Binds each row to a new holder and to one holder that is reused, as a scrolled list does; returns the rows' texts. */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView.Adapter adapter) {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One holder is bound to every row in turn, as scrolling reuses views.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder fresh = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(fresh, i);
            adapter.bindViewHolder(reused, i);
            // A field that bind leaves unset shows the earlier row's value in the reused holder,
            // and the texts then differ.
            assertEquals(texts(fresh.itemView), texts(reused.itemView));
            rows.append(texts(reused.itemView));
        }
        return rows.toString();
    }

    @Test
    public void reusedRowsShowTheirOwnPricesAndLabels() {
        Context context = RuntimeEnvironment.getApplication();
        List<MainCatigoryModel.Item> items = Arrays.asList(item("Canvas 30x40", "30.00", "30.00", 20),
                item("Canvas 50x70", "55.00", "44.00", 20), item("Poster", "0.00", "0.00", 0), item("Canvas 50x70", "55.00", "44.00", 20));
        rows(new SeeAllAdapter(context, items));
        rows(new MainNewsAdapter(context, items, new RecyclerView(context)));
        rows(new SectionListDataAdapter(context, items, ""));
        rows(new ProductSectionListDataAdapter(context, items, ""));
        rows(new WishListRecyclerViewAdapter(context, items));
        // The zero-count Poster row shows "Pre-order" before its name.
        assertTrue(rows(new SearchRecyclerViewAdapter(context, items)).contains("Pre-order\nPoster\n"));

        // Gson accepts unquoted keys and single quotes here because it parses leniently.
        CheckOutModel.Item line = new Gson().fromJson("{name: 'Canvas 50x70', total: '110.00', quantity: '2', discountPrice: '88.00'}", CheckOutModel.Item.class);
        // The invoice row shows name, quantity, total and discount price, in that order.
        assertEquals("Canvas 50x70\n2\n110.00\n88.00\n", rows(new InvoiceRecyclerViewAdpater(context, Collections.singletonList(line))));
    }
}
