// Stand-in for Google Sign-In of Google Play services (com.google.android.gms:play-services-auth): Google's services can't be reached here.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The sign-in screen. It signs in the one test account at once: it finishes with RESULT_OK and
 * the account from the system properties google.user.id, google.user.email,
 * google.user.given_name, google.user.family_name and google.user.server_auth_code.
 */
public class SignInHubActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = new GoogleSignInAccount(
                System.getProperty("google.user.id", "110000000000000000001"),
                System.getProperty("google.user.email", "google.tester@example.com"),
                System.getProperty("google.user.given_name", "Test"),
                System.getProperty("google.user.family_name", "User"),
                System.getProperty("google.user.server_auth_code", "4/test-server-auth-code"));
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        finish();
    }
}
