/*
 * Launches the app the way the device launcher would, against the in-process shop server. It
 * checks that the app lands on MainActivity showing product types from the server, and that a
 * clipboard entry made before launch is left unchanged.
 */
package com.mimevo.carmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mimevo.carmel.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends ShopTest {

    @Test
    public void launcherReachesHomeWithTheServedProductTypes() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is set before launch, and the last assertion requires the same text
        // afterwards, so launching must neither replace nor clear it.
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "call the printer at 5"));
        Activity home = launch();

        assertTrue(home instanceof MainActivity);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Canvas Prints"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Photo Albums"));
        assertEquals("call the printer at 5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
