// Stand-in for the Facebook SDK's FacebookSdk: remembers that it was initialised and the app id
// that the manifest's com.facebook.sdk.ApplicationId meta-data gives, if any.
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class FacebookSdk {
    private static volatile boolean sInitialized;
    private static volatile String sApplicationId;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        sInitialized = true;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                sApplicationId = meta.getString("com.facebook.sdk.ApplicationId");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static String getApplicationId() {
        return sApplicationId;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
