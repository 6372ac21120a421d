// Stand-in for the AppsFlyer SDK's conversion listener: the callbacks the app implements. The
// stand-in AppsFlyerLib reports no attribution, so none of them is called.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
