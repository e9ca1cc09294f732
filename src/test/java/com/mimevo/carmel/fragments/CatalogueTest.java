/*
 * Opens catalogue screens one at a time inside ImageUploadMainActivity and checks what they show
 * and where taps lead. The show helper launches the app once per test, keeps the started
 * ImageUploadMainActivity in host, and swaps fragments into its main_fragment container. tap finds
 * a row by its text, clicks the whole row, and waits for the next screen to resume. waitFor lets
 * queued work run until a check holds, while step runs the main looper one task at a time so
 * passing states are caught. The tests cover browsing, item details with the local cart and wish
 * list, search, paging failure and argument handling.
 */
package com.mimevo.carmel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LookupsModel;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.utilities.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The catalogue screens that nothing opens, shown through ImageUploadMainActivity's own
 * changeFragmentMethod, whose activity their adapters cast their context to.
 */
public class CatalogueTest extends ShopTest {

    /**
     * Null at the start of each test, since JUnit makes a new instance per test; the first show
     * fills it and later shows reuse it.
     */
    private ImageUploadMainActivity host;

    @Test
    public void browseCategorySubcategoryTypeToTheLastPage() throws Exception {
        // Albums, Hard cover and Square are tapped in turn, going from category to subcategory to
        // type, each tap waiting for the next screen.
        show(ProductFragment.newInstance());
        tap("Albums");
        tap("Hard cover");
        tap("Square");
        ProductItemFragment items = (ProductItemFragment) shown();
        // isData turning false means paging has stopped, so the single Classic Album is the whole
        // list, not only its first page.
        waitFor(() -> !items.isData);
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("Classic Album", ((TextView) list().getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void itemListsOfCategoryAndSubcategory() throws Exception {
        show(ProductItemFragment.newInstance("2", "category"));
        // The category holds four items and the subcategory two, and the second screen must not
        // show the canvas items.
        waitFor(() -> screen().contains("Canvas 30x40") && screen().contains("Prints 13x18") && list().getAdapter().getItemCount() == 4);
        show(ProductItemFragment.newInstance("3", "subCategory"));
        waitFor(() -> screen().contains("Prints 10x15") && !screen().contains("Canvas") && list().getAdapter().getItemCount() == 2);
    }

    @Test
    public void itemDetailsQuantityLocalCartWishListAndBuyNow() throws Exception {
        show(ProductItemFragment.newInstance("1", "item"));
        tap("Classic Album");
        assertTrue(shown() instanceof ItemDetailsFragment);
        assertTrue(screen().contains("45.00 JOD"));
        // From a quantity of 1, plus, plus, minus leaves 2, which the cartNumber field must show.
        click(R.id.cartPlus);
        click(R.id.cartPlus);
        click(R.id.cartMinus);
        assertEquals("2", ((TextView) host.findViewById(R.id.cartNumber)).getText().toString());
        // Adding stores the item with QTY 2 in the local cart, and the badge value counts distinct
        // items, so it reads "1".
        click(R.id.addToCart);
        click(R.id.addToWishListImageView);
        List<MainCatigoryModel.Item> cart = SharedPreferencesHelper.getBookmarkList(host, SharedPrefConstants.cartObjects);
        assertEquals(2, cart.get(0).getQTY());
        assertEquals("1", SharedPreferencesHelper.getSharedPreferencesString(host, SharedPrefConstants.badgeValue, ""));
        assertEquals("101", SharedPreferencesHelper.getBookmarkList(host, SharedPrefConstants.wishList).get(0).getItemId());

        // Buy now adds the shown quantity again to the same line: 2 + 2 gives one line with QTY 4,
        // not a second line.
        click(R.id.buyNowTextView);
        waitFor(() -> shown() instanceof CartFragment);
        cart = SharedPreferencesHelper.getBookmarkList(host, SharedPrefConstants.cartObjects);
        assertEquals(1, cart.size());
        assertEquals(4, cart.get(0).getQTY());
    }

    @Test
    public void wishListAndSeeAllOpenTheItemDetails() throws Exception {
        show(WishListFragment.newInstance(null));
        // With an empty wish list the noData view is shown.
        assertEquals(View.VISIBLE, host.findViewById(R.id.noData).getVisibility());

        show(ProductItemFragment.newInstance("1", "item"));
        tap("Classic Album");
        click(R.id.addToWishListImageView);
        show(WishListFragment.newInstance(null));
        tap("Classic Album");
        assertTrue(shown() instanceof ItemDetailsFragment);
        // Tapping the heart again on an item already in the wish list removes it, which leaves the
        // stored list empty.
        click(R.id.addToWishListImageView);
        assertTrue(SharedPreferencesHelper.getBookmarkList(host, SharedPrefConstants.wishList).isEmpty());

        // see-all is given a group of GetGroupedItems, as its adapters would
        List<MainCatigoryModel> groups = new ArrayList<>();
        // The grouped items come from the server through a plain callback; a failure adds nothing,
        // so the wait below would time out.
        new BusinessManager().getGroupedItems(host, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                groups.add((MainCatigoryModel) response);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        waitFor(() -> !groups.isEmpty());
        // Group 0's second entry holds the four canvas items that see-all lists.
        show(SeeAllFragment.newInstance(groups.get(0).getData().get(1).getItems()));
        assertEquals(4, list().getAdapter().getItemCount());
        tap("Canvas 50x70");
        assertTrue(screen().contains("55.00 JOD"));
    }

    @Test
    public void searchWithSuggestionsAndWithNoMatch() throws Exception {
        show(SearchFragment.newInstance());
        // The search screen hides the shared toolbar, and opening item details from it brings the
        // toolbar back.
        assertEquals(View.GONE, ImageUploadMainActivity.toolbar.getVisibility());
        // The first visit stores the search indices in shared preferences, and the second visit
        // reads its suggestions from them.
        waitFor(() -> SharedPreferencesHelper.getSharedPreferencesString(host, SharedPrefConstants.searchIndexs, "").contains("Classic Album"));
        // the suggestions come from the indices cached by an earlier visit
        show(SearchFragment.newInstance());
        AutoCompleteTextView search = host.findViewById(R.id.search_edittext_auto);
        // Robolectric's window has no focus: it neither tracks the focused field nor shows the drop-down itself
        shadowOf(host).setCurrentFocus(search);
        search.setText("pocket");
        // "pocket" must narrow the suggestions to exactly one before the drop-down is shown.
        waitFor(() -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        // Committing the single suggestion runs the search as choosing it from the drop-down
        // would.
        search.onCommitCompletion(new CompletionInfo(0, 0, (CharSequence) search.getAdapter().getItem(0)));
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 1);
        tap("Pocket Album");
        assertTrue(shown() instanceof ItemDetailsFragment);
        assertEquals(View.VISIBLE, ImageUploadMainActivity.toolbar.getVisibility());

        show(SearchFragment.newInstance());
        TextView again = host.findViewById(R.id.search_edittext_auto);
        again.setText("poster");
        // The search key action searches without a suggestion; "poster" matches nothing, so the
        // empty text shows and the list is hidden.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> host.findViewById(R.id.noDataTextview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.recyclerViewSearchFragment).getVisibility());
    }

    @Test
    public void eachScreenShowsWhatItWasOpenedWithThoughAnotherWasMadeAfterIt() throws Exception {
        ProductItemFragment canvas = ProductItemFragment.newInstance("2", "category");
        // A second instance is made and never shown, so the check below proves the shown screen
        // keeps the arguments of the instance it was made from.
        ProductItemFragment.newInstance("3", "subCategory");
        show(canvas);
        waitFor(() -> screen().contains("Canvas 30x40"));

        SubProductItemsFragment albums = SubProductItemsFragment.newInstance("1");
        SubProductItemsFragment.newInstance("2");
        show(albums);
        waitFor(() -> screen().contains("Classic Album"));

        // Lookup categories give the subcategory and item-type lists that the next screens are
        // built from, taking entry 0 and making an entry-1 instance after it.
        List<LookupsModel.ItemCategory> lookups = ((LookupsModel) answer(r -> new BusinessManager().getAllLookupsItems(host, r)))
                .getData().getItemCategories();
        SubProductFragment subcategories = SubProductFragment.newInstance(lookups.get(0).getItemSubcategories());
        SubProductFragment.newInstance(lookups.get(1).getItemSubcategories());
        show(subcategories);
        assertTrue(screen().contains("Hard cover"));
        SubOFSubProductFragment types = SubOFSubProductFragment.newInstance(lookups.get(0).getItemSubcategories().get(0).getItemTypes());
        SubOFSubProductFragment.newInstance(lookups.get(1).getItemSubcategories().get(0).getItemTypes());
        show(types);
        assertTrue(screen().contains("Pocket"));

        List<MainCatigoryModel.Datum> groups = ((MainCatigoryModel) answer(r -> new BusinessManager().getGroupedItems(host, r))).getData();
        SeeAllFragment seeAll = SeeAllFragment.newInstance(groups.get(0).getItems());
        SeeAllFragment.newInstance(groups.get(1).getItems());
        show(seeAll);
        assertTrue(screen().contains("Pocket Album"));
    }

    @Test
    public void anItemWithNoDiscountShowsNoDiscountBadge() throws Exception {
        MainCatigoryModel.Item item = new MainCatigoryModel.Item();
        item.setItemId("101");
        item.setName("Classic Album");
        item.setPrice("45.00");
        item.setDiscountedPrice("0.00");
        item.setAvailableCount(50);
        show(ItemDetailsFragment.newInstance(item));
        assertTrue(screen().contains("45.00 JOD"));
        assertEquals(View.GONE, host.findViewById(R.id.LinearPercentage).getVisibility());
    }

    @Test
    public void aNextPageThatFailsTakesItsLoadingRowAwayAndBackReloadsFromPageOne() throws Exception {
        ProductItemFragment canvas = ProductItemFragment.newInstance("2", "category");
        show(canvas);
        // page 1 has all four, page 2 none, which ends the paging
        waitFor(() -> !canvas.isData && canvas.mainNewsAdapter.getItemCount() == 4);
        show(PointsFragment.newInstance());
        host.getSupportFragmentManager().popBackStack();
        // Coming back from PointsFragment reloads from page one: had it appended, the count would
        // be eight, not four.
        waitFor(() -> shown() == canvas && !canvas.isData && canvas.mainNewsAdapter.getItemCount() == 4);
        assertEquals(2, canvas.page);

        ProductItemFragment prints = ProductItemFragment.newInstance("3", "subCategory");
        host.changeFragmentMethod(prints, "");
        // step, not waitFor, so the test stops while the adapter holds exactly the first page of
        // two.
        step(() -> prints.mainNewsAdapter != null && prints.mainNewsAdapter.getItemCount() == 2);
        // the connection drops before the grid asks for page 2
        server.stop();
        // While page 2 is requested the adapter holds a third, loading row; with the server
        // stopped the request fails and that row must go, leaving two.
        step(() -> prints.mainNewsAdapter.getItemCount() == 3);
        waitFor(() -> prints.mainNewsAdapter.getItemCount() == 2);
    }

    @Test
    public void searchOnTheFirstVisitAndWhenTheServiceFails() throws Exception {
        show(SearchFragment.newInstance());
        TextView search = host.findViewById(R.id.search_edittext_auto);
        search.setText("poster");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> host.findViewById(R.id.noDataTextview).getVisibility() == View.VISIBLE);

        // With the server stopped the search still shows the progress indicator at once, and the
        // failure must hide it again.
        server.stop();
        search.setText("pocket");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Utils.isProgressShowing());
        waitFor(() -> !Utils.isProgressShowing());
    }

    @Test
    public void pointsScreenShows() throws Exception {
        show(PointsFragment.newInstance());
        assertTrue(shown() instanceof PointsFragment);
        assertTrue(shown().getView().isShown());
    }

    /** Shows the fragment through the host's changeFragmentMethod; the app is started from its launcher first. */
    private void show(Fragment fragment) throws Exception {
        // The app goes through its launcher first, and the activity that returns is the context
        // for starting ImageUploadMainActivity.
        if (host == null) {
            Context main = launch();
            host = (ImageUploadMainActivity) start(new Intent(main, ImageUploadMainActivity.class));
        }
        host.changeFragmentMethod(fragment, "");
        // Waiting for the fragment to be resumed, not only attached, ensures its view and lists
        // exist before the test reads them.
        waitFor(() -> shown() == fragment && fragment.isResumed());
    }

    private Fragment shown() {
        return host.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private String screen() {
        // Pending main-thread work is run first so the text reflects the latest binding.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(host.findViewById(R.id.main_fragment));
    }

    private RecyclerView list() {
        // The first visible RecyclerView in the shown fragment; null when the fragment has no
        // visible list.
        return (RecyclerView) find(shown().getView(), RecyclerView.class, null);
    }

    /** Taps the list row that shows the text, once it is there, and waits for the screen it opens. */
    private void tap(String text) throws Exception {
        Fragment before = shown();
        // The row may still be loading, so the text is waited for before it is looked up.
        waitFor(() -> find(list(), TextView.class, text) != null);
        View row = find(list(), TextView.class, text);
        // The search climbs from the matched TextView to the RecyclerView's direct child, the row
        // that owns the click listener.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Waiting for a different fragment that is resumed keeps the next step from reading the
        // old screen.
        waitFor(() -> shown() != before && shown().isResumed());
    }

    /** Runs the main looper one task at a time until the condition holds, so no state between tasks is missed. */
    private static void step(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // When the looper is idle the work is still pending off the main thread, so the
                // loop sleeps briefly instead of spinning.
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private void click(int id) {
        host.findViewById(id).performClick();
        // Idling runs whatever the click posted, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view of the type under root (with the text, if one is given). */
    private static View find(View root, Class<?> type, String text) {
        // Hidden subtrees are skipped entirely, so gone rows or views are never matched.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // When a text is given the match is cast to TextView, so only a TextView type may be
        // combined with a text.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
