/*
 * Exercises the address screens end to end: addresses are created or read directly through
 * BusinessManager, then the My addresses list, the add and edit forms and the checkout's address
 * choice are driven through their views. answer runs a BusinessManager call and returns the
 * response object, which stored uses to check what the server kept, independently of the UI. list
 * flattens the recycler's texts into newline-ended lines that the asserts compare whole, so row
 * order and each field's position matter. Dialogs are read through ShadowAlertDialog's latest
 * dialog, and popup gives null when none is showing.
 */
package com.mimevo.carmel.fragments;

import static com.mimevo.carmel.fragments.CartFragmentTest.addToCart;
import static com.mimevo.carmel.fragments.CartFragmentTest.fragment;
import static com.mimevo.carmel.fragments.CartFragmentTest.openCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.MyAddressModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The 1200dp-tall screen lets the recycler lay out every row that the tests read through
 * getChildAt.
 */
@Config(qualifiers = "h1200dp")
public class MyAddressFragmentTest extends ShopTest {

    /**
     * Views of the add and update forms in on-screen order; fill sets them from its arguments in
     * this same order.
     */
    private static final int[] FORM = {R.id.nameAddress, R.id.counrty, R.id.city, R.id.area, R.id.street, R.id.details, R.id.mobile};
    /**
     * The listed row for an address made by addAddress with title Home: title, city, street, area,
     * details and mobile, each ended by a newline.
     */
    private static final String HOME = "Home\nDubai\n12\nMarina\nTower 5\n0790000000\n";

    private final Context context = RuntimeEnvironment.getApplication();

    private void addAddress(String title) throws InterruptedException {
        // Stores the address on the server without touching the UI; with the title Home it lists
        // as HOME.
        answer(r -> new BusinessManager().addUserAddress(context, "0790000000", "Dubai", "AE", "Dubai", "00", "Marina",
                "12", title, "Tower 5", r));
    }

    private List<MyAddressModel.Datum> stored() throws InterruptedException {
        return ((MyAddressModel) answer(r -> new BusinessManager().myAddressRequest(context, r))).getData();
    }

