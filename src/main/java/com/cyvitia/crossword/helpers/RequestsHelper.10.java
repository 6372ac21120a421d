package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.utils.PostRequest;

import org.json.JSONArray;
import org.json.JSONObject;

// Nested AsyncTask workers send server requests, parse the JSON replies and store the results
// through SaveDataHelper.
public class RequestsHelper {
    /**
     * Every callback field may be null; each use below checks for null first.
     */
    private CallbackFromTimeGetting callbackFromTimesGetting;
    private CallbackFromPlace callbackPlaceGet;
    private CallbackFromPrepearingImages callbackTimesChanged;
    private Context mContext;
    private CallbackFromHintDialog mCallbackAwards;


    /**
     * Inner (non-static) class, so it reads the outer callback fields at the moment each one is
     * used and keeps a reference to the outer RequestsHelper. One instance handles exactly one
     * method name, chosen by meth.
     */
    class ServerGetCommonAllV4 extends AsyncTask<String, Void, JSONAndString> {

        /**
         * This shadows the outer mContext; all code in the task uses the context passed to the
         * constructor.
         */
        Context mContext;
        private final String mProfile;
        String method;
        int popupNum = -1;

        public ServerGetCommonAllV4(Context context, String profile, String meth) {
            mContext = context;
            mProfile = profile;
            method = meth;
        }

