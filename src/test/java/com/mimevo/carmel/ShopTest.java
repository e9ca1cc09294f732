package com.mimevo.carmel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.utilities.Utils;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;

import shopservice.ShopServer;

/**
 * Starts the shop-service replacement in-process for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class ShopTest {

    protected ShopServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("shop.url", server.baseUrl());
        System.setProperty("instagram.url", "http://127.0.0.1:" + server.getPort() + "/");
        // An installed APK is signed; the app hashes its signature on start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // Android creates the manifest's content providers at start; Robolectric leaves that to the test.
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Starts the app as its launcher does: the manifest's launcher activity, then the splash delay. */
    protected static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(main.getPackage(), launchers.get(0).activityInfo.name);
        start(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the app last asked for. */
    protected static Activity next() throws Exception {
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The texts that the visible views under root show, one per line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Sends one request through the app's BusinessManager and returns its parsed answer. */
    protected static Object answer(Consumer<ApiCallResponse> request) throws InterruptedException {
        Object[] answer = new Object[1];
        request.accept(new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                answer[0] = response;
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Registers and logs in through BusinessManager and stores the model as LoginActivity does. */
    protected static LoginRegisterModel signIn(String name) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        answer(r -> new BusinessManager().userRegister(context, name, "secret", name + "@example.com", "Sara", "Haddad", "0790000000", r));
        LoginRegisterModel model = (LoginRegisterModel) answer(r -> new BusinessManager().userLogin(context, name, "secret", r));
        SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, model);
        return model;
    }

    /** Runs the activity that the caller last started for a result, then hands its result back to the caller. */
    protected static void answer(Activity caller) throws Exception {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity callee = start(request);
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Grants the permissions that the item taps ask for. */
    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Writes count small PNG photos under a device-like /storage/emulated/0 (the external storage)
     * and adds them to the media store; returns their paths, oldest first. The app's external files
     * dir moves there as well.
     */
    protected static List<String> devicePhotos(int count) throws Exception {
        File root = new File(Files.createTempDirectory("device").toFile(), "storage/emulated/0");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        java.lang.reflect.Field filesDir = ShadowEnvironment.class.getDeclaredField("EXTERNAL_FILES_DIR");
        filesDir.setAccessible(true);
        filesDir.set(null, root.toPath());
        File dcim = new File(root, "DCIM");
        dcim.mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = new File(dcim, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photo.getPath());
            values.put(MediaStore.Images.Media.DATE_ADDED, i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(photo.getPath());
        }
        return paths;
    }

    /** The device's media store as far as the app uses it: inserted rows, queried in DATE_ADDED order. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) {
                    row[j] = projection[j].equals(MediaStore.MediaColumns._ID) ? i + 1 : rows.get(i).get(projection[j]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The visible view under root that shows exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view around it that reacts to a click. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-in user's cart as the replacement's GetUserCart answers it (JSON text). */
    protected String cart() throws Exception {
        String userId = new Utils().getUserID(RuntimeEnvironment.getApplication());
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "GetUserCart?userId=" + userId).openStream()) {
            return new String(readAllBytes(in), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAllBytes(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Hands the result that the finished callee set back to the caller that started it with request. */
    protected static void returnResult(Activity caller, Intent request, Activity callee) {
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in that the app keeps, or null. */
    protected static LoginRegisterModel storedSignIn() {
        return SharedPreferencesHelper.getSharedPreferencesObject(RuntimeEnvironment.getApplication(), SharedPrefConstants.loginObject, LoginRegisterModel.class);
    }

    /** Types into a field as a user does: the field takes the focus first. */
    protected static void type(Activity screen, int field, String text) {
        screen.findViewById(field).requestFocus();
        ((TextView) screen.findViewById(field)).setText(text);
    }
}
