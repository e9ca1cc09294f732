/*
 * Runs the photo import screen's sign-in flow without a real web page: the authorize URL is posted
 * to the server named by the instagram.url property, and its redirect is fed to the WebView client
 * by hand. The test then checks that the WebView is hidden and the grid fills with the user's
 * three photos.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

public class InstgramActivityTest extends ShopTest {

    @Test
    public void signInRedirectLoadsTheUsersPhotosIntoTheGrid() throws Exception {
        InstgramActivity activity = (InstgramActivity) start(new Intent(RuntimeEnvironment.getApplication(), InstgramActivity.class));
        // Robolectric's WebView loads no page: ask the replacement what the authorize page answers.
        HttpURLConnection authorize = (HttpURLConnection) new URL(System.getProperty("instagram.url")
                + "oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=http://photoprint.example&response_type=token").openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable.
        authorize.setInstanceFollowRedirects(false);
        authorize.setRequestMethod("POST");
        assertEquals(302, authorize.getResponseCode());
        String redirect = authorize.getHeaderField("Location");

        WebView webview = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webview);
        // The activity reads the token from the redirect in onPageFinished, as it would after a
        // real page load.
        web.getWebViewClient().onPageFinished(webview, redirect);
        // The evaluated script's value comes back as a JSON literal; "\"\"" is an empty string.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");

        RecyclerView grid = activity.findViewById(R.id.instrg);
        assertEquals(View.GONE, webview.getVisibility());
        // The grid's adapter is set after the photos load, so both its presence and its count of 3
        // are polled.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertTrue(grid.isShown());
    }
}
