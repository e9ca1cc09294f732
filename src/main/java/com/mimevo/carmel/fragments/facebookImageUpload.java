/*
 * Lets the user pick from their own uploaded Facebook photos. If a valid access token exists,
 * me/photos is fetched at once; otherwise a sign-in area is shown, and its button starts a
 * Facebook login that runs the same fetch on success. Each fetch collects the photos' source URLs
 * in strings, turns them into checked ImageToUploadModel entries in fileList and shows them in a
 * four-column grid through GalleryAdapter, together with the callback and settings stored by
 * newInstance. The login result reaches the SDK only because onActivityResult forwards it to
 * callbackmanager, which onCreateView creates, so onCreateView must run before any login.
 */
package com.mimevo.carmel.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.GalleryAdapter;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.ImageToUploadModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class facebookImageUpload
        extends Fragment {
    Context context;
    private CallbackManager callbackmanager;
    private LoginButton fbbutton;
    LinearLayout linearFacebook;
    RecyclerView facebookRecycler;
    Button signInBtn;
    /**
     * Static, like the fields below, so a later newInstance call replaces these values for every
     * existing instance too.
     */
    public static SetImagePath msetImagePath;
    View rootView = null;
    /**
     * Shared by both fetch paths and cleared at the start of each parse, so repeated fetches do
     * not add duplicates.
     */
    ArrayList<String> strings = new ArrayList<>();
    List<ImageToUploadModel> fileList = new ArrayList<>();
    public static boolean isCanvasZ;
    /**
     * Passed unchanged to GalleryAdapter together with isCanvasZ.
     */
    public static int maxz, minz;

    /**
     * Keeps its values in static fields rather than fragment arguments, so a fragment uses
     * whatever the last call stored.
     */
    public static facebookImageUpload newInstance(SetImagePath mSetImagePath, boolean isCanvas, int maxz1, int minz1) {
        msetImagePath = mSetImagePath;
        isCanvasZ = isCanvas;
        maxz = maxz1;
        minz = minz1;
        return new facebookImageUpload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // The SDK and the callback manager must exist before onFblogin registers its callback,
        // which can only happen after this view is built.
        FacebookSdk.sdkInitialize(getActivity());
        callbackmanager = CallbackManager.Factory.create();
        View view = inflater.inflate(R.layout.facebook_img, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);

        // permitAll lifts every StrictMode thread check on this thread, including network and disk
        // access, on any API level above Gingerbread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        linearFacebook = view.findViewById(R.id.linearFacebook);
        facebookRecycler = view.findViewById(R.id.facebookRecycler);
        // Four columns, so for example 10 photos fill 3 rows.
        facebookRecycler.setLayoutManager(new GridLayoutManager(getActivity(),
                4));
        signInBtn = view.findViewById(R.id.signInBtn);
        fbbutton = view.findViewById(R.id.login_button);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An expired token is treated like having none, so the sign-in area stays visible.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn) {
            linearFacebook.setVisibility(View.GONE);
            Bundle params = new Bundle();
            // Only the source field is read from each result; type uploaded asks for photos the
            // user uploaded rather than those they are tagged in.
            params.putString("fields", "id,name,source,link,height,width");
            params.putString("type", "uploaded");
            new GraphRequest(
                    AccessToken.getCurrentAccessToken(), "me/photos",
                    params,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                          /* handle the result */
                            JSONObject obj = response.getJSONObject();
                            JSONArray jsonArray;
                            // A failed request has no JSON object; the sign-in shows again.
                            if (obj == null) {
                                linearFacebook.setVisibility(View.VISIBLE);
                                return;
                            }

                            try {
                                // If "data" is missing, this throws before anything is cleared, so
                                // the previous grid stays. A missing "source" part way through
                                // leaves strings partly filled and keeps the old adapter.
                                jsonArray = obj.getJSONArray("data");
                                strings.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String source = jsonObject.getString("source");
                                    strings.add(source);
                                }
                                linearFacebook.setVisibility(View.GONE);
                                fileList.clear();
                                for (int k = 0; k < strings.size(); k++) {
                                    ImageToUploadModel model = new ImageToUploadModel();
                                    // Every fetched photo starts out checked.
                                    model.setIschecked(true);
                                    model.setPath(strings.get(k));
                                    fileList.add(model);
                                }
                                // A new adapter replaces the old one on each fetch, built from the
                                // rebuilt fileList.
                                facebookRecycler.setAdapter(new GalleryAdapter(getActivity(), fileList, msetImagePath, isCanvasZ, maxz, minz));
                            } catch (JSONException e) {
                                e.printStackTrace();


                            }
                        }
                    }).executeAsync();
        }

        // Both the login button and signInBtn lead to onFblogin; signInBtn does so by performing a
        // click on the login button.
        fbbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFblogin();
            }
        });

        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fbbutton.performClick();
            }
        });


        return view;
    }

    private void onFblogin() {

        // The user_photos permission is what lets the me/photos request return the user's photos.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("email", "public_profile", "user_photos"));
        // The callback is registered after the login call starts, but the result only arrives
        // later through onActivityResult, so the callback is in place by then.
        LoginManager.getInstance().registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Bundle params = new Bundle();
                params.putString("fields", "id,name,source,link,height,width");

                params.putString("type", "uploaded");
                new GraphRequest(
                        AccessToken.getCurrentAccessToken(), "me/photos",
                        params,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                          /* handle the result */
                                JSONObject obj = response.getJSONObject();
                                JSONArray jsonArray;
                                // Unlike the first fetch, a null response here leaves the sign-in
                                // area as it is.
                                if (obj == null) {
                                    return;
                                }

                                try {
                                    jsonArray = obj.getJSONArray("data");
                                    strings.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String source = jsonObject.getString("source");
                                        strings.add(source);
                                    }
                                    // The sign-in area is hidden only once all entries have
                                    // parsed.
                                    linearFacebook.setVisibility(View.GONE);
                                    fileList.clear();
                                    for (int k = 0; k < strings.size(); k++) {
                                        ImageToUploadModel model = new ImageToUploadModel();
                                        model.setIschecked(true);
                                        model.setPath(strings.get(k));
                                        fileList.add(model);
                                    }
                                    facebookRecycler.setAdapter(new GalleryAdapter(getActivity(), fileList, msetImagePath, isCanvasZ, maxz, minz));
                                } catch (JSONException e) {
                                    e.printStackTrace();


                                }
                            }
                        }).executeAsync();


            }

            // Cancelling does nothing, so the sign-in area stays visible.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                // Login errors are only logged; nothing changes on screen.
                Log.d("exception", e.toString());

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent requestData) {
        // Without this forwarding, the FacebookCallback registered in onFblogin never fires.
        callbackmanager.onActivityResult(requestCode, resultCode, requestData);
        super.onActivityResult(requestCode, resultCode, requestData);
    }

}
