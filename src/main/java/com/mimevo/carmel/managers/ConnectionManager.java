/*
 * Sends query-string GETs or form-encoded POSTs through Retrofit and reports each outcome to an
 * ApiCallResponse. doRequest picks the verb. GET and POST each build a fresh OkHttpClient with
 * 200-second connect and read timeouts, plus a Retrofit whose base URL comes from the shop.url
 * system property. Each then enqueues a call on the generic APIService. Bodies are read whole as
 * strings, so onSuccess here always receives a String. No state is kept between calls.
 */
package com.mimevo.carmel.managers;

import android.content.Context;

import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.models.InstgramImagePhoto;
import com.mimevo.carmel.utilities.Utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ConnectionManager {

    /**
     * The verb is matched exactly and case-sensitively. Any other value, such as "get" or "PUT",
     * falls through with no request and no callback, and a null method throws NullPointerException
     * from the string switch.
     */
    public static void doRequest(Context context, String requestMethod, String url, Map<String, String> mapParams, ApiCallResponse APICallResponse) {
        switch (requestMethod) {
            case "GET":
                GET(context, url, mapParams, APICallResponse);
                break;
            case "POST":
                POST(context, url, mapParams, APICallResponse);
                break;
        }
    }

    public static void GET(Context context, String url, Map<String, String> mapParams, final ApiCallResponse APICallResponse) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(200, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit;

            // Retrofit rejects a base URL that does not end in a slash, so a shop.url value
            // without one makes build() throw IllegalArgumentException before any request is made.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("shop.url", "https://studio.shop.example/API/ShopService.asmx/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

        APIService apiService = retrofit.create(APIService.class);
        Call<ResponseBody> call;
        // The url argument is resolved against the base URL. A relative name like "Login" lands
        // after ShopService.asmx/, while an absolute URL replaces the base entirely; mapParams
        // become query parameters.
        call = apiService.GET(url, mapParams);
        // enqueue runs the request off the calling thread; on Android, Retrofit delivers
        // onResponse and onFailure on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit leaves body() null for non-2xx responses, so those calls reach
                    // onFailure with the status.
                    if (response.body() != null) {
                        // string() reads and closes the whole body, so it can be consumed only
                        // once. The second argument is the HTTP reason phrase, such as "OK", not
                        // an API name.
                        APICallResponse.onSuccess(response.body().string(), response.message());
                    } else {
                        APICallResponse.onFailure(response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error while buffering the body is reported as a failure, with the
                    // exception's class and message as text.
                    APICallResponse.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and timeouts after 200 seconds arrive here, and the caller gets
                // the Throwable's toString.
                APICallResponse.onFailure(t.toString());
            }
        });

    }

    /**
     * Same client and Retrofit setup as GET, but mapParams travel in the request body instead of
     * the query string.
     */
    public static void POST(Context context, String url, Map<String, String> mapParams, final ApiCallResponse APICallResponse) {
        Retrofit retrofit;
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(200, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("shop.url", "https://studio.shop.example/API/ShopService.asmx/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        APIService apiService = retrofit.create(APIService.class);
        Call<ResponseBody> call;
        // Each map entry becomes a name=value field in the form-encoded body, and url resolves
        // against the base URL as in GET.
        call = apiService.POST_FormUrlEncoded(url, mapParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // A 2xx response with a null body calls neither onSuccess nor onFailure.
                        if (response.body() != null) {
                            APICallResponse.onSuccess(response.body().string(), response.message());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        APICallResponse.onFailure(e.toString());
                    }
                } else {
                    // On a non-2xx status the progress dialog is dismissed and the caller gets
                    // onFailure with the status.
                    if (Utils.isProgressShowing())
                        Utils.dismissProccessDialog();
                    APICallResponse.onFailure(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors and timeouts skip the progress-dialog handling done for non-2xx
                // replies above.
                APICallResponse.onFailure(t.toString());
            }
        });
    }

    public interface APIService {
        public static String BASE_URL = "https://studio.shop.example/API/ShopService.asmx/";

        @FormUrlEncoded
        @POST
        Call<ResponseBody> POST_FormUrlEncoded(@Url String pageURL, @FieldMap Map<String, String> arrayParams);

        @GET
        Call<ResponseBody> GET(@Url String pageURL,@QueryMap Map<String, String> queryParams);

        /**
         * The only method with a fixed relative path: "recent" resolves against the base URL, and
         * Gson parses the reply into InstgramImagePhoto.
         */
        @GET("recent")
        Call<InstgramImagePhoto> GETINST(@QueryMap Map<String, String> queryParams);
    }
}
