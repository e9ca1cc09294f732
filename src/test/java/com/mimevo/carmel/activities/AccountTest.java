/*
 * Exercises sign-in, sign-up, social sign-in, forgotten password and device registration through
 * the real LoginActivity and RegisterActivity screens, each reached from the launcher by tapping a
 * tab. Accounts are created on the in-process server through BusinessManager. Outcomes are read
 * from toasts, from the sign-in model kept in shared preferences, and from the app's log entries
 * under the userRegister and registerDevice tags. A click only idles the main looper, so anything
 * that depends on a server reply is awaited with waitFor.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs that run in LoginActivity and RegisterActivity, started from the launcher. */
public class AccountTest extends ShopTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setDeviceId() {
        // a device has an ANDROID_ID; Robolectric leaves it unset
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @Test
    public void launchWithAStoredSignInRegistersTheDevice() throws Exception {
        // The account is created on the server and stored as if an earlier session had signed in,
        // so launch starts already signed in.
        SharedPreferencesHelper.putSharedPreferencesObject(app, SharedPrefConstants.loginObject, signUp("sara", "secret1", "sara@example.com"));

        assertTrue(launch() instanceof MainActivity);
        // Registration happens asynchronously after launch, so the log is polled instead of
        // checked once.
        waitFor(this::deviceRegistered);
    }

    @Test
    public void signInFromTheCartTabStoresTheAccountAndRegistersTheDevice() throws Exception {
        String id = signUp("sara", "secret1", "sara@example.com").getData().getId();
        Activity login = openLogin(R.id.action_product);

        type(login, R.id.userNameEditText, "sara");
        type(login, R.id.password, "secret1");
        click(login, R.id.loginButton);

        // Success finishes LoginActivity, and the kept model must carry the id the server gave at
        // sign-up, so it is the same account.
        waitFor(login::isFinishing);
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(id, storedSignIn().getData().getId());
        waitFor(this::deviceRegistered);
    }

