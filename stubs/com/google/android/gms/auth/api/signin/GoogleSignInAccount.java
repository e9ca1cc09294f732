// Stand-in for Google Sign-In of Google Play services (com.google.android.gms:play-services-auth): Google's services can't be reached here.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * A signed-in Google account.
 */
public class GoogleSignInAccount implements Serializable {

    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;
    private final String serverAuthCode;

    public GoogleSignInAccount(String id, String email, String givenName, String familyName, String serverAuthCode) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() {
        return id;
    }

    /**
     * Gives the email whatever the options, unlike Play services, which returns null unless
     * requestEmail was called.
     */
    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
