// Stand-in for Google Sign-In of Google Play services (com.google.android.gms:play-services-auth): Google's services can't be reached here.
package com.google.android.gms.common.api;

/**
 * An API that a GoogleApiClient uses, with options of type O.
 */
public final class Api<O> {
}
