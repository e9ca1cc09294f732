// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): Facebook's services can't be reached here.
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
