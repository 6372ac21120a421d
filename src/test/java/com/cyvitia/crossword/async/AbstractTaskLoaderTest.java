/*
 * Checks the message path of AbstractTaskLoader. A minimal subclass calls publishMessage, and a
 * Handler on the main looper collects what arrives. The first test expects one MSGCODE_MESSAGE
 * whose value, read back with getMessageValue, equals the published text. The second test sets the
 * handler, clears it again, and expects nothing to arrive. Messages are handled only when the test
 * idles the main looper.
 */
package com.cyvitia.crossword.async;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress text published by a task reaches the dialog's handler as MSGCODE_MESSAGE.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractTaskLoaderTest {

    /**
     * Fills the abstract members with no work so that the test can reach publishMessage through
     * progress.
     */
    static class Task extends AbstractTaskLoader {
        Task() {
            // The Robolectric application serves as the loader's context.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void setArguments(Bundle args) {
        }

        @Override
        public Bundle getArguments() {
            return null;
        }

        @Override
        public Object loadInBackground() {
            return null;
        }

        void progress(String text) {
            publishMessage(text);
        }
    }

    @Test
    public void publishedTextReachesTheHandler() {
        final List<String> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Other message codes are ignored, so the count covers only text messages.
                if (message.what == AbstractTaskLoader.MSGCODE_MESSAGE) {
                    received.add(AbstractTaskLoader.getMessageValue(message));
                }
            }
        };
        Task task = new Task();
        task.setHandler(handler);

        task.progress("Wait for screen data loading");
        // The handler runs on the main looper, so the published message is delivered only during
        // this idle.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("Wait for screen data loading", received.get(0));
    }

    @Test
    public void aDetachedTaskDropsItsMessages() {
        final List<String> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // This handler records every message whatever its code, so any delivery at all
                // fails the test.
                received.add(AbstractTaskLoader.getMessageValue(message));
            }
        };
        Task task = new Task();
        task.setHandler(handler);
        // Clearing the handler after setting it detaches the task, and a later publish must send
        // nothing.
        task.setHandler(null);

        task.progress("late");
        ShadowLooper.idleMainLooper();

        assertEquals(0, received.size());
    }
}
