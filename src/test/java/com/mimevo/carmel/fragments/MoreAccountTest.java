/*
 * Checks the More tab's account actions in the main app: editing the profile, switching the
 * language and signing out. signedInMore registers an account on the server, stores it the way a
 * sign-in would, launches the app and opens the tab; the sign-out test instead signs in through
 * the login screen's Facebook button. The local click helper idles the main looper after each tap,
 * so every assertion sees the finished result of the tap.
 */
package com.mimevo.carmel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.activities.LoginActivity;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs of the More tab: profile, language, sign out. */
public class MoreAccountTest extends ShopTest {

    /**
     * Used both to read shared preferences and, through its shadow, to see which activities were
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void profileShowsTheStoredAccountAndSavesTheChanges() throws Exception {
        Activity home = signedInMore();
        click(home, R.id.profileLinearLayout);

        // The fields come from the stored account, the password included.
        assertEquals("Sara", text(home, R.id.firstName));
        assertEquals("sara@example.com", text(home, R.id.email));
        assertEquals("secret1", text(home, R.id.password));
        type(home, R.id.lastName, "Khoury");
        type(home, R.id.mobile, "0791234567");
        click(home, R.id.loginButton);

        // The Success toast marks the save as done, so both the stored copy and the server copy
        // are checked after it.
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Khoury", storedSignIn().getData().getLastName());
        LoginRegisterModel onServer = (LoginRegisterModel) answer(r -> new BusinessManager().userLogin(app, "sara@example.com", "secret1", r));
        assertEquals("Khoury", onServer.getData().getLastName());
        assertEquals("0791234567", onServer.getData().getPhone());
    }

    @Test
    public void languageSwitchRestartsTheAppInArabicAndBack() throws Exception {
        Activity home = signedInMore();

        // Each pass taps the switch once: the first expects Arabic text and the "ar" locale, the
        // second goes back to English.
        for (String[] language : new String[][]{{"ar", "لوحات كانفس", "تسجيل الخروج"}, {"en", "Canvas Prints", "Logout"}}) {
            click(home, R.id.changeLanguge);
            // The switch finishes the current activity and stores the new locale before the
            // restart is started.
            assertTrue(home.isFinishing());
            assertEquals(language[0], app.getSharedPreferences(SharedPrefConstants.Language, Context.MODE_PRIVATE)
                    .getString(SharedPrefConstants.Locale, ""));
            start(shadowOf(app).getNextStartedActivity());
            // The clock is moved three seconds ahead so delayed tasks posted by the restarted
            // screen get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Activity restarted = next();
            waitFor(() -> texts(restarted.getWindow().getDecorView()).contains(language[1]));
            home = restarted;
            click(home, R.id.action_more);
            assertTrue(texts(home.getWindow().getDecorView()).contains(language[2]));
        }
    }

    @Test
    public void signOutClearsTheSignInAndFacebookAndTheTabsAskAgain() throws Exception {
        Activity home = launch();
        click(home, R.id.action_more);
        Activity login = next();
        click(login, R.id.linearLayoutFacebook);
        // The More tab without a sign-in opens the login screen, and the Facebook sign-in there
        // finishes it.
        answer(login);
        waitFor(login::isFinishing);
        click(home, R.id.action_more);

        click(home, R.id.logout);

        // Logout finishes the home screen, clears the stored sign-in and the Facebook token, and
        // starts a fresh activity.
        assertTrue(home.isFinishing());
        assertNull(storedSignIn());
        assertNull(AccessToken.getCurrentAccessToken());
        Activity fresh = next();
        // Both the Cart and the More tab must send the signed-out user to LoginActivity.
        for (int tab : new int[]{R.id.action_product, R.id.action_more}) {
            click(fresh, tab);
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Launches the app with an account stored as signed in (as LoginActivity stores it) and opens the More tab. */
    private Activity signedInMore() throws Exception {
        LoginRegisterModel account = (LoginRegisterModel) answer(r -> new BusinessManager().userRegister(app, "sara@example.com", "secret1", "sara@example.com", "Sara", "Haddad", "", r));
        // isSocialMedia "false" marks an email sign-in, as stored alongside the account object.
        SharedPreferencesHelper.putSharedPreferencesString(app, "isSocialMedia", "false");
        SharedPreferencesHelper.putSharedPreferencesObject(app, SharedPrefConstants.loginObject, account);
        Activity home = launch();
        assertTrue(home instanceof MainActivity);
        click(home, R.id.action_more);
        return home;
    }

    private static String text(Activity screen, int field) {
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    private static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
