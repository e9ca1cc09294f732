// Stand-in for RemoteMessage of Firebase Cloud Messaging (com.google.firebase:firebase-messaging): no push service here.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A message as handed to FirebaseMessagingService.onMessageReceived: its data entries and, when it
 * has a body, its notification part.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Builds a message from its data entries (kept in the map's own order) and notification body;
     * a null body makes a data-only message, whose getNotification() is null.
     */
    public RemoteMessage(Map<String, String> data, String body) {
        this.data = data;
        this.notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
