// Stand-in for Google Sign-In of Google Play services (com.google.android.gms:play-services-auth): Google's services can't be reached here.
package com.google.android.gms.auth.api.signin;

/**
 * The outcome of a sign-in: successful when it carries an account.
 */
public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
