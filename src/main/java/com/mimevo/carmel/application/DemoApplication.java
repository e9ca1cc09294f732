/*
 * Application class that keeps a static application context and applies the saved UI language at
 * start-up. onCreate must set that field before calling updateLanguage, because both
 * updateLanguage methods read preferences through it. The one-argument form reads the stored
 * locale, defaulting to "en", and passes it to the two-argument form. That form stores the locale
 * again and pushes a configuration with it into the given context's resources.
 */
package com.mimevo.carmel.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.telr.mobile.sdk.TelrApplication;

import java.util.Locale;

public class DemoApplication extends TelrApplication {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Demo", "Context Started....");
        context = getApplicationContext();
        updateLanguage(context);
    }

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load.
        MultiDex.install(this);

    }

    public void updateLanguage(Context context) {
        SharedPreferences prefs =
                DemoApplication.context.getSharedPreferences(SharedPrefConstants.Language, Context.MODE_PRIVATE);
        String currentLanguage = prefs.getString(SharedPrefConstants.Locale, "en");
        updateLanguage(context, currentLanguage);
    }

    public void updateLanguage(Context context, String lang) {
        SharedPreferences prefs = DemoApplication.context
                .getSharedPreferences(SharedPrefConstants.Language, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPrefConstants.Locale, lang);
        // commit writes synchronously, so the value is saved before the configuration changes.
        editor.commit();

        Configuration cfg = new Configuration();
        // A null or empty language falls back to the device default locale.
        if (!TextUtils.isEmpty(lang))
            cfg.locale = new Locale(lang);
        else
            cfg.locale = Locale.getDefault();

        context.getResources().updateConfiguration(cfg, null);
    }
}
