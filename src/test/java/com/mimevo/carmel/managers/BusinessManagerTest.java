/*
 * Calls BusinessManager and ConnectionManager against the test server and checks what reaches
 * their callbacks: registration and login replies, error statuses, and a large Base64 photo upload
 * through a Retrofit-built TaskService. Replies arrive asynchronously, so each test waits until
 * its callback list reaches the expected size before asserting on it.
 */
package com.mimevo.carmel.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.TaskService;
import com.mimevo.carmel.models.LoginRegisterModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BusinessManagerTest extends ShopTest {

    /**
     * Replies from collect, in arrival order; the tests index them by how many calls they have
     * made.
     */
    private final List<LoginRegisterModel> answers = new ArrayList<>();

    private final ApiCallResponse collect = new ApiCallResponse() {
        @Override
        public void onSuccess(Object response, String ApiName) {
            // Fails unless the success callback runs on the main looper.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answers.add((LoginRegisterModel) response);
        }

        @Override
        public void onFailure(String response) {
            // Any failure aborts the test with the server's message.
            throw new AssertionError(response);
        }
    };

    @Test
    public void registersThenLogsInOnlyWithTheRightPassword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BusinessManager manager = new BusinessManager();

        manager.userRegister(context, "sara", "secret1", "sara@example.com", "Sara", "Haddad", "0790000000", collect);
        waitFor(() -> answers.size() == 1);
        // An error code of 0 marks success in these replies.
        assertEquals("0", answers.get(0).getErrorCode());

        manager.userLogin(context, "sara", "secret1", collect);
        waitFor(() -> answers.size() == 2);
        assertEquals("0", answers.get(1).getErrorCode());
        // Login returns the same user id that registration created.
        assertEquals(answers.get(0).getData().getId(), answers.get(1).getData().getId());

        manager.userLogin(context, "sara", "wrong", collect);
        waitFor(() -> answers.size() == 3);
        // A wrong password still arrives through onSuccess, with a non-zero error code; onFailure
        // would throw.
        assertNotEquals("0", answers.get(2).getErrorCode());
    }

    @Test
    public void anErrorStatusReachesOnFailureForGetAndPost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();
        ApiCallResponse failed = new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String ApiName) {
                throw new AssertionError(response);
            }

            @Override
            public void onFailure(String response) {
                failures.add(response);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("userId", "1");
        // the replacement answers 404 to an endpoint it does not know
        ConnectionManager.doRequest(context, "GET", "GetNothing", params, failed);
        ConnectionManager.doRequest(context, "POST", "GetNothing", params, failed);
        // Both methods must reach onFailure, since onSuccess throws if either call is treated as a
        // success.
        waitFor(() -> failures.size() == 2);
        // The failure text is the HTTP status code followed by its reason phrase.
        assertEquals("404 Not Found", failures.get(0));
    }

    @Test
    public void taskServiceUploadsAPhotoOfOrdinarySize() throws Exception {
        // 1 << 20 is 1,048,576 bytes, which Base64 turns into a 1,398,104-character string sent in
        // one request; the fixed seed gives the same bytes on every run.
        byte[] photo = new byte[1 << 20];
        new Random(1).nextBytes(photo);
        TaskService tasks = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(TaskService.class);
        try {
            tasks.getTasks(Base64.getEncoder().encodeToString(photo), "photo.jpg").execute();
        } catch (RuntimeException notAList) {
            // the replacement answers the stored file as an object
        }
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The upload is read back from images/1_photo.jpg on the same server port, and a
        // byte-for-byte match shows that the whole photo arrived.
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/images/1_photo.jpg").openStream()) {
            in.transferTo(stored);
        }
        assertArrayEquals(photo, stored.toByteArray());
    }
}
