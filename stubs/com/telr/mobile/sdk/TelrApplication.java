// Stand-in for TelrApplication of the Telr mobile payment SDK (com.telr.mobile.sdk), which no registry serves.
package com.telr.mobile.sdk;

import android.app.Application;

/**
 * Application base class of the payment SDK; the stand-in needs no set-up of its own.
 */
public class TelrApplication extends Application {
}
