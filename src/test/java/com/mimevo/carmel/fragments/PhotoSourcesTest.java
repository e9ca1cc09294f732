/*
 * Checks the photo pickers' sources under Robolectric: device photos, a source whose sign-in runs
 * a separate activity for result, and a web-view sign-in that stores an access_token. pickerOn
 * signs in, grants permissions, opens the Pocket Album picker through AlbumJobTest and selects a
 * spinner position; the other helpers then read that source's grid and counter. showAgain detaches
 * and reattaches the fragment in main_fragment so its view is rebuilt, then checks that the
 * adapter holds each photo once. Web sign-in tokens come from the Location header of the authorize
 * endpoint named by the instagram.url property, read without following the redirect.
 */
package com.mimevo.carmel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.activities.AlbumJobTest;
import com.mimevo.carmel.activities.ImageReplaceActivity;
import com.mimevo.carmel.activities.ImageReplaceCOVERWithNewActivity;
import com.mimevo.carmel.activities.ImageReplaceCoverActivity;
import com.mimevo.carmel.activities.ImageReplaceWithNewActivity;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.activities.ImageUploadNormalPrint;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PhotoSourcesTest extends ShopTest {

    /** The album picker with the spinner's source at this place. */
    private static Activity pickerOn(int source) throws Exception {
        signIn("maya");
        grantPermissions();
        Activity picker = AlbumJobTest.openPicker("Photo Albums", "Pocket Album");
        ((Spinner) picker.findViewById(R.id.spinner2)).setSelection(source);
        // Idling delivers the selection, so the caller sees the chosen source's views.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void pickTwoAndSeeThemCounted(Activity picker) throws Exception {
        RecyclerView grid = picker.findViewById(R.id.facebookRecycler);
        // Each signed-in source is expected to list three photos, and tapping positions 0 and 2
        // must count as two picks.
        waitFor(() -> grid.getChildCount() == 3);
        AlbumJobTest.tap(grid, 0, 2);
        assertTrue(texts(picker.findViewById(R.id.counterLimit)).startsWith("( 2 )"));
    }

    private static void select(Activity picker, int source) {
        ((Spinner) picker.findViewById(R.id.spinner2)).setSelection(source);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the source on show build its view again, as when its page comes back, and sees each photo once. */
    private static void showAgain(Activity picker, int grid, int photos) throws Exception {
        waitFor(() -> ((RecyclerView) picker.findViewById(grid)).getAdapter() != null);
        FragmentManager fragments = ((FragmentActivity) picker).getSupportFragmentManager();
        Fragment source = fragments.findFragmentById(R.id.main_fragment);
        // commitNow applies each step at once: detach destroys the fragment's view and attach
        // builds it again on the same instance.
        fragments.beginTransaction().detach(source).commitNow();
        fragments.beginTransaction().attach(source).commitNow();
        RecyclerView view = picker.findViewById(grid);
        waitFor(() -> view.getAdapter() != null);
        // A larger count would mean the rebuilt view appended its photos to those already loaded.
        assertEquals(photos, view.getAdapter().getItemCount());
    }

    @Test
    public void sourcesShowTheirPhotosOnceWhenTheirPageComesBack() throws Exception {
        // Puts two images on the device for the local source.
        devicePhotos(2);
        Activity picker = pickerOn(0);
        showAgain(picker, R.id.recycler_view, 2);
        select(picker, 1);
        picker.findViewById(R.id.signInBtn).performClick();
        Intent login = shadowOf(picker).getNextStartedActivityForResult().intent;
        // start runs the sign-in activity, and returnResult hands its result back to the picker to
        // finish the sign-in.
        returnResult(picker, login, start(login));
        showAgain(picker, R.id.facebookRecycler, 3);
        HttpURLConnection authorize = (HttpURLConnection) new URL(System.getProperty("instagram.url")
                + "oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=http://app-redirect.example&response_type=token")
                .openConnection();
        // Redirects are not followed so the token can be read from the Location header; the part
        // after access_token= is stored as the web view's sign-in would store it.
        authorize.setInstanceFollowRedirects(false);
        SharedPreferencesHelper.putSharedPreferencesString(picker, "access_token",
                authorize.getHeaderField("Location").split("access_token=")[1]);
        select(picker, 2);
        showAgain(picker, R.id.facebookRecycler, 3);
    }

    @Test
    public void instagramAsksToSignInAgainWhenItsTokenIsRefused() throws Exception {
        // A stored token that the server refuses must bring back the sign-in panel rather than an
        // empty grid.
        SharedPreferencesHelper.putSharedPreferencesString(RuntimeEnvironment.getApplication(), "access_token", "expired");
        Activity picker = pickerOn(2);
        waitFor(() -> picker.findViewById(R.id.linearFacebook).getVisibility() == View.VISIBLE);
        picker.findViewById(R.id.signInBtn).performClick();
        // Tapping sign-in shows the web view used for the token flow.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void pagePickerComesBackAfterTheAppRestartsAndShowsEachPageOnce() throws Exception {
        grantPermissions();
        ActivityController<ImageReplaceWithNewActivity> screen = Robolectric.buildActivity(ImageReplaceWithNewActivity.class,
                new Intent().putStringArrayListExtra("list", new ArrayList<>(devicePhotos(2)))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // a new process starts without the paths that the screen kept in a static
        ReplaceNewImageFragment.mFiles = null;
        // recreate destroys and rebuilds the activity with its saved state, so the two photos must
        // come from that state or the intent, not from the cleared static.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        showAgain(screen.get(), R.id.recycler_view, 2);
    }

    @Test
    public void facebookPhotosShowAfterSignInAndCanBePicked() throws Exception {
        Activity picker = pickerOn(1);
        picker.findViewById(R.id.signInBtn).performClick();
        Intent login = shadowOf(picker).getNextStartedActivityForResult().intent;
        // This is the same sign-in round trip as above; the grid must then list three photos and
        // count two picks.
        returnResult(picker, login, start(login));
        pickTwoAndSeeThemCounted(picker);
    }

    @Test
    public void instagramPhotosShowAfterTheSignInRedirectAndThenAtOnce() throws Exception {
        Activity picker = pickerOn(2);
        picker.findViewById(R.id.signInBtn).performClick();
        HttpURLConnection authorize = (HttpURLConnection) new URL(System.getProperty("instagram.url")
                + "oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=http://app-redirect.example&response_type=token")
                .openConnection();
        authorize.setInstanceFollowRedirects(false);
        String redirect = authorize.getHeaderField("Location");
        WebView web = picker.findViewById(R.id.webview);
        // The redirect is given to the web view client as a finished page, which makes the picker
        // evaluate JavaScript; answering with a JSON empty string lets it go on to take the token
        // from the URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        assertEquals(redirect.split("access_token=")[1],
                SharedPreferencesHelper.getSharedPreferencesString(picker, "access_token", ""));
        pickTwoAndSeeThemCounted(picker);

        // A second picker on position 2 shows photos without a new sign-in, because the token
        // stays in shared preferences.
        Activity again = AlbumJobTest.openPicker("Photo Albums", "Pocket Album");
        ((Spinner) again.findViewById(R.id.spinner2)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        pickTwoAndSeeThemCounted(again);
    }

    @Test
    public void eachPickerAsksForTheStoragePermissionAndOpensLocalPhotosOnceGranted() throws Exception {
        signIn("maya");
        ArrayList<String> photos = new ArrayList<>(devicePhotos(2));
        launch();
        for (Class<?> type : new Class<?>[]{ImageUploadMainActivity.class, ImageUploadNormalPrint.class, ImageReplaceActivity.class,
                ImageReplaceWithNewActivity.class, ImageReplaceCoverActivity.class, ImageReplaceCOVERWithNewActivity.class}) {
            // Denying in each round undoes the previous round's grant, since the application holds
            // the permissions.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AppCompatActivity picker = (AppCompatActivity) start(new Intent(RuntimeEnvironment.getApplication(), type)
                    .putStringArrayListExtra("list", photos));
            shadowOf(Looper.getMainLooper()).idle();
            // Without the permission, no photo fragment is placed in main_fragment.
            assertNull(picker.getSupportFragmentManager().findFragmentById(R.id.main_fragment));

            grantPermissions();
            // The permission request is recorded as a started activity for result, and its request
            // code is passed back through the framework fragment tagged permissive, as happens
            // when the user grants.
            picker.getFragmentManager().findFragmentByTag("permissive").onRequestPermissionsResult(
                    shadowOf(picker).getNextStartedActivityForResult().requestCode,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            // The class name is the assertion message, so a failure names the picker that did not
            // open its photos.
            assertNotNull(type.getSimpleName(), picker.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
        }
    }
}
