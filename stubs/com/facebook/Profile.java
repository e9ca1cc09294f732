// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): Facebook's services can't be reached here.
package com.facebook;

import android.net.Uri;

/**
 * The signed-in Facebook user's public profile; set by a login, cleared by LoginManager.logOut().
 */
public final class Profile {

    private static Profile currentProfile;

    private final String id;
    private final Uri linkUri;

    public Profile(String id, Uri linkUri) {
        this.id = id;
        this.linkUri = linkUri;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(GraphRequest.shopHost() + "/images/photo1.png");
    }
}
