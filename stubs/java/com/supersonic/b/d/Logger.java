// Stand-in for the old Supersonic mediation core's logger (com.supersonic.b.d): writes to the
// Android log; level 0 = verbose, 1 = info, 2 = warning, 3 = error.
package com.supersonic.b.d;

import android.util.Log;

public class Logger {
    private static final String TAG = "SupersonicMediation";
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(LogCategory.Type type, String message, int level) {
        String text = type + ": " + message;
        if (level >= 3) {
            Log.e(TAG, text);
        } else if (level == 2) {
            Log.w(TAG, text);
        } else if (level == 1) {
            Log.i(TAG, text);
        } else {
            Log.v(TAG, text);
        }
    }
}
