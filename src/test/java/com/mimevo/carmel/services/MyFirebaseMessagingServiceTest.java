/*
 * Robolectric tests of how the push-message service handles incoming data messages. The first test
 * expects three results from a message with a body, a type and an item JSON: a notification with
 * the app icon and name that opens ImageUploadMainActivity with the parsed item, and a badge-count
 * broadcast to a launcher that the test registers. The second test sends two incomplete messages
 * with no launcher registered, and expects no notification, no broadcast and no exception.
 */
package com.mimevo.carmel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.mimevo.carmel.R;
import com.mimevo.carmel.ShopTest;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.models.MainCatigoryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyFirebaseMessagingServiceTest extends ShopTest {

    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Test
    public void pushMessagePostsTheNotificationThatOpensThePickerAndSetsTheBadge() {
        Application app = RuntimeEnvironment.getApplication();
        // The host has no launcher that takes badges; give it one, as a device's launcher is.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.BadgeReceiver";
        // Without this resolve entry the package manager finds no receiver for BADGE; the second
        // test leaves it out and expects no broadcast.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);

        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", "offer");
        // The item JSON is read back from the notification's intent extra, so its name must
        // survive the round trip.
        data.put("item", "{\"itemId\":\"101\",\"name\":\"Classic Album\",\"price\":\"45.00\",\"availableCount\":50}");
        // create() runs the service's onCreate before the message is handed to onMessageReceived,
        // as the system would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, "New album sizes"));

        // getNotification(0) reads the notification posted under id 0, so the service is expected
        // to use that id.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals(R.drawable.karamel_app_icon, posted.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        assertEquals("New album sizes", shadowOf(posted).getContentText());
        // getSavedIntent returns the intent the PendingIntent was built from, so its target and
        // extras can be checked.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ImageUploadMainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Classic Album", ((MainCatigoryModel.Item) opens.getSerializableExtra("notifcationObject")).getName());

        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(BADGE, badge.getAction());
        // One message gives a count of 1; a missing extra would read as the default 0 and fail.
        assertEquals(1, badge.getIntExtra("badge_count", 0));
    }

    @Test
    public void messageWithoutBodyOrSecondDataValuePostsNothingAndNoBadgeLauncherIsNoCrash() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", "offer");
        data.put("item", "{\"itemId\":\"101\",\"name\":\"Classic Album\"}");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // The first message has a null body; the second has only an item entry, with no type and
        // an empty object.
        service.onMessageReceived(new RemoteMessage(data, null));
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("item", "{}"), "body"));

        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        // The broadcast list stays empty for both messages.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
