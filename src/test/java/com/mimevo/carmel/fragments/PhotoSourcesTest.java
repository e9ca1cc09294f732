package com.mimevo.carmel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Spinner;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.activities.AlbumJobTest;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class PhotoSourcesTest extends ShopTest {

    /** The album picker with the spinner's source at this place. */
    private static Activity pickerOn(int source) throws Exception {
        signIn("maya");
        grantPermissions();
        Activity picker = AlbumJobTest.openPicker("Photo Albums", "Pocket Album");
        ((Spinner) picker.findViewById(R.id.spinner2)).setSelection(source);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void pickTwoAndSeeThemCounted(Activity picker) throws Exception {
        RecyclerView grid = picker.findViewById(R.id.facebookRecycler);
        waitFor(() -> grid.getChildCount() == 3);
        AlbumJobTest.tap(grid, 0, 2);
        assertTrue(texts(picker.findViewById(R.id.counterLimit)).startsWith("( 2 )"));
    }

    @Test
    public void facebookPhotosShowAfterSignInAndCanBePicked() throws Exception {
        Activity picker = pickerOn(1);
        picker.findViewById(R.id.signInBtn).performClick();
        Intent login = shadowOf(picker).getNextStartedActivityForResult().intent;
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
        shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        assertEquals(redirect.split("access_token=")[1],
                SharedPreferencesHelper.getSharedPreferencesString(picker, "access_token", ""));
        pickTwoAndSeeThemCounted(picker);

        Activity again = AlbumJobTest.openPicker("Photo Albums", "Pocket Album");
        ((Spinner) again.findViewById(R.id.spinner2)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        pickTwoAndSeeThemCounted(again);
    }
}