    @Test
    public void signUpWithEmailCreatesAnAccountThatThenSignsIn() throws Exception {
        Activity login = openLogin(R.id.action_more);
        click(login, R.id.signUpTextView);
        Activity register = next();

        type(register, R.id.email, "nour@example.com");
        type(register, R.id.password, "pass12");
        type(register, R.id.confirmPassword, "pass12");
        click(register, R.id.registerButton);

        // Registering finishes RegisterActivity and the LoginActivity under it, and stores the new
        // account. Clearing preferences then signs out, so the email can be used as the user name
        // at the next sign-in.
        waitFor(register::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("nour@example.com", storedSignIn().getData().getEmail());
        SharedPreferencesHelper.clear(app);
        login = openLogin(R.id.action_more);
        type(login, R.id.userNameEditText, "nour@example.com");
        type(login, R.id.password, "pass12");
        click(login, R.id.loginButton);
        waitFor(login::isFinishing);
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookRegistersTheFirstTimeAndSignsInTheNextFromBothScreens() throws Exception {
        // The arguments are the button, the prefix of the email property, and the property that
        // holds the account id.
        signsUpThenIn(R.id.linearLayoutFacebook, "facebook", "facebook.user.id");
    }

    @Test
    public void googleRegistersTheFirstTimeAndSignsInTheNextFromBothScreens() throws Exception {
        signsUpThenIn(R.id.gmail_login, "google", "google.user.server_auth_code");
    }

    @Test
    public void forgottenPasswordReachesTheServer() throws Exception {
        signUp("sara", "secret1", "sara@example.com");
        Activity login = openLogin(R.id.action_more);

        click(login, R.id.forgetPasswordTextView);
        // The dialog's field takes the email and button3 submits it; the success toast comes only
        // after the server answers.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editText_addcomment)).setText("sara@example.com");
        dialog.findViewById(R.id.button3).performClick();

        waitFor(() -> app.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldsWrongPasswordAndMismatchedPasswordsAreRefused() throws Exception {
        signUp("sara", "secret1", "sara@example.com");
        Activity login = openLogin(R.id.action_product);

        // The steps run in order. Empty fields are refused at once, so that toast is checked
        // without waiting, while the wrong password needs the server, so its toast is awaited. An
        // empty forgotten-password email is refused and the dialog stays open, and mismatched
        // passwords are refused before any request. None of these steps finishes a screen or
        // stores a sign-in.
        click(login, R.id.loginButton);
        assertEquals(app.getString(R.string.please_fill_all_feilds), ShadowToast.getTextOfLatestToast());
        type(login, R.id.userNameEditText, "sara");
        type(login, R.id.password, "wrong");
        click(login, R.id.loginButton);
        waitFor(() -> app.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));

        click(login, R.id.forgetPasswordTextView);
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        assertEquals(app.getString(R.string.wrong_email), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(login, R.id.signUpTextView);
        Activity register = next();
        type(register, R.id.email, "nour@example.com");
        type(register, R.id.password, "pass12");
        type(register, R.id.confirmPassword, "pass13");
        click(register, R.id.registerButton);
        assertEquals("password not match", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing() && !register.isFinishing());
        assertNull(storedSignIn());
    }

    @Test
    public void registrationsThatTheServerRefusesLeaveTheUserSignedOut() throws Exception {
        signUp("sara", "secret1", "sara@example.com");
        // The social account gets the email of the account just created, so the server refuses
        // each registration that follows. The waits expect the userRegister count to reach 2, 3
        // and then 4 as each refused attempt is answered.
        System.setProperty("facebook.user.email", "sara@example.com");
        Activity login = openLogin(R.id.action_more);
        click(login, R.id.linearLayoutFacebook);
        answer(login);
        waitFor(() -> registrations() == 2);
        click(login, R.id.signUpTextView);
        Activity register = next();
        click(register, R.id.linearLayoutFacebook);
        answer(register);
        waitFor(() -> registrations() == 3);
        type(register, R.id.email, "sara@example.com");
        type(register, R.id.password, "pass12");
        type(register, R.id.confirmPassword, "pass12");
        click(register, R.id.registerButton);
        waitFor(() -> registrations() == 4);

        assertTrue(!login.isFinishing() && !register.isFinishing());
        assertNull(storedSignIn());
    }

    /** The answers to RegisterUser so far (the app logs each one). */
    private static int registrations() {
        // Counts every entry under the tag logged so far in this test.
        return ShadowLog.getLogsForTag("userRegister").size();
    }

    /** Per screen (LoginActivity, RegisterActivity) a new account of the stand-in signs in twice through the button. */
    private void signsUpThenIn(int button, String service, String idProperty) throws Exception {
        for (String from : new String[]{"login", "register"}) {
            System.setProperty(idProperty, from + "-4711");
            System.setProperty(service + ".user.email", from + "@" + service + ".example");
            String id = null;
            // The first tap registers the new account and shows no toast. The second signs the
            // same account in with the success toast, and the id kept from the first round must
            // match.
            for (int time = 1; time <= 2; time++) {
                Activity screen = openLogin(R.id.action_more);
                if (from.equals("register")) {
                    click(screen, R.id.signUpTextView);
                    screen = next();
                }
                // Resetting limits the latest-toast check to this tap, so null means no toast was
                // shown.
                ShadowToast.reset();
                click(screen, button);
                answer(screen);
                waitFor(screen::isFinishing);
                assertEquals(from + "@" + service + ".example", storedSignIn().getData().getEmail());
                assertEquals(time == 1 ? null : app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
                id = time == 1 ? storedSignIn().getData().getId() : id;
                assertEquals(id, storedSignIn().getData().getId());
                SharedPreferencesHelper.clear(app);
            }
        }
    }

    /**
     * System properties outlive a test, so the social account settings are removed for the tests
     * that follow.
     */
    @After
    public void forgetTheStandInAccounts() {
        for (String property : new String[]{"facebook.user.id", "facebook.user.email", "google.user.server_auth_code", "google.user.email"}) {
            System.clearProperty(property);
        }
    }

    /** From the launcher, taps a tab that needs a sign-in and returns the LoginActivity it opens. */
    private Activity openLogin(int tab) throws Exception {
        Activity home = launch();
        click(home, tab);
        return next();
    }

    private LoginRegisterModel signUp(String user, String password, String email) throws Exception {
        // answer blocks until the server replies and turns onFailure into an AssertionError, so
        // the caller gets a created account or a failed test.
        return (LoginRegisterModel) answer(r -> new BusinessManager().userRegister(app, user, password, email, "Sara", "Haddad", "", r));
    }

    /** The server answered a RegisterDevice (the app logs its answer). */
    private boolean deviceRegistered() {
        // True once any registerDevice log message contains the success text.
        return ShadowLog.getLogsForTag("registerDevice").stream().anyMatch(log -> log.msg.contains("Device registered"));
    }

    /**
     * Idling runs only work the click posted to the main looper, not server replies that have not
     * yet arrived.
     */
    private static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
