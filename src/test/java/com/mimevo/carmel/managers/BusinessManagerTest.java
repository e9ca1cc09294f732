package com.mimevo.carmel.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.models.LoginRegisterModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class BusinessManagerTest extends ShopTest {

    private final List<LoginRegisterModel> answers = new ArrayList<>();

    private final ApiCallResponse collect = new ApiCallResponse() {
        @Override
        public void onSuccess(Object response, String ApiName) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answers.add((LoginRegisterModel) response);
        }

        @Override
        public void onFailure(String response) {
            throw new AssertionError(response);
        }
    };

    @Test
    public void registersThenLogsInOnlyWithTheRightPassword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BusinessManager manager = new BusinessManager();

        manager.userRegister(context, "sara", "secret1", "sara@example.com", "Sara", "Haddad", "0790000000", collect);
        waitFor(() -> answers.size() == 1);
        assertEquals("0", answers.get(0).getErrorCode());

        manager.userLogin(context, "sara", "secret1", collect);
        waitFor(() -> answers.size() == 2);
        assertEquals("0", answers.get(1).getErrorCode());
        assertEquals(answers.get(0).getData().getId(), answers.get(1).getData().getId());

        manager.userLogin(context, "sara", "wrong", collect);
        waitFor(() -> answers.size() == 3);
        assertNotEquals("0", answers.get(2).getErrorCode());
    }
}
