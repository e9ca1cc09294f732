// Stand-in for Google Sign-In of Google Play services (com.google.android.gms:play-services-auth): Google's services can't be reached here.
package com.google.android.gms.common.api;

/**
 * Told the result of a PendingResult.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
