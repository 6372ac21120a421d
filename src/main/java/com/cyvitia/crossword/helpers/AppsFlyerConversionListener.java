/*
 * Receives install-attribution results from the AppsFlyer SDK and stores selected fields through
 * SaveDataHelper. af_status is saved as ORGANIC or NONORGANIC, and media_source, campaign and
 * agency are saved as strings.
 */
package com.cyvitia.crossword.helpers;

import android.content.Context;

import java.util.Map;

public class AppsFlyerConversionListener implements com.appsflyer.AppsFlyerConversionListener{

    Context mContext;

    public AppsFlyerConversionListener(Context context) {
        mContext = context;
    }
    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        for (String attrName : map.keySet()){
            // A missing value or a failed cast to String throws here and is caught, so only that
            // key is skipped and the loop goes on to the next key.
            try {
                if (attrName.equals("af_status")) {
                    // Any value other than exactly "Organic", including a different case, is saved
                    // as NONORGANIC.
                    if (map.get(attrName).equals("Organic")){
                        SaveDataHelper.setAfStatus("ORGANIC", mContext);
                    }else {
                        SaveDataHelper.setAfStatus("NONORGANIC", mContext);
                    }
                }

                if (attrName.equals("media_source")) {
                    SaveDataHelper.setAfSource((String) map.get(attrName), mContext);
                }

                if (attrName.equals("campaign")) {
                    SaveDataHelper.setAfCampaign((String) map.get(attrName), mContext);
                }

                if (attrName.equals("agency")) {
                    SaveDataHelper.setAfAgency((String) map.get(attrName), mContext);
                }

            } catch (Exception e) {}
        }
    }

    @Override
    public void onConversionDataFail(String s) {
        
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        for (String attrName : map.keySet()){
        }
    }

    @Override
    public void onAttributionFailure(String s) {

    }
}
