/*
 * Shows a splash layout, then after 2300 ms starts MainActivity and finishes itself. While it
 * waits, it logs the Base64 SHA-1 digest of each signing certificate of the app package and copies
 * that digest to the clipboard if the clipboard is empty. For a logged-in user it also registers
 * the device with the backend and ignores the result. onResume clears the launcher badge count,
 * and onDestroy removes the pending start, so leaving early does not launch MainActivity.
 */
package com.mimevo.carmel.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import com.mimevo.carmel.R;
import com.mimevo.carmel.application.DemoApplication;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.utilities.Utils;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreen extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 3000;
    Context context = this;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable also
     * runs on the main thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DemoApplication demoApplication = new DemoApplication();
        demoApplication.updateLanguage(context);
        setContentView(R.layout.activity_splash_screen);
        getHashKey();
        if (Utils.isLogin(this)) {
            BusinessManager businessManager = new BusinessManager();
            businessManager.registerDevice(context, new ApiCallResponse() {
                @Override
                public void onSuccess(Object object, String message) {

                }

                @Override
                public void onFailure(String message) {
                }
            });
        }


        // Calling finish after startActivity takes the splash off the back stack, so Back from
        // MainActivity does not return to it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Start your app main activity

                Intent i = new Intent(context, MainActivity.class);
                context.startActivity(i);

                // close this activity
                finish();
            }
        }, 2300L);
    }


    @Override
    protected void onResume() {
        try {
            // removeCount swallows its own failures, while removeCountOrThrow raises them; the
            // catch prints any exception so that super.onResume still runs.
            ShortcutBadger.removeCount(context);
            ShortcutBadger.removeCountOrThrow(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed MainActivity start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //Function to get Hash key from SHA1
    void getHashKey() {
        PackageInfo info;
        try {
            // Looks the package up by its literal name with signatures. A NameNotFoundException is
            // swallowed, so nothing is logged or copied.
            info = getPackageManager().getPackageInfo("com.mimevo.carmel", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                hashKey.length();
                Log.e("hash >>> ", hashKey);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", hashKey);
                // Only an empty clipboard is filled, so content already on it is kept.
                if (!clipboard.hasPrimaryClip()) {
                    clipboard.setPrimaryClip(clip);
                }

            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
