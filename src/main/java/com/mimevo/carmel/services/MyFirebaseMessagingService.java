/*
 * Turns each incoming push message into a system notification that opens ImageUploadMainActivity
 * with an item attached. onMessageReceived parses an item from the message data as JSON with Gson
 * and copies its fields into a new Item. It passes that item, with the notification body, to
 * sendNotificationObject, which builds the pending intent and posts the notification. Any failure
 * along the way is printed and swallowed, and the launcher badge is set afterwards either way.
 */
package com.mimevo.carmel.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.models.MainCatigoryModel;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            // Values are copied in the map's iteration order. With fewer than two entries, the get
            // below throws IndexOutOfBoundsException, which the catch absorbs.
            List<String> values = new ArrayList<String>(data.values());

            // the second data value carries the item as JSON
            String jsonObj = values.get(1);
            Gson gson = new Gson();
            // Malformed JSON throws JsonSyntaxException. A null or empty string makes fromJson
            // return null, so the next getter throws NullPointerException. Both end in the catch
            // with no notification shown.
            MainCatigoryModel.Item itemnotifcatio = gson.fromJson(jsonObj, MainCatigoryModel.Item.class);

            // Only the fields set below are carried over, so any field not copied here stays at
            // its default in the item sent on.
            MainCatigoryModel.Item item = new MainCatigoryModel.Item();
            item.setItemId(itemnotifcatio.getItemId());
            item.setAvailableCount(itemnotifcatio.getAvailableCount());
            item.setName(itemnotifcatio.getName());
            item.setItemId(itemnotifcatio.getItemId());
            item.setNameAr(itemnotifcatio.getNameAr());
            item.setItem_category_name(itemnotifcatio.getItem_category_name());
            item.setItem_category_name_ar(itemnotifcatio.getItem_category_name_ar());
            item.setPrice(itemnotifcatio.getPrice());
            item.setDiscountedPrice(itemnotifcatio.getDiscountedPrice());
            item.setDesc(itemnotifcatio.getDesc());
            item.setDescAr(itemnotifcatio.getDescAr());
            item.setCoverImg(itemnotifcatio.getCoverImg());
            item.setImg(itemnotifcatio.getImg());
            // getNotification() returns null for a data-only message, so such a message throws
            // here and no notification appears.
            sendNotificationObject(remoteMessage.getNotification().getBody(), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try, so the badge is set to 1 even when parsing fails, and it stays
        // 1 however many messages arrive.
        ShortcutBadger.applyCount(getApplicationContext(), 1);

    }

    private void sendNotificationObject(String messageBody, MainCatigoryModel.Item item) {
        Intent intent = new Intent(this, ImageUploadMainActivity.class);
        // The item travels as an extra under the key "notifcationObject", and any reader must use
        // that exact spelling.
        intent.putExtra("notifcationObject", item);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the CLEAR_TOP flag added just above, leaving NEW_TASK and CLEAR_TASK,
        // which clear the existing task and start the activity as its new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The fixed request code 50 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent whose extras are overwritten. Tapping any of them then opens the latest
        // item.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 50 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.karamel_app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the one already shown instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }


}
