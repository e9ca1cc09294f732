// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): Facebook's services can't be reached here.
package com.facebook;

import java.util.Date;

/**
 * The sign-in of the Facebook user; the current one is set by a login and cleared by
 * LoginManager.logOut().
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;
    private final Date expires;

    public AccessToken(String userId, Date expires) {
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