    /** Launches the app and opens More → My addresses until the list has loaded. */
    private static Activity myAddresses() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.action_more).performClick();
        waitFor(() -> fragment(main, MoreFragment.class) != null);
        main.findViewById(R.id.myAddress).performClick();
        // Only the fragment and an adapter are awaited here, so callers that need rows wait again
        // for a title to appear.
        waitFor(() -> fragment(main, MyAddressFragment.class) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerViewMainFragment)).getAdapter() != null);
        return main;
    }

    private static String list(Activity main) {
        return texts(main.findViewById(R.id.recyclerViewMainFragment));
    }

    /**
     * values are matched to FORM by index, so fewer than seven values throw
     * ArrayIndexOutOfBoundsException, and an empty string leaves its field blank.
     */
    private static void fill(View form, String... values) {
        for (int i = 0; i < FORM.length; i++) {
            ((TextView) form.findViewById(FORM[i])).setText(values[i]);
        }
    }

    /** The row's edit icon opens the dialog of the address's title with its edit, delete and cancel buttons. */
    private static View dialog(Activity main, int row, String title) {
        ((RecyclerView) main.findViewById(R.id.recyclerViewMainFragment)).getChildAt(row)
                .findViewById(R.id.editDeleteAction).performClick();
        // The title is read from R.id.Message inside the window's decor view, not from the
        // AlertDialog's own message.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.Message)).getText().toString());
        return dialog;
    }

    private static String popup() {
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed or never-shown dialog yields null, so an assertEquals against the expected
        // text also fails when no popup appeared.
        return popup != null && popup.isShowing() ? shadowOf(popup).getMessage().toString() : null;
    }

    @Test
    public void myAddressesListsEachAddress() throws Exception {
        signIn("sara");
        addAddress("Home");
        answer(r -> new BusinessManager().addUserAddress(context, "0791111111", "Sharjah", "AE", "Sharjah", "00", "Nahda",
                "7", "Office", "Block B", r));

        Activity main = myAddresses();
        // The two addresses are listed in the order they were added; waiting for the second title
        // keeps the compare from seeing only the first row.
        waitFor(() -> list(main).contains("Office"));

        assertEquals(HOME + "Office\nSharjah\n7\nNahda\nBlock B\n0791111111\n", list(main));
    }

    @Test
    public void addingAnAddressNeedsEveryRequiredFieldThenListsIt() throws Exception {
        signIn("sara");
        Activity main = myAddresses();
        main.findViewById(R.id.checkOutButton).performClick();
        waitFor(() -> fragment(main, AddAddressFragment.class) != null);
        View form = fragment(main, AddAddressFragment.class).getView();

        // Area is left empty while every other field is filled, so clearing one field at a time
        // tests that field alone.
        fill(form, "Home", "AE", "Dubai", "", "12", "Tower 5", "0790000000");
        // Each required field in turn is blanked, the save button (R.id.logout) is pressed, the
        // warning is checked and dismissed, and the field is restored before the next round.
        for (int field : new int[]{R.id.nameAddress, R.id.counrty, R.id.city, R.id.street, R.id.details, R.id.mobile}) {
            CharSequence kept = ((TextView) form.findViewById(field)).getText();
            ((TextView) form.findViewById(field)).setText("");
            form.findViewById(R.id.logout).performClick();
            assertEquals(context.getString(R.string.please_fill_all_feilds), popup());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            ((TextView) form.findViewById(field)).setText(kept);
        }
        // No address reached the server while any required field was blank.
        assertTrue(stored().isEmpty());

        // area and postal code may stay empty
        form.findViewById(R.id.logout).performClick();
        waitFor(() -> fragment(main, MyAddressFragment.class) != null && list(main).contains("Home"));
        // The row has no area line because area was left empty, unlike HOME, which has Marina
        // between the street and the details.
        assertEquals("Home\nDubai\n12\nTower 5\n0790000000\n", list(main));
        // The country typed as AE is kept on the server even though the row does not show it.
        assertEquals("AE", stored().get(0).getCountry());
    }

    @Test
    public void checkoutsAddButtonAddsTheFirstAddressToTheChoice() throws Exception {
        signIn("sara");
        // With one of item 201 in the cart, checkout reaches the address choice, which shows
        // noDataAdd while the user has no address.
        addToCart(context, "201", "1");
        Activity main = openCart();
        main.findViewById(R.id.checkOutButton).performClick();
        waitFor(() -> fragment(main, SelectAddressFragment.class) != null
                && fragment(main, SelectAddressFragment.class).getView().findViewById(R.id.noDataAdd).getVisibility() == View.VISIBLE);

        // On this screen the add button is R.id.loginButton, and saving the add form returns to
        // the address choice rather than to My addresses.
        fragment(main, SelectAddressFragment.class).getView().findViewById(R.id.loginButton).performClick();
        waitFor(() -> fragment(main, AddAddressFragment.class) != null);
        View form = fragment(main, AddAddressFragment.class).getView();
        fill(form, "Home", "AE", "Dubai", "Marina", "12", "Tower 5", "0790000000");
        form.findViewById(R.id.logout).performClick();

        waitFor(() -> fragment(main, SelectAddressFragment.class) != null
                && texts(fragment(main, SelectAddressFragment.class).getView()).contains("Tower 5"));
        View select = fragment(main, SelectAddressFragment.class).getView();
        // The new address leads the choice, with the same text layout as in My addresses, and the
        // empty-state view is hidden.
        assertTrue(texts(select).startsWith(HOME));
        assertEquals(View.GONE, select.findViewById(R.id.noDataAdd).getVisibility());
    }

    @Test
    public void editingAnAddressShowsItAndSavesTheChange() throws Exception {
        signIn("sara");
        addAddress("Home");
        Activity main = myAddresses();
        waitFor(() -> list(main).contains("Home"));

        // In the row dialog, positiveButton opens the edit form for that row.
        dialog(main, 0, "Home").findViewById(R.id.positiveButton).performClick();
        waitFor(() -> fragment(main, UpdateAddressFragment.class) != null);
        View form = fragment(main, UpdateAddressFragment.class).getView();
        // The edit form comes prefilled in FORM order, including the country that the list row
        // leaves out.
        assertTrue(texts(form).startsWith("Home\nAE\nDubai\nMarina\n12\nTower 5\n0790000000\n"));

        ((TextView) form.findViewById(R.id.details)).setText("");
        // Details is required on edit too, so saving with it blank shows the same warning.
        form.findViewById(R.id.logout).performClick();
        assertEquals(context.getString(R.string.please_fill_all_feilds), popup());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((TextView) form.findViewById(R.id.details)).setText("Tower 9");
        ((TextView) form.findViewById(R.id.nameAddress)).setText("Flat");
        form.findViewById(R.id.logout).performClick();
        waitFor(() -> fragment(main, MyAddressFragment.class) != null && list(main).contains("Flat"));
        // Both edited fields changed in place, and the row keeps the other values of the stored
        // address.
        assertEquals("Flat\nDubai\n12\nMarina\nTower 9\n0790000000\n", list(main));
    }

    @Test
    public void leavingTheAddAndEditFormsBeforeTheAnswerKeepsTheAppRunning() throws Exception {
        signIn("sara");
        Activity main = myAddresses();
        main.findViewById(R.id.checkOutButton).performClick();
        waitFor(() -> fragment(main, AddAddressFragment.class) != null);
        View form = fragment(main, AddAddressFragment.class).getView();
        fill(form, "Home", "AE", "Dubai", "Marina", "12", "Tower 5", "0790000000");
        // Back is pressed right after save and before the request answers, so the form is gone
        // when its callback runs.
        form.findViewById(R.id.logout).performClick();
        main.onBackPressed();
        // The address still reaches the server even though the form was left.
        assertEquals(1, stored().size());
        waitFor(() -> list(main).contains("Home"));

        dialog(main, 0, "Home").findViewById(R.id.positiveButton).performClick();
        waitFor(() -> fragment(main, UpdateAddressFragment.class) != null);
        View edit = fragment(main, UpdateAddressFragment.class).getView();
        ((TextView) edit.findViewById(R.id.nameAddress)).setText("Flat");
        edit.findViewById(R.id.logout).performClick();
        main.onBackPressed();
        assertEquals("Flat", stored().get(0).getTitle());
        // Running the pending main-looper work delivers the late edit callback; afterwards the
        // list fragment must still be present.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, MyAddressFragment.class) != null);
    }

    @Test
    public void deletingAnAddressReloadsTheListWithoutIt() throws Exception {
        signIn("sara");
        addAddress("Home");
        addAddress("Office");
        Activity main = myAddresses();
        waitFor(() -> list(main).contains("Office"));

        // In the row dialog, negativeButton deletes that row's address; row 1 is Office because
        // rows follow the order the addresses were added.
        dialog(main, 1, "Office").findViewById(R.id.negativeButton).performClick();

        waitFor(() -> !list(main).contains("Office"));
        // Only Home remains, both on screen and on the server.
        assertEquals(HOME, list(main));
        assertEquals(1, stored().size());
    }
}
