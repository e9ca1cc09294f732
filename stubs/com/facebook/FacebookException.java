// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): Facebook's services can't be reached here.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
