/*
 * Drives the More tab under Robolectric after a real login against the test server, and checks
 * which intents its contact, about, terms, call, web and map entries start. openMore registers a
 * user over HTTP, logs in through the login screen and reopens More so the logged-in menu is
 * shown. click then runs the main looper, so each tap's handler has finished before next reads the
 * intent that tap started. Each next call takes the oldest started intent off the shadow's queue,
 * so the asserts must follow the order of the taps.
 */
package com.mimevo.carmel.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MoreFragmentTest extends ShopTest {

    @Test
    public void contactWebsiteTermsAndAboutUsCallWebAndMap() throws Exception {
        Activity main = openMore();

        // Mail is offered through a chooser, so the actual send intent sits nested in the
        // chooser's EXTRA_INTENT extra.
        click(main, R.id.contactUsClick);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"info@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        click(main, R.id.aboutUsClick);
        assertEquals("https://www.studio.example/", next(main).getDataString());
        click(main, R.id.termsConditions);
        assertEquals("https://www.studio.example/terms-and-conditions", next(main).getDataString());

        // contactUs opens a second panel whose call, web and map views exist only once it is
        // shown, hence the wait before tapping them.
        click(main, R.id.contactUs);
        waitFor(() -> main.findViewById(R.id.call) != null);
        click(main, R.id.call);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // the tap only asks; it dials nothing yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(main).getAction());
        // once the user grants the call permission, the tap dials
        shadowOf(main).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.call);
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0700000000", dial.getDataString());
        click(main, R.id.web);
        assertEquals("http://store.example/", next(main).getDataString());
        click(main, R.id.map);
        Intent map = next(main);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:31.956043,35.864083", map.getDataString());
    }

    /** Registers a user on the replacement, then logs in from the More tab as the user does and opens it again. */
    private Activity openMore() throws Exception {
        // The body is form-encoded, so the email's at sign is written as %40; any answer other
        // than 200 stops the test before the UI is touched.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "RegisterUser").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("userName=sara&password=secret1&email=sara%40example.com&firstName=Sara&lastName=Haddad&mobileNumber=0790000000"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());

        Activity main = launch();
        // With no stored login, More starts the login activity instead of showing its menu.
        click(main, R.id.action_more);
        Activity login = next();
        ((TextView) login.findViewById(R.id.userNameEditText)).setText("sara");
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        click(login, R.id.loginButton);
        // Login counts as done only once the helper can read a LoginRegisterModel under
        // loginObject; before that, More would still show its logged-out state.
        waitFor(() -> SharedPreferencesHelper.getSharedPreferencesObject(RuntimeEnvironment.getApplication(),
                SharedPrefConstants.loginObject, com.mimevo.carmel.models.LoginRegisterModel.class) != null);
        // Switching to Home and back rebuilds the More fragment, which then reads the stored login
        // and shows contactUsClick.
        click(main, R.id.action_home);
        click(main, R.id.action_more);
        waitFor(() -> main.findViewById(R.id.contactUsClick) != null);
        return main;
    }

    /** Taps the view; ButterKnife takes one tap per frame, so the frame is then run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // Robolectric returns null when nothing was started, so a tap that started no activity
        // makes the following assert fail with a NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }
}
