// Stand-in for Google Sign-In of Google Play services (com.google.android.gms:play-services-auth): Google's services can't be reached here.
package com.google.android.gms.common;

/**
 * Why a connection to Google Play services failed; the stand-in never fails to connect.
 */
public final class ConnectionResult {
}
