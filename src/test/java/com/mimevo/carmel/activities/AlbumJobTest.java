/*
 * Drives the album and print pickers end to end on Robolectric, from the launcher through cover,
 * page and edit screens into the cart that the server holds. openPicker and tap are public and
 * static so that other job tests reuse them. Every test reads results as intents that an activity
 * asked for, starts them by hand, and passes results back with returnResult. Photo lists and JSON
 * keys from ShopTest are compared as plain strings. The grid lists device photos newest first:
 * with four photos, places 0, 1, 2 pick photos 3, 2, 1.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.fragments.PreviewFragment;
import com.mimevo.carmel.utilities.imgeditor.EditImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class AlbumJobTest extends ShopTest {

    /** From the launcher: the product type, then the item, then the picker that the tap opens. */
    public static Activity openPicker(String type, String item) throws Exception {
        Activity home = launch();
        // The launcher fills its lists after loading them, so each tap first waits until the text
        // is on screen; clicking earlier would find nothing.
        waitFor(() -> findText(home.getWindow().getDecorView(), type) != null);
        clickText(home.getWindow().getDecorView(), type);
        waitFor(() -> findText(home.getWindow().getDecorView(), item) != null);
        clickText(home.getWindow().getDecorView(), item);
        // next() hands back the activity that the item tap asked for, which is the picker.
        return next();
    }

    /** Taps the photos at these places of the activity's grid. */
    public static void tap(Activity activity, int... places) throws InterruptedException {
        // This overload only finds the grid by id; the work is done by the RecyclerView overload
        // below.
        tap((RecyclerView) activity.findViewById(R.id.recycler_view), places);
    }

    public static void tap(RecyclerView grid, int... places) throws InterruptedException {
        // Taps before the first bind would hit no child, so wait for at least one row.
        waitFor(() -> grid.getChildCount() > 0);
        for (int place : places) {
            // places are child indexes among the rows laid out now, not adapter positions, so this
            // holds only while the wanted rows are on screen.
            grid.getChildAt(place).findViewById(R.id.image_resource).performClick();
            // Runs the click's posted main-thread work before the next tap, so counters and limit
            // dialogs update in tap order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** In the editor that the caller opened last: the gray filter, Save; returns the edited photo. */
    static String editGray(Activity caller) throws Exception {
        // Takes the next queued startActivityForResult intent, so the editor must be the last
        // screen the caller asked for.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        EditImageActivity edit = (EditImageActivity) start(request);
        // Filter and Save are only clicked once the editor has enabled Save.
        waitFor(() -> edit.findViewById(R.id.saveImage).isEnabled());
        edit.findViewById(R.id.filterGray).performClick();
        edit.findViewById(R.id.saveImage).performClick();
        // The editor's result reaches the caller's onActivityResult here; without it the caller
        // keeps the unedited photo.
        returnResult(caller, request, edit);
        // The edited photo's path comes back in the "img" extra of the editor's result intent.
        return shadowOf(edit).getResultIntent().getStringExtra("img");
    }

    /** Forgets the activities that were asked for so far. */
    static void clearStarted() {
        // Drains the queue of started activities; the empty body is enough because each call
        // removes one intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Confirms the add-to-cart popup and waits for the app to return to MainActivity. */
    static void confirmAndWaitForHome() throws Exception {
        // Clearing first means the peek below can only see the activity that the confirm starts.
        clearStarted();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The confirm must land on MainActivity; any other screen fails here.
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void albumGoesThroughCoverAndPagesIntoTheCart() throws Exception {
        signIn("maya");
        grantPermissions();
        List<String> photos = devicePhotos(4);
        Activity picker = openPicker("Photo Albums", "Pocket Album");
        // Places 0, 1, 2 of four photos select photos 3, 2 and 1; the first becomes the cover.
        tap(picker, 0, 1, 2);
        picker.findViewById(R.id.addToCart).performClick();
        // The picker hands over with startActivityForResult, so the cover's intent comes from the
        // picker's own shadow.
        CoverActivity cover = (CoverActivity) start(shadowOf(picker).getNextStartedActivityForResult().intent);

        ((Spinner) cover.findViewById(R.id.size)).setSelection(1);
        ((TextView) cover.findViewById(R.id.titleFiled)).setText("Our summer");
        ((TextView) cover.findViewById(R.id.note)).setText("Matte paper");
        cover.findViewById(R.id.imageView2).performClick();
        // The sheet that the cover tap opens has an add-filter entry, which leads to the editor
        // that editGray drives.
        ShadowDialog.getLatestDialog().findViewById(R.id.addFilter).performClick();
        String coverImg = editGray(cover);
        cover.findViewById(R.id.addToCart).performClick();
        Intent onward = shadowOf(cover).getNextStartedActivityForResult().intent;
        CustomizationActivity pages = (CustomizationActivity) start(onward);
        // The photos left after the cover, [2, 1], become the pages in that order.
        assertEquals(Arrays.asList(photos.get(2), photos.get(1)), CustomizationActivity.strings);
        // back to the cover and on again: the pages stay
        pages.onBackPressed();
        // onBackPressed only finishes the pages screen; returnResult delivers its result to the
        // cover, as going back would.
        returnResult(cover, onward, pages);
        cover.findViewById(R.id.addToCart).performClick();
        pages = (CustomizationActivity) start(shadowOf(cover).getNextStartedActivityForResult().intent);
        // Going back and forward again must give the same two pages, not a fresh copy of the
        // picker's list.
        assertEquals(Arrays.asList(photos.get(2), photos.get(1)), CustomizationActivity.strings);

        // page 1 takes the place of the album's other page
        RecyclerView pageList = pages.findViewById(R.id.customRecyclerView);
        // Child 0 is page 1; its sheet's replace entry opens a picker limited to the album's own
        // photos.
        pageList.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.replcace).performClick();
        Intent swap = shadowOf(pages).getNextStartedActivityForResult().intent;
        Activity others = start(swap);
        tap(others, 1);
        others.findViewById(R.id.addToCart).performClick();
        // Page 1 now shows photo 1 and page 2 photo 2, so the pages swapped places: [2, 1] becomes
        // [1, 2].
        returnResult(pages, swap, others);
        assertEquals(Arrays.asList(photos.get(1), photos.get(2)), CustomizationActivity.strings);
        // a page fills the screen's width, and the right arrow turns to page 2
        assertEquals(pageList.getWidth(), pageList.getChildAt(0).getWidth());
        pages.findViewById(R.id.rightArrow).performClick();
        // Two seconds of main-looper time let the page turn settle before the counter and arrow
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2/2", ((TextView) pages.findViewById(R.id.pageCount)).getText().toString());
        assertEquals(pages.getString(R.string.left_page), ((TextView) pages.findViewById(R.id.pageArrow)).getText().toString());
        // After the turn, child 0 may no longer be page 1, so page 2 is found by its adapter
        // position.
        pageList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addFilter).performClick();
        String page2 = editGray(pages);
        // Only page 2 changes: its entry becomes the edited file's path and page 1 keeps photo 1.
        assertEquals(Arrays.asList(photos.get(1), page2), CustomizationActivity.strings);

        pages.findViewById(R.id.previewButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview button swaps a PreviewFragment into the container; back then removes it
        // before adding to the cart.
        assertTrue(pages.getSupportFragmentManager().findFragmentById(R.id.customizationContainer) instanceof PreviewFragment);
        pages.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        pages.findViewById(R.id.addToCartButton).performClick();
        confirmAndWaitForHome();
        String cart = cart();
        assertTrue(cart, cart.contains("\"itemId\":\"102\"") && cart.contains("\"qty\":2") && cart.contains("\"title\":\"Our summer\"")
                && cart.contains("\"note\":\"Matte paper\""));
        // Cuts the cart text from the "pages" key up to "pageSizeId"; indexOf returns -1 if either
        // key is missing, and substring then throws.
        String pagesSent = cart.substring(cart.indexOf("\"pages\""), cart.indexOf("\"pageSizeId\""));
        // Page order is checked: the first page holds photo1.png and the second the edited file.
        assertTrue(pagesSent, pagesSent.matches(".*PageIndex.*_photo1\\.png.*PageIndex.*_edit_.*"));
        // The cover's file name, taken after the last '/', appears after the coverPage key with a
        // leading underscore.
        assertTrue(cart, cart.substring(cart.indexOf("\"coverPage\"")).contains("_" + coverImg.substring(coverImg.lastIndexOf('/') + 1)));
    }

    @Test
    public void pickersKeepBetweenTheItemsMinimumAndMaximum() throws Exception {
        signIn("maya");
        grantPermissions();
        devicePhotos(5);
        Activity album = openPicker("Photo Albums", "Pocket Album");
        // One photo is below the album's minimum, so Add to cart below must only toast.
        tap(album, 0);
        // Emptying the start queue makes the assertNull below prove that the refused tap started
        // nothing.
        clearStarted();
        album.findViewById(R.id.addToCart).performClick();
        assertEquals(album.getString(R.string.add_image_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Four more taps give five in all; the limit dialog appears and the counter stays at 4.
        tap(album, 1, 2, 3, 4);
        assertEquals(album.getString(R.string.max_item), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(texts(album.findViewById(R.id.counterLimit)).startsWith("( 4 )"));

        // A second openPicker launches the app again and goes to the prints picker.
        Activity prints = openPicker("Photo Prints", "Prints 13x18");
        assertTrue(prints instanceof ImageUploadNormalPrint);
        tap(prints, 0, 1, 2, 3);
        // Four taps here leave the prints counter at 3.
        assertTrue(texts(prints.findViewById(R.id.counterLimit)).startsWith("( 3 )"));
    }

    @Test
    public void coverAndPageTakeOtherPhotos() throws Exception {
        signIn("maya");
        grantPermissions();
        List<String> photos = devicePhotos(4);
        Activity picker = openPicker("Photo Albums", "Pocket Album");
        tap(picker, 0, 1, 2);
        picker.findViewById(R.id.addToCart).performClick();
        CoverActivity cover = (CoverActivity) start(shadowOf(picker).getNextStartedActivityForResult().intent);
        // Places 0, 1, 2 of four photos give the cover screen photos 3, 2 and 1, in tap order.
        assertEquals(Arrays.asList(photos.get(3), photos.get(2), photos.get(1)), CoverActivity.strings);

        // the album's third photo becomes the cover, in a new cover screen
        clearStarted();
        cover.findViewById(R.id.imageView2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.replcace).performClick();
        // The replace entry finishes the cover screen; a new one opens after the pick.
        assertTrue(cover.isFinishing());
        Activity own = next();
        // Place 2 of four photos is photo 1, which becomes the new cover.
        tap(own, 2);
        own.findViewById(R.id.addToCart).performClick();
        CoverActivity newCover = (CoverActivity) next();
        assertEquals(photos.get(1), CoverActivity.coverModel.getImg());
        newCover.findViewById(R.id.addToCart).performClick();
        CustomizationActivity pages = (CustomizationActivity) start(shadowOf(newCover).getNextStartedActivityForResult().intent);
        // The pages are now photos 2 and 3: the old cover photo 3 joins the pages in place of
        // photo 1.
        assertEquals(Arrays.asList(photos.get(2), photos.get(3)), CustomizationActivity.strings);

        // page 1 takes a device photo that is not in the album
        ((RecyclerView) pages.findViewById(R.id.customRecyclerView)).getChildAt(0).performClick();
        // This entry opens a picker over all device photos, not only the album's.
        ShadowDialog.getLatestDialog().findViewById(R.id.replaceWithNewImage).performClick();
        Intent replace = shadowOf(pages).getNextStartedActivityForResult().intent;
        Activity any = start(replace);
        // Place 3 of four is photo 0, which is not in the album; it replaces page 1, so the pages
        // become [0, 3].
        tap(any, 3);
        any.findViewById(R.id.addToCart).performClick();
        returnResult(pages, replace, any);
        assertEquals(Arrays.asList(photos.get(0), photos.get(3)), CustomizationActivity.strings);

        pages.findViewById(R.id.addToCartButton).performClick();
        confirmAndWaitForHome();
        String cart = cart();
        String pagesSent = cart.substring(cart.indexOf("\"pages\""), cart.indexOf("\"pageSizeId\""));
        // Page 1 is sent as photo0.png and page 2 as photo3.png, in that order.
        assertTrue(pagesSent, pagesSent.matches(".*PageIndex.*_photo0\\.png.*PageIndex.*_photo3\\.png.*"));
        assertTrue(cart, cart.substring(cart.indexOf("\"coverPage\"")).contains("_photo1.png"));
    }
}
