/*
 * Covers the canvas job: picking one device photo, uploading it, editing it, and adding it to the
 * cart with a title. pickCanvasPhoto walks from the launcher to the canvas screen and checks which
 * photo the picker hands over. The canvas screen exposes fileID and fileUrl, which the tests poll
 * to tell when an upload has finished and which file it produced. One test starts the canvas
 * screen directly, with a photo path on a nested storage folder.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.utilities.imgeditor.EditImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

public class CanvasJobTest extends ShopTest {

    /** From the launcher to the picker of the Canvas 30x40 item, with one device photo tapped. */
    private CanvasActivity pickCanvasPhoto(List<String> photos) throws Exception {
        Activity home = launch();
        waitFor(() -> findText(home.getWindow().getDecorView(), "Canvas Prints") != null);
        clickText(home.getWindow().getDecorView(), "Canvas Prints");
        waitFor(() -> findText(home.getWindow().getDecorView(), "Canvas 30x40") != null);
        clickText(home.getWindow().getDecorView(), "Canvas 30x40");
        Activity picker = next();
        assertTrue(picker instanceof ImageUploadMainActivity);

        // With nothing tapped, Add to cart must not start the canvas screen; peek leaves the queue
        // as it is.
        picker.findViewById(R.id.addToCart).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Waits until every device photo has a row, so child 1 below is a real photo.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildCount() == photos.size());
        ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.image_resource).performClick();
        picker.findViewById(R.id.addToCart).performClick();
        // The picker opens the canvas screen with a plain start, so the intent is read from the
        // application's queue, not the picker's.
        Intent canvas = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(photos.get(photos.size() - 2), canvas.getStringExtra("img"));
        return (CanvasActivity) start(canvas);
    }

    @Test
    public void canvasPhotoIsUploadedAndAddedToTheCart() throws Exception {
        signIn("maya");
        grantPermissions();
        List<String> photos = devicePhotos(3);
        CanvasActivity canvas = pickCanvasPhoto(photos);
        View addToCart = canvas.findViewById(R.id.addToCart);
        // Add to cart is shown and enabled only once the upload is ready; clicking before that
        // would add nothing.
        waitFor(() -> addToCart.getVisibility() == View.VISIBLE && addToCart.isEnabled());

        ((TextView) canvas.findViewById(R.id.titleFiled)).setText("Grandma's garden");
        addToCart.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, next().getClass());
        String cart = cart();
        // Item 201 is sent with page size 6 and the typed title.
        assertTrue(cart, cart.contains("\"itemId\":\"201\"") && cart.contains("\"pageSizeId\":\"6\"")
                && cart.contains("\"title\":\"Grandma's garden\""));
        // The photo's URL sits inside a JSON string within the cart, so its quotes appear escaped
        // with backslashes.
        assertTrue(cart, cart.contains("\\\"Img\\\":\\\"" + canvas.fileUrl + "\\\""));
    }

    @Test
    public void editedCanvasPhotoIsUploadedInsteadOfTheOriginal() throws Exception {
        signIn("maya");
        grantPermissions();
        CanvasActivity canvas = pickCanvasPhoto(devicePhotos(2));
        // An empty fileID means the first upload has not finished; the original URL is only
        // meaningful after it.
        waitFor(() -> !canvas.fileID.isEmpty());
        String original = canvas.fileUrl;

        // The line view opens the sheet with the filter entry that leads to the editor.
        canvas.findViewById(R.id.line).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.addFilter).performClick();
        Intent request = shadowOf(canvas).getNextStartedActivityForResult().intent;
        EditImageActivity edit = (EditImageActivity) start(request);
        waitFor(() -> edit.findViewById(R.id.saveImage).isEnabled());
        edit.findViewById(R.id.filterGray).performClick();
        edit.findViewById(R.id.saveImage).performClick();
        // Save must finish the editor before its result is handed back.
        assertTrue(edit.isFinishing());
        returnResult(canvas, request, edit);

        // The edited photo is uploaded again, so the URL changes and Add to cart becomes visible
        // again.
        waitFor(() -> !canvas.fileUrl.equals(original) && canvas.findViewById(R.id.addToCart).getVisibility() == View.VISIBLE);
        assertNotEquals(original, canvas.fileUrl);
    }

    @Test
    public void photoOnAMemoryCardIsUploaded() throws Exception {
        // Builds a storage/…/DCIM folder under a temp directory; mkdirs creates every missing
        // level.
        File card = new File(Files.createTempDirectory("card").toFile(), "storage/1A2B-3C4D/DCIM");
        card.mkdirs();
        File photo = new File(card, "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 bitmap compressed to PNG gives the screen a small, readable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The canvas screen needs only the photo path, its name and the item id as extras, so no
        // picker is involved.
        CanvasActivity canvas = (CanvasActivity) start(new Intent(RuntimeEnvironment.getApplication(), CanvasActivity.class)
                .putExtra("img", photo.getPath()).putExtra("img_name", "beach.png").putExtra("item_id", "201"));
        // Uploaded files are named with an underscore before the original name, so the URL ends in
        // "_beach.png".
        waitFor(() -> canvas.fileUrl.endsWith("_beach.png"));
    }
}
