package com.mimevo.carmel;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mimevo.carmel.activities.MainActivity;

import org.junit.Test;

public class LaunchTest extends ShopTest {

    @Test
    public void launcherReachesHomeWithTheServedProductTypes() throws Exception {
        Activity home = launch();

        assertTrue(home instanceof MainActivity);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Canvas Prints"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Photo Albums"));
    }
}
