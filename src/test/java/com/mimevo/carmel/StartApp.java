package com.mimevo.carmel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (./app.sh start): the shop-service replacement, then the app from its
 * launcher in Robolectric. Prints the texts on screen and writes target/screenshot.png.
 * Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Photo Albums"));
        Thread.sleep(1000);
        waitFor(() -> true);
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + texts(screen));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
