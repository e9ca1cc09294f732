/*
 * Lets the user sign in to Instagram in a WebView and pick from their recent media in a
 * four-column grid. If a token is already stored in shared preferences, onCreateView loads the
 * media at once. Otherwise the sign-in button opens the authorize page, and after each page load
 * the URL is searched for "access_token=" to store and use the token. intstramRequest signs the
 * call with HMAC-SHA256, fetches the media via Retrofit and passes a list of pre-checked items to
 * GalleryAdapter. GalleryAdapter also receives the callback and limits that newInstance keeps in
 * static fields.
 */
package com.mimevo.carmel.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.GalleryAdapter;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.managers.ConnectionManager;
import com.mimevo.carmel.models.ImageToUploadModel;
import com.mimevo.carmel.models.InstgramImagePhoto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InstgramImageUpload extends Fragment {
    View rootView = null;
    Context context;

    /**
     * Bounds set by newInstance and passed unchanged to GalleryAdapter.
     */
    public static int maxz;
    public static int minz;
    @SuppressLint("JavascriptInterface")
    public WebView webview;
    Button signInBtn;
    public static SetImagePath msetImagePath;
    public static boolean isCanvasZ;

    ArrayList<String> strings = new ArrayList<>();
    /**
     * Arguments go into static fields, not a Bundle, so the most recent call decides what every
     * instance passes to the adapter.
     */
    public static InstgramImageUpload newInstance(SetImagePath setImagePath, boolean canvasZ, int maxz_, int minz_) {
        InstgramImageUpload fragment = new InstgramImageUpload();
        msetImagePath = setImagePath;
        isCanvasZ = canvasZ;
        maxz = maxz_;
        minz = minz_;
        return fragment;
    }

    LinearLayout linearFacebook;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Kept in the field so a later onCreateView call can detach the old view from its previous
        // parent first.
        rootView = inflater.inflate(R.layout.instgram_fragment, container, false);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        linearFacebook = rootView.findViewById(R.id.linearFacebook);
        facebookRecycler = rootView.findViewById(R.id.facebookRecycler);
        facebookRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));


        webview = rootView.findViewById(R.id.webview);
        signInBtn = rootView.findViewById(R.id.signInBtn);
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setinstagramView();

            }
        });

        // A stored non-empty token skips the sign-in page and requests media right away.
        if (!SharedPreferencesHelper.getSharedPreferencesString(context, "access_token", "").equals("")) {
            String access_token = SharedPreferencesHelper.getSharedPreferencesString(context, "access_token", "");
            intstramRequest(access_token);
        }

        return rootView;
    }

    private void setinstagramView() {
        linearFacebook.setVisibility(View.GONE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The token check runs inside the evaluateJavascript callback, so it happens only
                // on KitKat and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("document.body.innerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                            // The OAuth redirect carries the token in the URL fragment
                            if (url.contains("access_token=")) {

                                // Everything after the first "access_token=" becomes the token,
                                // e.g. a URL ending "#access_token=abc" yields "abc"; any text
                                // that follows in the URL is kept as well.
                                String[] split = url.split("access_token=");

                                if (split.length > 1) {

                                    String access_token = split[1];
                                    Log.e("access_token", " >>>>>>>> received");
                                    SharedPreferencesHelper.putSharedPreferencesString(getActivity(),

                                            "access_token", access_token);

                                    // Hides the login page once the token is stored, and loads the
                                    // media grid immediately.
                                    webview.setVisibility(View.GONE);
                                    intstramRequest(access_token);
                                }

                            }
                        }
                    });
                }
            }
        });

        // The host comes from the "instagram.url" system property, defaulting to the public API
        // host; the page is loaded with a POST that has no body.
        webview.postUrl(System.getProperty("instagram.url", "https://api.instagram.com/") + "oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=http://app-redirect.example&response_type=token", null);
    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of message under key, or "" if any step throws.
     */
    private String generateHashWithHmac256(String message, String key)
    {
        try {
            final String hashingAlgorithm = "HmacSHA256";
            // getBytes uses the platform default charset for both the key and the message.
            byte[] bytes = hmac(hashingAlgorithm, key.getBytes(), message.getBytes());
            return bytesToHex(bytes);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static byte[] hmac(String algorithm, byte[] key, byte[] message) throws NoSuchAlgorithmException, InvalidKeyException
    {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(message);
    }

    /**
     * Writes two characters per byte, high nibble first; masking with 0xFF keeps negative bytes in
     * 0..255, e.g. byte -81 becomes 175 and gives "af".
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    RecyclerView facebookRecycler;


    List<ImageToUploadModel> fileList = new ArrayList<>();

    /**
     * Switches the screen to the grid, then fetches the media asynchronously; Retrofit on Android
     * runs the callbacks on the main thread.
     */
    public void intstramRequest(String access_token) {
        linearFacebook.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);
        facebookRecycler.setVisibility(View.VISIBLE);


        // Request signature: HMAC-SHA256 of endpoint and parameters, keyed with the client secret
        String message = "/users/self/media/recent|access_token=" + access_token + "|count=50";
        // The signing key is read from a string resource; the hex result is sent as the "sig"
        // query parameter.
        String signature = generateHashWithHmac256(message, getResources().getString(R.string.instgram_client_secy));

        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("sig", signature);


        // Retrofit requires the base URL to end with "/", which this one does, so relative
        // endpoint paths resolve below it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("instagram.url", "https://api.instagram.com/") + "v1/users/self/media/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ConnectionManager.APIService service = retrofit.create(ConnectionManager.APIService.class);
        Call<InstgramImagePhoto> dataCall = service.GETINST(map);
        dataCall.enqueue(new Callback<InstgramImagePhoto>() {
            @Override
            public void onResponse(Call<InstgramImagePhoto> call, Response<InstgramImagePhoto> response) {
                // An error answer, e.g. for a refused token, has no body; the sign-in shows again.
                if (response.body() == null) {
                    webview.setVisibility(View.VISIBLE);
                    linearFacebook.setVisibility(View.VISIBLE);
                    return;
                }

                // Both lists are cleared first, so a repeated request replaces the grid contents
                // instead of appending to them.
                strings.clear();
                for (int i = 0; i < response.body().getData().size(); i++) {
                    InstgramImagePhoto.Datum photo = response.body().getData().get(i);
                    // Only the standard-resolution image URL of each media item is kept.
                    String picture = photo.getImages().getStandardResolution().getUrl();
                    strings.add(picture);
                }
                fileList.clear();
                for (int i = 0; i < strings.size(); i++) {
                    ImageToUploadModel imageToUploadModel = new ImageToUploadModel();
                    // Every item starts out selected.
                    imageToUploadModel.setIschecked(true);
                    imageToUploadModel.setPath(strings.get(i));
                    fileList.add(imageToUploadModel);
                }

                // Each successful response installs a new adapter.
                facebookRecycler.setAdapter(new GalleryAdapter(
                        getActivity(), fileList, msetImagePath, isCanvasZ, maxz, minz));

            }

            @Override
            public void onFailure(Call<InstgramImagePhoto> call, Throwable t) {

            }
        });
    }


}
