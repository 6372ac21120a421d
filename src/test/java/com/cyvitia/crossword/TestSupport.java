package com.cyvitia.crossword;

import android.content.SharedPreferences;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;

import standin.server.Main;

/**
 * What the tests share: the server stand-in started in this JVM, and the static state that one
 * app process would start with, reset between Robolectric tests (each test is a new application).
 */
public final class TestSupport {

    private static HttpsServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in here unless this JVM runs one already or one listens on the port (started
     * by build/start-server.sh or another test run); safe to call before each test, since the
     * stand-in of another test run stops when that run ends.
     */
    public static void startServer() throws Exception {
        if (server != null) return;
        try {
            server = Main.start(Integer.getInteger("standin.port", 443), "target/tls/server.p12", "changeit");
        } catch (BindException e) {
            // a stand-in started elsewhere answers
            if (e.getMessage() == null || !e.getMessage().contains("in use")) throw e;
        }
    }

    /** Stops the stand-in that this JVM started, if any; the next startServer starts it again. */
    public static void stopServer() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Whether the stand-in answering runs in this JVM (so that its system properties reach it). */
    public static boolean serverInThisJvm() {
        return server != null;
    }

    /**
     * Resets the statics that still hold the previous test's application: SaveDataHelper's shared
     * editors (they would write to the last test's files), the busy flag of the missed-request
     * replay and the billing connector with the listeners of old screens.
     */
    public static void resetStatics() throws Exception {
        for (Field field : SaveDataHelper.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == SharedPreferences.Editor.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        CrosswordApplication.mIsResendingRequests = false;
        Field iap = CrosswordApplication.class.getDeclaredField("iapConnector");
        iap.setAccessible(true);
        iap.set(null, null);
    }

    /** What the server stand-in of this JVM logs (a line per request) while the action runs. */
    public static String serverLog(Runnable action) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }
}
