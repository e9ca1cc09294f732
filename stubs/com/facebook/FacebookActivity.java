// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): Facebook's services can't be reached here.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The login screen started by LoginManager. It signs in the one test account at once: it finishes
 * with RESULT_OK and that account's user id (system property facebook.user.id, default 1000001).
 */
public class FacebookActivity extends Activity {

    public static final String EXTRA_USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(EXTRA_USER_ID, System.getProperty("facebook.user.id", "1000001"));
        setResult(RESULT_OK, result);
        finish();
    }
}
