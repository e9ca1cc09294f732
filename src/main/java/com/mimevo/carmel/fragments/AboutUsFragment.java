/*
 * Contact screen whose three rows open the phone dialer, a web page and a map at fixed
 * coordinates, each through an implicit intent. The call row first asks checkPermission. On API 23
 * and above it returns true only when CALL_PHONE is already granted, and otherwise calls
 * requestPermission; below API 23 it returns true. Nothing resumes the call after a grant, so the
 * dialer opens on the next tap.
 */
package com.mimevo.carmel.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mimevo.carmel.R;

import java.util.Locale;

public class AboutUsFragment extends Fragment {

    /**
     * Request code sent with the CALL_PHONE request; the host activity's permission-result
     * callback receives it back.
     */
    private static final int M_PERMISSION_AT_CALL = 19;

    LinearLayout call, web, map;
    Context context;
    View rootView = null;


    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        return fragment;
    }

    public AboutUsFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // The host activity is kept so the click handlers can start the dialer and map intents
        // from it.
        context = getActivity();
        ButterKnife.bind(this, view);

        call = view.findViewById(R.id.call);
        web = view.findViewById(R.id.web);
        map = view.findViewById(R.id.map);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer opens once CALL_PHONE is granted; until then checkPermission asks
                // for it.
                if (checkPermission(getActivity())) {
                    Intent dial = new Intent(Intent.ACTION_DIAL);
                    dial.setData(Uri.parse("tel:0700000000"));

                    context.startActivity(dial);
                }
            }
        });

        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://store.example/"));
                startActivity(intent);
            }
        });

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create a Uri from an intent string. Use the result to create an Intent.


                String strUri = String.format(Locale.ENGLISH,
                        "geo:%f,%f",
                        31.9560427, 35.8640833);
                // Locale.ENGLISH in the format above keeps a dot as the decimal separator whatever
                // the device language, so the geo URI stays parseable. %f writes six decimals.
                Uri gmmIntentUri = Uri.parse(strUri.toString());

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                // If no installed app handles the intent, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(mapIntent);
            }
        });


        return view;

    }


    private boolean checkPermission(Activity activity) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // Runtime permissions exist only from API 23 (M); older versions grant them at install
        // time.
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(activity);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    //You can use this function in your Application to ask for permissions
    private void requestPermission(Activity activity) {
        // After an earlier denial this returns true, and only a log line is written, so no dialog
        // appears on that tap. Otherwise the system permission dialog is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
            Log.d("requestPermission  ", "Phone Calls permission allows us to access location data. Please allow in App Settings for additional functionality");
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, M_PERMISSION_AT_CALL);
        }
    }
}