        @Override
        protected JSONAndString doInBackground(String... params) {
            // Any exception in this method, whether from a missing JSON key, a non-numeric string
            // in parseInt/parseLong, or too few params, is caught below and turns the whole result
            // into null. Values stored before the throw stay stored.
            JSONAndString result;
            try {
                PostRequest postRequest = new PostRequest(mContext);
                // params needs at least two entries; with fewer, the index throws and the task
                // returns null.
                result = postRequest.postJsonToUrlForCommonJson(params[1], params[0]);
                // This runs before any parsing, so it still happens when parsing later fails.
                postRequest.clearDb();
                // These are separate ifs, not else-ifs. The method names are distinct, so at most
                // one branch runs. An unknown name stores nothing and returns the raw result.
                if (method.equals("getIntermResult")) {

                    JSONObject object = result.getJson().getJSONObject("result");
                    JSONObject objectFather1 = object.getJSONObject("1");
                    JSONObject objectFather2 = object.getJSONObject("2");
                    JSONObject objectFather3 = object.getJSONObject("3");
                    String gold1 = objectFather1.getJSONObject("gold").getString("time");
                    String silver1 = objectFather1.getJSONObject("silver").getString("time");
                    String bronze1 = objectFather1.getJSONObject("bronze").getString("time");
                    String gold2 = objectFather2.getJSONObject("gold").getString("time");
                    String silver2 = objectFather2.getJSONObject("silver").getString("time");
                    String bronze2 = objectFather2.getJSONObject("bronze").getString("time");
                    String gold3 = objectFather3.getJSONObject("gold").getString("time");
                    String silver3 = objectFather3.getJSONObject("silver").getString("time");
                    String bronze3 = objectFather3.getJSONObject("bronze").getString("time");

                    // The org.json getString turns a JSON null into the text "null", so this tests
                    // for a missing gold time. Only tier 1 gold is checked; other entries may
                    // still be "null" and are saved as that text below.
                    if (!gold1.equals("null")) {
                        // This timestamp is written only after all nine times parse. A reply
                        // missing any of those keys leaves the last request time unchanged.
                        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getIntermResult");
                    } else {
                        // stored as 30 minutes ago plus 5 seconds
                        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 30 * 60 * 1000 + 5000, "getIntermResult");
                    }
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getIntermResult");
                    // The int hashCode is widened to long and compared with the stored one. An
                    // identical reply skips every write and the callback. Two different replies
                    // with the same hash would also be skipped.
                    long currentHash = (long)object.toString().hashCode();
                    if (currentHash != lastHash) {
                        // The hash is saved before the values. If a later write throws, the next
                        // identical reply matches this hash and is not applied again.
                        SaveDataHelper.setLastRequestHash(mContext, currentHash, "getIntermResult");
                        // The arguments are (tier, rank), with rank 1 = gold, 2 = silver and 3 =
                        // bronze.
                        SaveDataHelper.setTournTime(mContext, 1, 1, gold1);
                        SaveDataHelper.setTournTime(mContext, 1, 2, silver1);
                        SaveDataHelper.setTournTime(mContext, 1, 3, bronze1);

                        SaveDataHelper.setTournTime(mContext, 2, 1, gold2);
                        SaveDataHelper.setTournTime(mContext, 2, 2, silver2);
                        SaveDataHelper.setTournTime(mContext, 2, 3, bronze2);

                        SaveDataHelper.setTournTime(mContext, 3, 1, gold3);
                        SaveDataHelper.setTournTime(mContext, 3, 2, silver3);
                        SaveDataHelper.setTournTime(mContext, 3, 3, bronze3);

                        if (callbackFromTimesGetting != null) {
                            // This runs on the worker thread, not the main thread, and only when
                            // the reply changed.
                            callbackFromTimesGetting.callbackCallTimeResult(0l);
                        }
                    }
                }
                if (method.equals("showUserAward")) {
                    // Unlike getIntermResult, the timestamp is written before parsing, so it is
                    // recorded even if parsing fails.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "showUserAward");
                    JSONArray jsonArray = result.getJson().getJSONArray("result");
                    boolean isIds = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectAwardBen = jsonArray.getJSONObject(i);
                        // The server award_id counts from 1 and the stored index counts from 0.
                        // For example, "3" is stored at index 2. A non-numeric id throws and ends
                        // the task.
                        int currId = Integer.parseInt(objectAwardBen.getString("award_id")) - 1;
                        String status = objectAwardBen.getString("status");
                        // Only status "0" marks an award to show. Every other status is only
                        // logged.
                        if (status.equals("0")) {
                            ALog.print("Awards show " + currId, 339);
                            SaveDataHelper.setWasAwardToShow(mContext, true, currId);
                            isIds = true;
                        }
                        ALog.print("Awards old " + currId, 339);
                    }
                    // The callback runs on the worker thread. An empty array leaves isIds false,
                    // so callbackNegative is called.
                    if (mCallbackAwards != null) {
                        if (isIds) {
                            mCallbackAwards.callbackPositive();
                        } else {
                            mCallbackAwards.callbackNegative();
                        }
                    }
                }
                if (method.equals("showUserUpLevel")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "showUserUpLevel");
                    // There is no hash check here, so every reply is stored again. An empty array
                    // stores nothing.
                    JSONArray jsonArray = result.getJson().getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectAwardBen = jsonArray.getJSONObject(i);
                        int currId = Integer.parseInt(objectAwardBen.getString("level"));
                        int balance = Integer.parseInt(objectAwardBen.getString("coins"));
                        SaveDataHelper.setWasLevelToShow(mContext, true, currId, balance);
                        // The coins flag is only ever set to true here, and only while this saved
                        // status is true. It is never cleared here.
                        if (SaveDataHelper.getWasStatusAfterBalanceForLevelShowCoins(mContext)) {
                            SaveDataHelper.setWasLevelToShowCoins(mContext, true);
                        }

                    }
                }
                if (method.equals("getDailyTournNow")) {

                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getDailyTournNow");

                    JSONObject object = result.getJson().getJSONObject("result");
                    // The int hash is widened to long, as in getIntermResult.
                    long tmpHashAl = object.toString().hashCode();
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getDailyTournNow");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getDailyTournNow");

                        JSONObject objectFather1 = object.getJSONObject("1");
                        JSONObject objectFather2 = object.getJSONObject("2");
                        JSONObject objectFather3 = object.getJSONObject("3");

                        String time1 = objectFather1.getString("time");
                        String place1 = objectFather1.getString("place");
                        String time2 = objectFather2.getString("time");
                        String place2 = objectFather2.getString("place");
                        String time3 = objectFather3.getString("time");
                        String place3 = objectFather3.getString("place");

                        // The server's "false" or "0" both mean there is no place, and both are
                        // shown as "--".
                        if (place1.equals("false") || place1.equals("0")) {
                            place1 = "--";
                        }
                        if (place2.equals("false") || place2.equals("0")) {
                            place2 = "--";
                        }
                        if (place3.equals("false") || place3.equals("0")) {
                            place3 = "--";
                        }

                        SaveDataHelper.setUserTournTime(mContext, 1, time1);
                        SaveDataHelper.setUserTournTime(mContext, 2, time2);
                        SaveDataHelper.setUserTournTime(mContext, 3, time3);

                        SaveDataHelper.setUserTournPlace(mContext, 1, place1);
                        SaveDataHelper.setUserTournPlace(mContext, 2, place2);
                        SaveDataHelper.setUserTournPlace(mContext, 3, place3);

                        // The place callback fires on the worker thread whether or not the reply
                        // changed. Only the stored values depend on the hash.
                        if (callbackPlaceGet != null) {
                            callbackPlaceGet.callbackCallPlaceResult();
                        }
                    } else {
                        if (callbackPlaceGet != null) {
                            callbackPlaceGet.callbackCallPlaceResult();
                        }
                    }
                }

                if (method.equals("getSettingsTourn")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getSettingsTourn");
                    JSONObject object = result.getJson().getJSONObject("result");
                    long tmpHashAl = object.toString().hashCode();
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getSettingsTourn");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getSettingsTourn");
                        JSONArray objectFatherPlaces = object.getJSONArray("place");
                        JSONArray objectFatherPrices = object.getJSONArray("price");

                        // The place and price arrays are read independently, and their lengths
                        // need not match.
                        int placeTotalCount = objectFatherPlaces.length();
                        int placeTotalPrices = objectFatherPrices.length();
                        for (int i = 0; i < placeTotalCount; i++) {
                            String typePlace = objectFatherPlaces.getJSONObject(i).getString("type_puzzle");
                            int startPlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("start"));
                            int endPlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("end"));
                            int xpPlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("xp"));
                            int pricePlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("price"));

                            String namePlace = objectFatherPlaces.getJSONObject(i).getString("name");

                            // The key is name + "_" + type_puzzle. For example, name "a" with type
                            // "2" gives "a_2".
                            SaveDataHelper.setTournPlaceStart(mContext, namePlace + "_" + typePlace, startPlace);
                            SaveDataHelper.setTournPlaceEnd(mContext, namePlace + "_" + typePlace, endPlace);
                            SaveDataHelper.setTournPlaceXp(mContext, namePlace + "_" + typePlace, xpPlace);
                            SaveDataHelper.setTournPlacePrice(mContext, namePlace + "_" + typePlace, pricePlace);
                        }

                        for (int i = 0; i < placeTotalPrices; i++) {
                            String typePlace = objectFatherPrices.getJSONObject(i).getString("type_puzzle");
                            // Here the name comes from the "place" field, so these keys line up
                            // with the keys built from the place array above.
                            String namePlace = objectFatherPrices.getJSONObject(i).getString("place");
                            int currentPrice = Integer.parseInt(objectFatherPrices.getJSONObject(i).getString("price"));
                            SaveDataHelper.setTournPriceToOpen(mContext, namePlace + "_" + typePlace, currentPrice);
                        }
                        // Called once, after both loops. A throw inside either loop skips it.
                        SaveDataHelper.setTournCommit(mContext);
                    }
                }
                if (method.equals("getAvgAndTopTimesByAllDays")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getAvgAndTopTimesByAllDays");
                    JSONObject object = result.getJson().getJSONObject("result");
                    long tmpHashAl = object.toString().hashCode();
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getAvgAndTopTimesByAllDays");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getAvgAndTopTimesByAllDays");

                        // The tiers are "1", "2" and "3", read in the names used here as regular,
                        // pro-only and premium.
                        JSONObject objectFatherRegular = object.getJSONObject("1");
                        JSONObject objectFatherOnlyPro = object.getJSONObject("2");
                        JSONObject objectFatherPremium = object.getJSONObject("3");

                        // Each tier holds days "1" to "7". Days 1 to 6 are stored under the same
                        // index, and day "7" is stored under index 0.
                        String average1_pro = objectFatherOnlyPro.getString("1");
                        String average2_pro = objectFatherOnlyPro.getString("2");
                        String average3_pro = objectFatherOnlyPro.getString("3");
                        String average4_pro = objectFatherOnlyPro.getString("4");
                        String average5_pro = objectFatherOnlyPro.getString("5");
                        String average6_pro = objectFatherOnlyPro.getString("6");
                        String average7_pro = objectFatherOnlyPro.getString("7");

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average1_pro), 1);
                        // The average and the top time are both set from the same server value.
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average1_pro), 1);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average2_pro), 2);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average2_pro), 2);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average3_pro), 3);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average3_pro), 3);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average4_pro), 4);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average4_pro), 4);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average5_pro), 5);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average5_pro), 5);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average6_pro), 6);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average6_pro), 6);

                        // Day "7" goes to index 0, as described above.
                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average7_pro), 0);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average7_pro), 0);

                        String average1_prem = objectFatherPremium.getString("1");
                        String average2_prem = objectFatherPremium.getString("2");
                        String average3_prem = objectFatherPremium.getString("3");
                        String average4_prem = objectFatherPremium.getString("4");
                        String average5_prem = objectFatherPremium.getString("5");
                        String average6_prem = objectFatherPremium.getString("6");
                        String average7_prem = objectFatherPremium.getString("7");

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average1_prem), 1);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average1_prem), 1);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average2_prem), 2);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average2_prem), 2);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average3_prem), 3);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average3_prem), 3);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average4_prem), 4);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average4_prem), 4);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average5_prem), 5);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average5_prem), 5);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average6_prem), 6);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average6_prem), 6);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average7_prem), 0);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average7_prem), 0);

                        String average1_regular = objectFatherRegular.getString("1");
                        String average2_regular = objectFatherRegular.getString("2");
                        String average3_regular = objectFatherRegular.getString("3");
                        String average4_regular = objectFatherRegular.getString("4");
                        String average5_regular = objectFatherRegular.getString("5");
                        String average6_regular = objectFatherRegular.getString("6");
                        String average7_regular = objectFatherRegular.getString("7");

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average1_regular), 1);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average1_regular), 1);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average2_regular), 2);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average2_regular), 2);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average3_regular), 3);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average3_regular), 3);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average4_regular), 4);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average4_regular), 4);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average5_regular), 5);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average5_regular), 5);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average6_regular), 6);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average6_regular), 6);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average7_regular), 0);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average7_regular), 0);

                        // Runs after every setter above. A parse failure before this line skips
                        // this apply().
                        SaveDataHelper.getEditorSetCommon2(mContext).apply();
                    }
                }

                if (method.equals("getBestTimes")) {

                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getBestTimes");

                    JSONObject object = result.getJson().getJSONObject("result");
                    long tmpHashAl = object.toString().hashCode();

                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getBestTimes");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getBestTimes");

                        // This uses the same tier and day layout as getAvgAndTopTimesByAllDays,
                        // but only the common top times are stored.
                        JSONObject objectFatherRegular = object.getJSONObject("1");
                        JSONObject objectFatherOnlyPro = object.getJSONObject("2");
                        JSONObject objectFatherPremium = object.getJSONObject("3");

                        String average1_pro = objectFatherOnlyPro.getString("1");
                        String average2_pro = objectFatherOnlyPro.getString("2");
                        String average3_pro = objectFatherOnlyPro.getString("3");
                        String average4_pro = objectFatherOnlyPro.getString("4");
                        String average5_pro = objectFatherOnlyPro.getString("5");
                        String average6_pro = objectFatherOnlyPro.getString("6");
                        String average7_pro = objectFatherOnlyPro.getString("7");

                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average1_pro), 1);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average2_pro), 2);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average3_pro), 3);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average4_pro), 4);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average5_pro), 5);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average6_pro), 6);
                        // Day "7" goes to index 0 here too.
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average7_pro), 0);

                        String average1_prem = objectFatherPremium.getString("1");
                        String average2_prem = objectFatherPremium.getString("2");
                        String average3_prem = objectFatherPremium.getString("3");
                        String average4_prem = objectFatherPremium.getString("4");
                        String average5_prem = objectFatherPremium.getString("5");
                        String average6_prem = objectFatherPremium.getString("6");
                        String average7_prem = objectFatherPremium.getString("7");

                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average1_prem), 1);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average2_prem), 2);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average3_prem), 3);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average4_prem), 4);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average5_prem), 5);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average6_prem), 6);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average7_prem), 0);

                        String average1_regular = objectFatherRegular.getString("1");
                        String average2_regular = objectFatherRegular.getString("2");
                        String average3_regular = objectFatherRegular.getString("3");
                        String average4_regular = objectFatherRegular.getString("4");
                        String average5_regular = objectFatherRegular.getString("5");
                        String average6_regular = objectFatherRegular.getString("6");
                        String average7_regular = objectFatherRegular.getString("7");

                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average1_regular), 1);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average2_regular), 2);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average3_regular), 3);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average4_regular), 4);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average5_regular), 5);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average6_regular), 6);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average7_regular), 0);

                        // Runs after all 21 setters. A throw before it skips this apply().
                        SaveDataHelper.getEditorSetCommon3(mContext).apply();
                    }
                }
                // For every method this returns the raw reply, whether or not anything was stored.
                return result;
            } catch (Exception e) {
                // Null is returned for any failure, including partial parsing. onPostExecute does
                // not read the result.
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString result) {
            try {

                if (method.equals("getAvgAndTopTimesByAllDays")) {
                    if (callbackTimesChanged != null) {
                        callbackTimesChanged.callbackIsReady(true);
                    }
                }
                if (method.equals("getBestTimes")) {
                    if (callbackTimesChanged != null) {
                        callbackTimesChanged.callbackIsReady(true);
                    }
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * Holds a context and a profile, the same fields as ServerGetCommonAllV4 but without a method
     * name.
     */
    class ServerGetCommon extends AsyncTask<String, Void, JSONAndString> {

        Context mContext;
        private final String mProfile;
        int popupNum = -1;

        public ServerGetCommon(Context context, String profile) {
            mContext = context;
            mProfile = profile;
        }

    }

    }
