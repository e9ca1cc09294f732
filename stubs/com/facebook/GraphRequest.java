// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): Facebook's services can't be reached here.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * A Graph API request, answered for the one test account (see LoginManager): "me" gives the
 * account's id, email, first_name, last_name and gender (system properties facebook.user.*);
 * "me/photos" gives data[] with the three sample photos that the shop service serves at
 * <shop host>/images/photo1.png, photo2.png and photo3.png, where <shop host> is the scheme, host
 * and port of the system property shop.url. The answer is delivered on the main thread.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response;
        try {
            response = new GraphResponse(graphPath.equals("me/photos") ? photos() : me());
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private JSONObject me() throws JSONException {
        JSONObject me = new JSONObject();
        me.put("id", accessToken.getUserId());
        me.put("email", System.getProperty("facebook.user.email", "fb.tester@example.com"));
        me.put("first_name", System.getProperty("facebook.user.first_name", "Test"));
        me.put("last_name", System.getProperty("facebook.user.last_name", "User"));
        me.put("gender", System.getProperty("facebook.user.gender", "male"));
        return me;
    }

    private JSONObject photos() throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            String source = shopHost() + "/images/photo" + i + ".png";
            JSONObject photo = new JSONObject();
            photo.put("id", accessToken.getUserId() + "00" + i);
            photo.put("name", "photo" + i);
            photo.put("source", source);
            photo.put("link", source);
            photo.put("height", 64);
            photo.put("width", 64);
            data.put(photo);
        }
        return new JSONObject().put("data", data);
    }

    /**
     * scheme://host:port of the shop service (system property shop.url).
     */
    static String shopHost() {
        URI shop = URI.create(System.getProperty("shop.url", "https://studio.shop.example/API/ShopService.asmx/"));
        return shop.getScheme() + "://" + shop.getAuthority();
    }
}
