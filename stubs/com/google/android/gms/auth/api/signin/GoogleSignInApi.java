// Stand-in for Google Sign-In of Google Play services (com.google.android.gms:play-services-auth): Google's services can't be reached here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in through SignInHubActivity, which answers with the one test account.
 */
public class GoogleSignInApi {

    /**
     * The intent to start for a result; the result's data goes to getSignInResultFromIntent.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    /**
     * Reads the sign-in activity's result data; without an account (cancelled, data null) the
     * result is not successful.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getSerializableExtra(SignInHubActivity.EXTRA_ACCOUNT);
        return new GoogleSignInResult(account);
    }

    /**
     * Nothing is kept signed in by the stand-in, so signing out always succeeds at once.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status("Signed out"));
    }
}
