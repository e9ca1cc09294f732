/*
 * Starts the after-upload screen with two image URLs served by the test server and checks the
 * strip that shows them. It shows both rows and that scrolling to the second puts it first among
 * the laid-out children.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class ImgAfterUploadActivityTest extends ShopTest {

    @Test
    public void uploadedImagesShowInTheStrip() throws Exception {
        // Builds URLs on the local test server's port, so the images load from the running server.
        String images = "http://127.0.0.1:" + server.getPort() + "/images/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgAfterUploadActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(images + "photo1.png", images + "photo2.png")));
        RecyclerView strip = start(intent).findViewById(R.id.afterUpload);

        assertEquals(2, strip.getAdapter().getItemCount());
        waitFor(() -> strip.getChildCount() > 0);
        // the rows span the width, so the strip shows one image at a time
        strip.scrollToPosition(1);
        // Child 0 has adapter position 1 only if the first row has left the screen, which holds
        // when each row is as wide as the strip.
        waitFor(() -> strip.getChildAdapterPosition(strip.getChildAt(0)) == 1);
    }
}
