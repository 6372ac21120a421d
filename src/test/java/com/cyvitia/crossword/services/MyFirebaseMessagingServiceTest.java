/*
 * Robolectric tests that build data-only RemoteMessages and pass them to
 * MyFirebaseMessagingService.onMessageReceived. They then read the result back from two places:
 * the shadow notification manager, for what was posted, and SaveDataHelper, for the check flags.
 * setUp must store the local user id before any push, because each push's user_id is compared
 * against it. The flags are reset to false before pushing, so a true value afterwards can only
 * come from the pushes.
 */
package com.cyvitia.crossword.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A push of type 2, 4, 5 or 6 sets its re-check flag and posts notification 3, 41, 42 or 43,
 * only when user_id is the local user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private Application context;
    private ShadowNotificationManager notifications;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The local user is 77 here, so pushes with "77" are expected to post and pushes with "78"
        // are not.
        SaveDataHelper.setGuestUserId(context, 77);
        // The shadow records each posted notification by id, so tests can fetch one with
        // getNotification and count them with size().
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // create() runs the service's onCreate, so onMessageReceived is called on a fully created
        // service.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * The title and body carry the type, so each notification can be matched to the push that made
     * it; e.g. type "4" gives "Title 4" and "Body 4".
     */
    private void push(String type, String userId) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Title " + type);
        data.put("body", "Body " + type);
        data.put("type", type);
        data.put("user_id", userId);
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void eachTypePostsItsNotificationForTheLocalUser() {
        String[] types = {"2", "4", "5", "6"};
        int[] ids = {3, 41, 42, 43};
        // Both flags start false so that the assertTrue calls at the end prove the pushes set
        // them.
        SaveDataHelper.setNeedCheckWeklyPlace(context, false);
        SaveDataHelper.setNeedCheckTournPlace(context, false);
        // types and ids are parallel arrays: for i = 1 it pushes "4" and expects notification 41
        // with title "Title 4".
        for (int i = 0; i < types.length; i++) {
            push(types[i], "77");
            Notification n = notifications.getNotification(ids[i]);
            assertNotNull("type " + types[i], n);
            assertEquals("Title " + types[i], n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Body " + types[i], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("crossword", n.getChannelId());
            assertEquals(R.mipmap.icon_notify, n.getSmallIcon().getResId());
            // The saved intent inside the content PendingIntent shows that tapping the
            // notification opens MenuActivity.
            assertEquals(MenuActivity.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // Four distinct ids give four entries; if two types shared an id, the later notification
        // would replace the earlier one and the count would drop.
        assertEquals(4, notifications.size());
        assertTrue(SaveDataHelper.getNeedCheckWeklyPlace(context));
        assertTrue(SaveDataHelper.getNeedCheckTournPlace(context));
    }

    @Test
    public void pushForAnotherUserOnlySetsTheFlags() {
        SaveDataHelper.setNeedCheckWeklyPlace(context, false);
        SaveDataHelper.setNeedCheckTournPlace(context, false);
        // User 78 is not the local user 77.
        push("2", "78");
        push("5", "78");
        // No notification is posted for user 78, yet both flags below are still set.
        assertEquals(0, notifications.size());
        assertNull(notifications.getNotification(3));
        assertTrue(SaveDataHelper.getNeedCheckWeklyPlace(context));
        assertTrue(SaveDataHelper.getNeedCheckTournPlace(context));
    }

    @Test
    public void pushOfUnknownTypePostsNothing() {
        SaveDataHelper.setNeedCheckWeklyPlace(context, false);
        // "9" is none of the known types, so nothing is posted and the weekly flag keeps its false
        // value.
        push("9", "77");
        assertEquals(0, notifications.size());
        assertFalse(SaveDataHelper.getNeedCheckWeklyPlace(context));
    }
}
