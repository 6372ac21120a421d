// Stand-in for Firebase Cloud Messaging's RemoteMessage: carries the message's data map. A test
// builds one from a Map and hands it to the app's service.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data == null ? new HashMap<String, String>() : new HashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return mData;
    }
}
