/*
 * Signs the user into Instagram in a WebView, then shows their recent photos in a three-column
 * grid. The WebView posts to the OAuth authorize endpoint. Each finished page load checks its URL
 * for an access_token, stores the token in shared preferences and calls intstramRequest. That
 * method hides the WebView and signs the request with HMAC-SHA256 using a secret from string
 * resources. It then fetches media through Retrofit and fills the grid with each item's
 * standard-resolution URL through FacebookAdapter.
 */
package com.mimevo.carmel.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mimevo.carmel.R;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.managers.ConnectionManager;
import com.mimevo.carmel.models.InstgramImagePhoto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InstgramActivity extends AppCompatActivity {
    @SuppressLint("JavascriptInterface")
    public WebView      webview;
    RecyclerView instrg;
    ArrayList<String> strings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instgram);
        webview = findViewById(R.id.webview);
        instrg = findViewById(R.id.instrg);
        instrg.setLayoutManager((new GridLayoutManager(InstgramActivity.this, 3)));

        // JavaScript must be enabled for the page script run by evaluateJavascript in
        // onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Below KitKat evaluateJavascript is unavailable, so the token check never runs
                // there. The HTML passed in s is not read; only the loaded URL decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    view.evaluateJavascript("document.body.innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    // The OAuth redirect carries the token in the URL
                                    if (url.contains("access_token=")) {
                                        // str[1] is the text after the first access_token=, up to
                                        // any second occurrence. A URL ending in
                                        // #access_token=abc&x=1 gives the token abc&x=1.
                                        String[] str = url.split("access_token=");
                                        if (str.length > 1) {

                                            String token = str[1];
                                            Log.e("access_token", " >>>>>>>> received");
                                            SharedPreferencesHelper.putSharedPreferencesString(InstgramActivity.this, "access_token", token);
                                            intstramRequest(token);
                                        }
                                    }
                                }
                            });
                }

            }


        });


        // The host comes from the instagram.url system property, or the default when that is
        // unset. The authorize path asks for a token response.
        webview.postUrl(System.getProperty("instagram.url", "https://api.instagram.com/") + "oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=http://photoprint.example&response_type=token", null);


    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of message under key, with both turned into platform
     * default-charset bytes. On any failure the stack trace is printed and an empty string comes
     * back.
     */
    private String generateHashWithHmac256(String message, String key)
    {
        String hash = "";


        try
        {
            hash = bytesToHex(hmac("HmacSHA256", key.getBytes(), message.getBytes()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return hash;
    }

    /**
     * Throws if the algorithm is unknown or the key is rejected. The key spec is tagged with the
     * same algorithm name as the Mac.
     */
    public static byte[] hmac(String algorithm, byte[] key, byte[] message) throws NoSuchAlgorithmException, InvalidKeyException
    {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));

        return mac.doFinal(message);
    }

    public static String bytesToHex(byte[] bytes)
    {
        // Each byte becomes two lowercase hex digits, high nibble first, so the result is twice
        // the byte count long.
        final char[] hexArray = "0123456789abcdef".toCharArray();

        char[] hexChars = new char[bytes.length * 2];

        for ( int j = 0; j < bytes.length; j++ )
        {
            // Masking with 0xFF keeps negative bytes in 0..255. Byte -1 gives 255, whose nibbles
            // both index hexArray[15], giving "ff"; without the mask the shift would index out of
            // range.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    public void intstramRequest(final String token) {

        // The grid replaces the login page as soon as a token is in hand, before the response
        // arrives.
        webview.setVisibility(View.GONE);
        instrg.setVisibility(View.VISIBLE);
        String ig_end_point = "/users/self/media/recent";
        String params = "access_token=" + token + "|count=50";
        // The signed string joins endpoint and params with "|": token T gives
        // /users/self/media/recent|access_token=T|count=50. Only access_token and sig go into the
        // query map.
        String sig = ig_end_point + "|" + params;
        String sign = generateHashWithHmac256(sig, getResources().getString(R.string.instgram_client_secy));
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("sig", sign);

        // Retrofit requires the base URL to end in "/". The host again falls back to the default
        // when instagram.url is unset.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("instagram.url", "https://api.instagram.com/") + "v1/users/self/media/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ConnectionManager.APIService service = retrofit.create(ConnectionManager.APIService.class);
        Call<InstgramImagePhoto> call = service.GETINST(map);
        call.enqueue(new Callback<InstgramImagePhoto>() {
            @Override
            public void onResponse(Call<InstgramImagePhoto> call, Response<InstgramImagePhoto> response) {
                // Retrofit gives a null body for error statuses, which leaves the grid empty.
                if (response.body() == null) {
                    return;
                }
                // URLs are appended to the strings field, which is not cleared here, so a second
                // response adds to the first. The adapter is rebuilt with the whole list.
                for (int i = 0; i < response.body().getData().size(); i++) {
                    strings.add(response.body().getData().get(i).getImages().getStandardResolution().getUrl());
                }

                FacebookAdapter adapter= new FacebookAdapter(InstgramActivity.this, strings);
                instrg.setAdapter(adapter);


            }

            // Network failures are ignored, which leaves the grid empty.
            @Override
            public void onFailure(Call<InstgramImagePhoto> call, Throwable t) {

            }
        });


    }
}
