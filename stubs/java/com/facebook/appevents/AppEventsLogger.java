// Stand-in for the Facebook SDK's AppEventsLogger: accepts the app-activation event and drops it.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
