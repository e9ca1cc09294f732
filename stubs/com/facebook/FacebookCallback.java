// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): Facebook's services can't be reached here.
package com.facebook;

/**
 * Told the outcome of a Facebook operation such as a login.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
