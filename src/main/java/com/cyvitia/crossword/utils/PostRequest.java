/*
 * Sends the app's JSON requests to a server over HttpURLConnection and turns the replies into
 * DoubleTime, SixTimes, JSONArray, JSONAndString or int results. A request goes out either as a
 * form field request=<json> in a POST body or as a GET with no body. Each request method opens its
 * own connection and reads the body only on status 200 or 201. Every method except
 * postJsonToUrlForWeeklyAverageNewV4 then parses the text held in the shared json field. Methods
 * that send an X-Token header react to reply codes 497 or 499 by starting a token refresh through
 * RequestsHelper and moving stored request times back. Write requests that fail are copied into
 * the MissedRequestsDBHelper database by saveBadRequestV4 and saveBadRequest, and clearDb closes
 * that database.
 */
package com.cyvitia.crossword.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.activities.ProfileActivity;
import com.cyvitia.crossword.data.DoubleTime;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.data.MissedRequestDescription;
import com.cyvitia.crossword.data.SixTimes;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.MissedRequestsDBHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one Context and one missed-request database helper. The helper is created in
 * the constructor and closed only by clearDb. The two parse fields below are shared by all of the
 * request methods.
 */
public class PostRequest {

    /**
     * The Context is used for SaveDataHelper lookups, Utils.encrypt, Utils.getUserId and
     * RequestsHelper. The getCommon token path also casts it to MenuActivity or ProfileActivity.
     * With any other context both casts fail, the failures are caught and logged, and no screen is
     * refreshed.
     */
    private final Context mContext;
    /**
     * Opened once per instance. postJsonToUrl and saveBadRequest delete rows from it and
     * saveBadRequest inserts rows into it. clearDb closes it.
     */
    private final MissedRequestsDBHelper dbHelper;

    public PostRequest(Context context) {
        this.mContext = context;
        this.dbHelper = new MissedRequestsDBHelper(mContext);
    }

    /**
     * Holds the last parsed reply. Each method assigns it before reading from it, so its value
     * carries no meaning between calls.
     */
    private JSONObject jObj = null;
    /**
     * Holds the raw body of the last reply for every method except
     * postJsonToUrlForWeeklyAverageNewV4. It starts as "". A method overwrites it only when it
     * reads a 200 or 201 body, or when it builds the local missing-token reply. After a failed
     * connection or any other status, the method parses whatever an earlier call on this instance
     * left here.
     */
    private String json = "";

    /**
     * Posts user_method without any token header and reads the reply as
     * {"method":...,"result":{...}}. The branch is chosen by the "method" field of the reply, not
     * of the request. The result is a pair of numbers whose meaning depends on that method. It
     * returns null when the reply cannot be read or matches no branch.
     */
    public DoubleTime postJsonToUrlForWeeklyAverage(String urlString, String user_method) {

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            // Connect and read timeouts are 10000 ms each. A slower server raises a
            // SocketTimeoutException, which the IOException handler below catches and logs.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.connect();

            // user_method is appended as it is, without URL encoding, and then sent as UTF-8
            // bytes.
            String postParameters = "request=" + user_method;
            byte [] bytesData = postParameters.getBytes(StandardCharsets.UTF_8);

            DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
            outputStream.write(bytesData, 0, bytesData.length);

            outputStream.flush();
            outputStream.close();

            ALog.print("!!! urlString in 1 " + urlString + " " + urlConnection.getURL() + " " + urlConnection.getHeaderFields(), 229);

            // 200 Successful
            int status = urlConnection.getResponseCode();
            // Only 200 and 201 replace json. For any other status json keeps its earlier content,
            // and the parse below works on that content.
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                StringBuilder sb = new StringBuilder();
                while((line = br.readLine()) != null) {
                    // readLine drops the line endings, so a newline is added back after each line.
                    // The JSON parser ignores this whitespace.
                    sb.append(line).append("\n");
                }
                br.close();
                json = sb.toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // disconnect runs in finally, so the connection is released on success and after
                // any caught exception.
                urlConnection.disconnect();
            }
        }

        try {
            // If json is still "" (no successful reply yet on this instance), the constructor
            // throws JSONException and the method returns null.
            jObj = new JSONObject(json);

            // getJSONObject throws JSONException when "result" is missing or is not an object, and
            // the method then returns null.
            JSONObject jsonRes = jObj.getJSONObject("result");
            // On an error reply, registration calls get the marker DoubleTime(-4, 0) and every
            // other method gets null. Example:
            // {"method":"registerUser","result":{"error":true,"message":"..."}} gives (-4, 0).
            if (jsonRes.has("error")) {
                Log.e("Get data from server", "Error " + jsonRes.getString("message"));
                // jObj.get throws JSONException if the reply has no "method" field, so such an
                // error reply also ends in null.
                if(jObj.get("method").equals("registerUser")) {
                    return new DoubleTime(-4L, 0L);
                }
                else if(jObj.get("method").equals("registerFbUser")) {
                    return new DoubleTime(-4L, 0L);
                }
                else {
                    return null;
                }
            }
            else if(jObj.getString("method").equals("getAvgAndTopTimesByDay")) {
                // Top time goes first and average second. Example: result
                // {"top_time":"95000","avg_time":"120000"} gives DoubleTime(95000, 120000). A
                // value that is not numeric throws NumberFormatException, which the JSONException
                // handler does not catch, so it reaches the caller.
                return new DoubleTime(Long.parseLong(jsonRes.getString("top_time")), Long.parseLong(jsonRes.getString("avg_time")));
            }
            else if(jObj.getString("method").equals("getDailyBestTimeForFb")) {
                // For this method the second slot holds the place, not a time. Example:
                // {"time":"64000","place":"3"} gives (64000, 3).
                return new DoubleTime(Long.parseLong(jsonRes.getString("time")), Long.parseLong(jsonRes.getString("place")));
            }
            else if(jObj.getString("method").equals("getTopByDay") || jObj.getString("method").equals("getTopByDayByFbId")) {
                // The same avg_time value fills both slots.
                return new DoubleTime(Long.parseLong(jsonRes.getString("avg_time")), Long.parseLong(jsonRes.getString("avg_time")));
            }
            else if(jObj.getString("method").equals("getFinishedCount") && jsonRes.has("total")) {
                long total = 0;
                try {
                    total = Long.parseLong(jsonRes.getString("total"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                long bonus = 0;
                try {
                    bonus = Long.parseLong(jsonRes.getString("bonus"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return new DoubleTime(total, bonus);
            }
            else if(jObj.getString("method").equals("registerFbUser")) {
                // is_new is 1 only when already_exist is present and false. A missing flag counts
                // as not new.
                int is_new = 0;
                if(jsonRes.has("already_exist")){
                    if(!jsonRes.getBoolean("already_exist")){
                        is_new = 1;
                    }
                }
                // The flag is stored before user_id is checked, so a reply without user_id still
                // updates it even though the method then returns null.
                SaveDataHelper.setIsNewFb(mContext, is_new == 1);

                if(jsonRes.has("user_id")) {
                    // user_id arrives as a string and is parsed to int. A non-numeric value throws
                    // NumberFormatException out of the method.
                    int user_id = Integer.parseInt(jsonRes.getString("user_id"));
                    return new DoubleTime(user_id, is_new);
                }
            }
            else if(jObj.getString("method").equals("registerUser")) {
                ALog.print("!!! registerUser in " + jsonRes, 229);
                int energy = 0;
                if (jsonRes.has("user_id")) {
                    // The balance becomes the second slot; without it the slot is 0. Gems are set
                    // on the result only when the reply carries them.
                    if(jsonRes.has("balance")){
                        energy = Integer.parseInt(jsonRes.getString("balance"));
                    }
                    int user_id = Integer.parseInt(jsonRes.getString("user_id"));
                    DoubleTime doubleTime = new DoubleTime(user_id, energy);
                    if (jsonRes.has("gems")) {
                        doubleTime.setGems(Integer.parseInt(jsonRes.getString("gems")));
                    }
                    return doubleTime;
                }
            }
        } catch (JSONException e) {
            Log.e("Get data from server", "Error parsing data " + e);
        }
        // This is reached for an unmatched method, a branch missing its required key, or a
        // JSONException.
        return null;
    }


    /**
     * Sends one write request for mUserId with its X-Token. It returns 1 or 0 from result.save,
     * and -1 for every other outcome. Before sending, it removes queued copies of some requests
     * from the missed-request database. After a connection failure or a 497/499 reply, it queues
     * the request again through saveBadRequestV4 when its method is in the list further down.
     */
    public int postJsonToUrl(String urlString, String user_method, String mUserId) {
        ALog.print("!!! awards postJsonToUrl 1" + urlString, 229);

        // Set to 1 for the methods listed below. Those are sent as an encrypted envelope instead
        // of the plain JSON.
        int do_wifi_move = 0;

        ALog.print("Request postCrosswordStatuspostCrosswordStatus 6 " + urlString + " " + user_method, 330);

        try {
            JSONObject jsonObject = new JSONObject(user_method);

            if (jsonObject.getString("method").equals("setCalendarMonthUnlockFree") ||
                    jsonObject.getString("method").equals("setAward") ||
                    jsonObject.getString("method").equals("setAwardSecond") ||
                    jsonObject.getString("method").equals("saveUserInApp") ||
                    jsonObject.getString("method").equals("saveUserInvite") ||
                    jsonObject.getString("method").equals("saveUserOfferWall") ||
                    jsonObject.getString("method").equals("saveUserShare") ||
                    jsonObject.getString("method").equals("saveUserVideo") ||
                    jsonObject.getString("method").equals("saveUserVideoFree") ||
                    jsonObject.getString("method").equals("saveFreeBonus") ||
                    jsonObject.getString("method").equals("savePuzzleVideo") ||
                    jsonObject.getString("method").equals("setEnergyNow") ||
                    jsonObject.getString("method").equals("setLock") ||
                    jsonObject.getString("method").equals("setUnlock") ||
                    jsonObject.getString("method").equals("saveUserMiniGame")) {
                do_wifi_move = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Queued saveUserCrossStatus rows with the same method, user, cross_id and type_puzzle
            // are deleted before the new status is sent. Only the copy from this attempt can be
            // queued again below. Each removal has its own try, so a request missing one of these
            // keys skips just that step.
            if(new JSONObject(user_method).getString("method").equals("saveUserCrossStatus")){
                ALog.print("Request postCrosswordStatuspostCrosswordStatus 7 " , 330);
                dbHelper.removeCross(new JSONObject(user_method).getString("method"), mUserId, new JSONObject(user_method).getString("cross_id"), new JSONObject(user_method).getString("type_puzzle"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if(new JSONObject(user_method).getString("method").equals("saveProUserCrossStatus")){
                // Does the same deletion for the pro variant, keyed by method, user, cross_id and
                // type_puzzle.
                dbHelper.removeCross(new JSONObject(user_method).getString("method"), mUserId, new JSONObject(user_method).getString("cross_id"), new JSONObject(user_method).getString("type_puzzle"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if(new JSONObject(user_method).getString("method").equals("saveUserProgressMiniGame")){
                // Mini game progress rows are keyed by method, user and cross_id only, with no
                // puzzle type.
                dbHelper.removeMini(new JSONObject(user_method).getString("method"), mUserId, new JSONObject(user_method).getString("cross_id"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if(new JSONObject(user_method).getString("method").equals("userLastLogin")){
                // One login row per user: earlier queued userLastLogin rows for mUserId are
                // removed.
                dbHelper.removeLogin(new JSONObject(user_method).getString("method"), mUserId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if(new JSONObject(user_method).getString("method").equals("openUserCross")){
                // openUserCross rows also include place in their key. This removal happens only
                // here; saveBadRequest does not repeat it before inserting.
                dbHelper.removeOpen(new JSONObject(user_method).getString("method"), mUserId, new JSONObject(user_method).getString("cross_id"), new JSONObject(user_method).getString("type_puzzle"), new JSONObject(user_method).getString("place"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        boolean checkForBadRequests = false;
        try{
            if(new JSONObject(user_method).getString("method").equals("completeCHelp")){
                // completeCHelp is sent as a GET with no body, so its JSON content never reaches
                // the server; only the URL does.
                checkForBadRequests = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Marks an attempt that should be queued. It is set by an IOException during the exchange
        // or by a 497/499 reply, including the local 497 built when no token is stored.
        boolean is_have_error = false;

        ALog.print("!!! awards status 1" + urlString, 229);

        URL url = null;
        HttpURLConnection urlConnection = null;
        try {

            // The token is looked up for mUserId, not for the current user from Utils, so requests
            // can be sent on behalf of either stored account.
            String token = SaveDataHelper.getToken(mContext, mUserId);

            url = new URL(urlString);

            urlConnection = (HttpURLConnection) url.openConnection();

            if(checkForBadRequests) {
                ALog.print("!!! awards status 2 " + urlString, 542);

                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
            }
            else {
                ALog.print("!!! awards status 3 " + urlString, 542);

                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
            }

            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Without a token no connection is made and json becomes a local
            // {"error":true,"code":"497"}. The parse below treats this like a server 497: it
            // starts a token refresh and queues the request.
            if(token.length() == 0){

                json =  new JSONObject()
                        .put("error", true)
                        .put("code", "497")
                        .toString();

            }else {

                // Request properties must be set before connect(), because HttpURLConnection
                // rejects them once connected. For that reason the token header comes first here.
                urlConnection.setRequestProperty("X-Token", token);

                urlConnection.connect();

                if(!checkForBadRequests) {

                    ALog.print("!!! awards2 status 7_0 " + urlString, 229);
                    DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                    byte[] bytesData;

                    // Plain form: the body is request=<user_method> in UTF-8, with no URL
                    // encoding.
                    if (do_wifi_move == 0) {
                        String postParameters = "request=" + user_method;
                        bytesData = postParameters.getBytes(StandardCharsets.UTF_8);
                    } else {
                        ALog.print("!!! awards2 status 7_1 " + user_method, 229);
                        // Encrypted form: carriage returns, line feeds and spaces are removed from
                        // the Utils.encrypt output, and the result is URL-encoded so it can stand
                        // as a form value. The single-argument URLEncoder.encode uses the platform
                        // default charset.
                        String user_method_data = URLEncoder.encode(Utils.encrypt(mContext, user_method).replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""));

                        JSONObject jsonObjectData = new JSONObject();

                        ALog.print("!!! awards2 status 7_2 " + user_method_data, 229);

                        // If encryption gives an empty string, the plain request is sent with a
                        // "tmp_token_error: " prefix in the same "data" field.
                        if (user_method_data.length() > 0) {
                            jsonObjectData.put("data", user_method_data);
                        } else {
                            jsonObjectData.put("data", "tmp_token_error: " + user_method);
                        }

                        ALog.print("!!! awards2 status 7_3 " + jsonObjectData, 229);

                        // The envelope goes out as request={"data":"<encoded>"}.
                        String postParameters = "request=" + jsonObjectData;
                        bytesData = postParameters.getBytes(StandardCharsets.UTF_8);
                    }

                    ALog.print("!!! awards status 7", 229);

                    outputStream.write(bytesData, 0, bytesData.length);

                    outputStream.flush();
                    outputStream.close();
                }

                // getResponseCode waits for the server's reply to the body written above.
                int status = urlConnection.getResponseCode();

                ALog.print("!!! awards status 8 " + status, 542);

                ALog.print("!!! postJsonToUrl " + url + " " + status, 542);

                // ("" + url) turns the URL into its text. Only a 200 from a URL containing
                // "solved" sets the flag; a 201 does not.
                if (("" + url).contains("solved") && status == 200) {
                    SaveDataHelper.setWasStatusAfterBalanceForLevelShowCoins(mContext, true);
                }

                // 200 Successful
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                    // A failure while reading the body is caught here. It leaves json unchanged
                    // and does not set is_have_error, so such a request is not queued.
                    try {
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        StringBuilder sb = new StringBuilder();
                        while ((line = br.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        br.close();
                        json = sb.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (MalformedURLException e) {
            // MalformedURLException is an IOException but is caught first, so a bad URL is logged
            // without marking the request for the queue.
            ALog.print("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! awards e1 " + e.getMessage(), 542);
            e.printStackTrace();
        } catch (IOException e) {
            ALog.print("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! awards e2 " + e.getMessage(), 542);
            e.printStackTrace();
            // Every other IOException, such as an unreachable host or a timeout, marks the request
            // for the queue.
            is_have_error = true;
        } catch (Exception e) {
            ALog.print("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! awards e3 " + e.getMessage(), 229);
            // Other exceptions are only logged and do not mark the request.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        String method = "";

        try {
            JSONObject jsonObject = new JSONObject(user_method);
            // The method name is read again here for the final result check. It stays "" when
            // user_method cannot be parsed.
            method = jsonObject.getString("method");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty json means no reply has ever been read on this instance, so the token check
            // is skipped.
            if (json.length() > 0) {

                ALog.print("!!! postJsonToUrl after " + json, 542);
                jObj = new JSONObject(json);

                // The local 497 built for a missing token has no "result" wrapper.
                JSONObject jsonRes = jObj.has("result") ? jObj.getJSONObject("result") : jObj;
                // Only replies that carry both "error" and "code" are checked. Other error replies
                // are neither refreshed nor queued unless an IOException already set the flag.
                if (jsonRes.has("error") && jsonRes.has("code")) {
                    String code = jsonRes.getString("code");

                    if (code.equals("499") || code.equals("497")) {

                        RequestsHelper requestsHelper = new RequestsHelper(mContext);
                        // Asks for a new session token using the stored static token for the same
                        // mUserId.
                        requestsHelper.postForToken(mUserId, SaveDataHelper.getStaticToken(mContext, mUserId));
                        // Stores the showUserUpLevel time as 600000 ms (10 minutes) before now.
                        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (10 * 60 * 1000), "showUserUpLevel");

                        is_have_error = true;
                    }
                }
            }

            ALog.print("!!! postNewFbName toSave 11 " + user_method + " " + is_have_error + " " + urlString, 542);

            // Only the method names passed to saveBadRequestV4 below are queued. A failed request
            // with any other method is dropped after the log line.
            if (is_have_error) {
                // A request that is not JSON throws JSONException here, which is caught below, so
                // nothing is queued and the method goes on to its final parse.
                JSONObject jsonObject = new JSONObject(user_method);
                ALog.print("!!! postNewFbName toSave 12 " + jsonObject.get("method"), 542);
                if (jsonObject.get("method").equals("openPaidUserCross")) {
                    // The ifs are independent rather than else-if, but a request has one method,
                    // so at most one call to saveBadRequestV4 runs. That call adds user_id and url
                    // to this parsed object.
                    saveBadRequestV4("openPaidUserCross", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("paidAdditionalTime")) {
                    saveBadRequestV4("paidAdditionalTime", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("additionalTimeFree")) {
                    saveBadRequestV4("additionalTimeFree", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setProUnlockPaymentsUser")) {
                    saveBadRequestV4("setProUnlockPaymentsUser", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setProUnlockUser")) {
                    saveBadRequestV4("setProUnlockUser", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setProUnlockToday")) {
                    saveBadRequestV4("setProUnlockToday", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setProPuzzleDates")) {
                    saveBadRequestV4("setProPuzzleDates", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setProPuzzleTimePopup")) {
                    saveBadRequestV4("setProPuzzleTimePopup", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserCross")) {
                    saveBadRequestV4("saveUserCross", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserMiniGame")) {
                    saveBadRequestV4("saveUserMiniGame", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveProUserCross")) {
                    saveBadRequestV4("saveProUserCross", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setProCalSolvedUser")) {
                    saveBadRequestV4("setProCalSolvedUser", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserCrossStatus")) {
                    saveBadRequestV4("saveUserCrossStatus", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserProgressMiniGame")) {
                    saveBadRequestV4("saveUserProgressMiniGame", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveProUserCrossStatus")) {
                    saveBadRequestV4("saveProUserCrossStatus", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserAward")) {
                    saveBadRequestV4("saveUserAward", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setAward")) {
                    saveBadRequestV4("setAward", jsonObject, urlString, mUserId);
                }
                jsonObject.get("method").equals("setAwardSecond");
                if (jsonObject.get("method").equals("setEnergyRestoreTime")) {
                    saveBadRequestV4("setEnergyRestoreTime", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setEnergy6hTime")) {
                    saveBadRequestV4("setEnergy6hTime", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setEnergyRestore")) {
                    saveBadRequestV4("setEnergyRestore", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setEnergyNow")) {
                    saveBadRequestV4("setEnergyNow", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserOfferWall")) {
                    saveBadRequestV4("saveUserOfferWall", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserVideo")) {
                    saveBadRequestV4("saveUserVideo", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserVideoFree")) {
                    saveBadRequestV4("saveUserVideoFree", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserInterstitial")) {
                    saveBadRequestV4("saveUserInterstitial", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("savePuzzleVideo")) {
                    saveBadRequestV4("savePuzzleVideo", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setToken")) {
                    saveBadRequestV4("setToken", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setCalendarMonthUnlock")) {
                    saveBadRequestV4("setCalendarMonthUnlock", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setCalendarMonthUnlockFree")) {
                    saveBadRequestV4("setCalendarMonthUnlockFree", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setTourn")) {
                    saveBadRequestV4("setTourn", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveFreeBonus")) {
                    saveBadRequestV4("saveFreeBonus", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setHint")) {
                    saveBadRequestV4("setHint", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("storeProCrossHint")) {
                    saveBadRequestV4("storeProCrossHint", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("saveUserInApp")) {
                    saveBadRequestV4("saveUserInApp", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("userLastLogin")) {
                    saveBadRequestV4("userLastLogin", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setStarterPackBase")) {
                    saveBadRequestV4("setStarterPackBase", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setUnlockMiniGame")) {
                    saveBadRequestV4("setUnlockMiniGame", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("setLockMiniGame")) {
                    saveBadRequestV4("setLockMiniGame", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("openUserCross")) {
                    saveBadRequestV4("openUserCross", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("completeCHelp")) {
                    saveBadRequestV4("completeCHelp", jsonObject, urlString, mUserId);
                }
                if (jsonObject.get("method").equals("completeHelp")) {
                    saveBadRequestV4("completeHelp", jsonObject, urlString, mUserId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Parses json again to compute the return value. A local 497 has no "result", so
            // getJSONObject throws and the method returns -1.
            jObj = new JSONObject(json);

            JSONObject jsonRes = jObj.getJSONObject("result");
            // Error replies only log the server message and end at -1.
            if (jsonRes.has("error")) {
                Log.e("Get data from server", "Error " + jsonRes.getString("message"));
            } else if (method.equals("getTopByDay") || jsonRes.has("cross_data")) {
            } else if (jsonRes.has("save")){
                // Example: {"result":{"save":true}} returns 1, {"result":{"save":false}} returns
                // 0, and a result without "save" returns -1.
                if (jsonRes.getBoolean("save")) {
                    return 1;
                }
                return 0;
            }
        } catch (JSONException e) {
            Log.e("Get data from server", "Error parsing data " + e);
        }
        return -1;
    }

    /**
     * Posts user_method with no token and returns the "result" array of the reply. It returns null
     * when json cannot be parsed, has no "result", or "result" is an object rather than an array.
     */
    public JSONArray postJsonToUrlForLeaderboardFriends(String urlString, String user_method) {

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.connect();

            // Like the other untokened posts, the JSON body is appended without URL encoding.
            String postParameters = "request=" + user_method;
            byte [] bytesData = postParameters.getBytes(StandardCharsets.UTF_8);

            DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
            outputStream.write(bytesData, 0, bytesData.length);

            outputStream.flush();
            outputStream.close();

            // 200 Successful
            int status = urlConnection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                StringBuilder sb = new StringBuilder();
                while((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                br.close();
                json = sb.toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            jObj = new JSONObject(json);
            // json may still hold an earlier call's body if this request did not reach a 200 or
            // 201, and in that case it is that body that gets parsed.
            return jObj.getJSONArray("result");
        } catch (JSONException e) {
            Log.e("Get data from server", "Error parsing data " + e);
        }
        return null;
    }

    public JSONAndString postJsonToUrlForJsonV4(String urlString, String user_method) {
        // Delegates with no callback. After a 497/499 on getUser, the token refresh then runs
        // without notifying anyone.
        return postJsonToUrlForJsonV4(urlString, user_method, null);
    }

    /**
     * Sends a tokened read request and returns the whole reply, tagged with the request's method
     * name, for the methods in the chain at the end. Methods not in the chain get null, and so
     * does unreadable json. The token belongs to Utils.getUserId. A 497/499 reply starts a token
     * refresh. For getUser the reply is then swapped for {"resend":true}.
     */
    public JSONAndString postJsonToUrlForJsonV4(String urlString, String user_method, CallbackFromUserUpdated callbackCoins) {
        HttpURLConnection urlConnection = null;

        String method = "";

        try {
            JSONObject jsonObject = new JSONObject(user_method);
            method = jsonObject.getString("method");
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean do_get_type = false;
        // These seven methods are sent as GET with no body. All other methods are POSTed as
        // request=<json>.
        do_get_type =   (method.equals("getWeeklyPlace")) ||
                (method.equals("getWeeklyStatus")) ||
                (method.equals("getInvitedToday")) ||
                (method.equals("getBonusForInvited")) ||
                (method.equals("getDailyPlace")) ||
                (method.equals("getUser")) ||
                (method.equals("getWeeklyStatusForUser"));

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            if(do_get_type) {
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
            }else{
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
            }

            ALog.print("!!! status pre 1" + method, 229);

            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // The token is stored per user id, given as text, so the same key form must be used
            // when tokens are saved.
            String token = SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext));
            ALog.print("!!! status pre 2" + method, 229);

            // With no token nothing is sent. The local 497 below starts the same refresh path as a
            // server 497.
            if(token.length() == 0) {
                ALog.print("!!! status pre 3" + method, 229);
                json =  new JSONObject()
                        .put("error", true)
                        .put("code", "497")
                        .toString();
            } else {

                ALog.print("!!! status pre 4" + method, 229);

                urlConnection.setRequestProperty("X-Token", token);

                urlConnection.connect();

                ALog.print("!!! status pre 5" + urlString, 229);

                if(!do_get_type) {
                    DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                    // writeBytes writes only the low eight bits of each char. That matches UTF-8
                    // only for ASCII text, unlike the getBytes(UTF_8) writes in the other methods.
                    outputStream.writeBytes("request=" + user_method);
                    outputStream.flush();
                    outputStream.close();
                }

                // 200 Successful
                int status = urlConnection.getResponseCode();

                ALog.print("!!! status " + status + ",  method " + method, 339);

                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    StringBuilder sb = new StringBuilder();
                    while((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    br.close();
                    json = sb.toString();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            if(json != null) {
                ALog.print("!!! json " + json + ",  method " + method, 339);
            }

            // JSONException here, for example on an empty json, goes to the handler at the end and
            // returns null.
            jObj = new JSONObject(json);

            JSONObject jsonRes;

            // These two methods carry their fields at the top level of the reply. Every other
            // method reads "result", or the whole reply when "result" is missing or not an object,
            // as with the local 497.
            if(method.equals("getWeeklyStatus") || method.equals("getDailyBestTime")){
                jsonRes = jObj;
            }else {
                try{
                    jsonRes = jObj.getJSONObject("result");
                }catch (Exception e){
                    jsonRes = jObj;
                }
            }
            boolean need_update = false;
            // need_update is set only for a 497 or 499 that also carries "error"; other error
            // codes pass through unchanged.
            if(jsonRes.has("error") && jsonRes.has("code")) {
                String error_code = jsonRes.getString("code");

                if(error_code.equals("499") || error_code.equals("497")) {
                    // Only getUser starts a token request here; the other methods just have their
                    // timers moved below.
                    if(method.equals("getUser")) {
                        // With a stored static token, a new session token is requested. Without
                        // one, a static token is first requested using the Facebook user id and
                        // the real profile id. Both paths get the callback.
                        if(SaveDataHelper.getStaticToken(mContext, Utils.getUserId(mContext) + "").length() > 0){
                            RequestsHelper requestsHelper = new RequestsHelper(mContext);
                            requestsHelper.postForToken(Utils.getUserId(mContext) + "", SaveDataHelper.getStaticToken(mContext, Utils.getUserId(mContext) + ""), callbackCoins);
                        }else {
                            RequestsHelper requestsHelper = new RequestsHelper(mContext);
                            requestsHelper.postForStaticToken(SaveDataHelper.getFbUserId(mContext) + "",
                                    SaveDataHelper.getRealProfileID(mContext), callbackCoins);
                        }
                    }
                    if (method.equals("getDailyPlace")) {
                        // Setting getDailyPlace's last request time to 0 records it as never sent.
                        SaveDataHelper.setLastRequestUserTime(mContext, 0, "getDailyPlace");
                    }
                    // Stores the showUserUpLevel time as 10 minutes (600000 ms) before now,
                    // matching postJsonToUrl.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (10 * 60 * 1000), "showUserUpLevel");
                    need_update = true;
                }
            }

            // Each branch returns jObj, the whole reply including any "result" wrapper, not the
            // jsonRes picked above. The string is the method name, so callers can tell which reply
            // they got.
            if(method.equals("getAllUserCrossStatus")){
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getAllUserCrossStatus");
                return jsonAndString;
            }else if(method.equals("getUser")){
                JSONAndString jsonAndString = new JSONAndString();
                if(need_update){
                    // After a refresh has been started, getUser callers get {"resend":true}
                    // instead of the error reply.
                    jsonAndString.setJson(new JSONObject().put("resend", true));
                }else {
                    jsonAndString.setJson(jObj);
                }
                jsonAndString.setString("getUser");
                return jsonAndString;
            }else if(method.equals("getProAllUserCrossStatus")){
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getProAllUserCrossStatus");
                return jsonAndString;
            }else if(method.equals("getWeeklyStatusInFbUsers")){
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getWeeklyStatusInFbUsers");
                return jsonAndString;
            }else if(method.equals("getWeeklyStatus")){
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getWeeklyStatus");
                return jsonAndString;
            }else if(method.equals("getDailyBestTime")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getDailyBestTime");
                return jsonAndString;
            }else if(method.equals("getWeeklyStatusForFbUser")){
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getWeeklyStatusForFbUser");
                return jsonAndString;
            }else if(method.equals("getBestTimeStatusByDay")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                // getBestTimeStatusByDay is the one method tagged "-1" instead of its own name.
                jsonAndString.setString("-1");
                return jsonAndString;
            }else if(method.equals("getWeeklyPlace")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getWeeklyPlace");
                return jsonAndString;
            }else if(method.equals("getPrices")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getPrices");
                return jsonAndString;
            }  else if(method.equals("getPopupDelay")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getPopupDelay");
                return jsonAndString;
            } else if(method.equals("getBonusForInvited")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getBonusForInvited");
                return jsonAndString;
            } else if(method.equals("getWeeklyStatusForUser")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getWeeklyStatusForUser");
                return jsonAndString;
            } else if(method.equals("getDailyPlace")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getDailyPlace");
                return jsonAndString;
            }else if(method.equals("getInvitedToday")) {
                JSONAndString jsonAndString = new JSONAndString();
                jsonAndString.setJson(jObj);
                jsonAndString.setString("getInvitedToday");
                return jsonAndString;
            }
        } catch (JSONException e) {
            Log.e("Get data from server", "Error parsing data " + e);
        }
        // This is reached for methods outside the chain and for unreadable replies.
        return null;
    }

    /**
     * Sends a tokened request for shared or game data and returns the whole reply tagged with the
     * method name for the methods listed at the end. Any error reply gives null, except that a
     * 497/499 on getCommon returns {"resend":<n>}. In that case it schedules a delayed check which
     * reloads the common data if the token has changed.
     */
    public JSONAndString postJsonToUrlForCommonJson(String urlString, String user_method) {

        String method = "";
        HttpURLConnection urlConnection = null;

        boolean resend_bool = false;

        int resend = 0;

        boolean get_bool = false;
        boolean dev_bool = false;

        try {
            // resend holds the request's own "resend" value and is echoed back only in the
            // getCommon token path.
            resend = 0;

            ALog.print("!!! cc/common/config in 1_0 ", 2);

            try {
                JSONObject jsonObject = new JSONObject(user_method);
                method = jsonObject.getString("method");
                resend_bool = jsonObject.has("resend");
                if (resend_bool) {
                    try {
                        // getInt throws when "resend" is not a number, and resend then keeps its
                        // 0.
                        resend = jsonObject.getInt("resend");
                    } catch (Exception e) {
                        // keeps the default of 0
                    }
                }
                // With ConstCommon.IS_DEV_API set, showUserAward is POSTed in the encrypted
                // envelope instead of being sent as a GET.
                get_bool = method.equals("showUserAward");
                if (get_bool) {
                    if (ConstCommon.IS_DEV_API) {
                        dev_bool = true;
                        get_bool = false;
                    } else {
                        get_bool = true;
                    }
                }
                // The final set of GET methods is these six plus showUserAward when the dev flag
                // is off.
                get_bool = get_bool || method.equals("showUserUpLevel") ||
                        method.equals("getBestTimes") ||
                        method.equals("getDailyTournNow") ||
                        method.equals("getSettingsTourn") ||
                        method.equals("getIntermResult") ||
                        method.equals("getAvgAndTopTimesByAllDays");

            } catch (Exception e) {
                // If user_method is not JSON, method stays "" and the request is POSTed. Its reply
                // then matches none of the branches, so the method returns null.
                e.printStackTrace();
            }

            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            if (get_bool) {
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
            } else {
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
            }

            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            String token2 = SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext));
            ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in token " + method + " " + token2.length(), 1);
            // With no token the request is not sent, and the local 497 leads into the refresh
            // logic below.
            if (token2.length() == 0) {
                json = new JSONObject()
                        .put("error", true)
                        .put("code", "497")
                        .toString();
            } else {

                urlConnection.setRequestProperty("X-Token", token2);

                urlConnection.connect();

                ALog.print("!!! cc/common/config in 1_2 ", 2);

                if (!get_bool) {
                    DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());

                    // Dev showUserAward builds the same envelope as postJsonToUrl: encrypted text
                    // with CR, LF and spaces removed, URL-encoded, inside {"data":...}, with the
                    // "tmp_token_error: " fallback when encryption yields nothing.
                    if (dev_bool) {
                        ALog.print("!!! cc/common/config in 12 " + urlString, 2);

                        ALog.print("!!! awards status 7_0 " + urlString, 229);

                        ALog.print("!!! awards status 7_1 " + user_method, 229);
                        String user_method_data = URLEncoder.encode(Utils.encrypt(mContext, user_method).replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""));

                        JSONObject jsonObjectData = new JSONObject();

                        ALog.print("!!! awards status 7_2 " + user_method_data, 229);

                        if (user_method_data.length() > 0) {
                            jsonObjectData.put("data", user_method_data);
                        } else {
                            jsonObjectData.put("data", "tmp_token_error: " + user_method);
                        }

                        ALog.print("!!! awards status 7_3 " + jsonObjectData, 229);

                        String postParameters = "request=" + jsonObjectData;
                        byte[] bytesData = postParameters.getBytes(StandardCharsets.UTF_8);

                        outputStream.write(bytesData, 0, bytesData.length);

                        ALog.print("!!! cc/common/config in 1_3 ", 2);

                    } else {
                        ALog.print("!!! cc/common/config in 1_4 ", 2);

                        // All other POSTs write the plain JSON with writeBytes, one byte per char.
                        outputStream.writeBytes("request=" + user_method);

                    }

                    outputStream.flush();
                    outputStream.close();
                }

                ALog.print("!!! cc/common/config in 1_5 ", 2);

                int status = urlConnection.getResponseCode();

                ALog.print("!!! Post  " + method + " " + status + " " + urlString, 542);

                // 200 Successful
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    br.close();
                    json = sb.toString();
                }
            }
        } catch (Exception e) {
            // One handler covers every exception. json keeps its previous content and disconnect
            // still runs.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            jObj = new JSONObject(json);

            ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_3 " + method + " " + jObj, 542);

            ALog.print("!!! cc/common/config in 13 " + jObj, 2);
            JSONObject jsonRes;
            // These four methods keep their fields at the top level. The others use "result" when
            // it is an object and otherwise the whole reply.
            if (method.equals("showUserUpLevel") || method.equals("showUserAward") || method.equals("getCurrentDataMiniGame") || method.equals("getLevels")) {
                ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_3_1 ", 1);
                jsonRes = jObj;
            } else {
                try {
                    ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_3_2 ", 1);
                    jsonRes = jObj.getJSONObject("result");
                } catch (Exception e) {
                    ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_3_3 ", 1);
                    jsonRes = jObj;
                }
            }
            ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_4 " + jsonRes, 1);
            // Any reply with "error" returns null at the end of this block. The only exception is
            // getCommon with code 497 or 499, which returns the resend marker.
            if (jsonRes.has("error")) {
                ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_5 " + jsonRes, 1);
                if (jsonRes.has("code")) {
                    ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_5_1 ", 1);
                    String error_code = jsonRes.getString("code");
                    ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_5_2 " + error_code, 1);
                    if (error_code.equals("499") || error_code.equals("497")) {
                        ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_6 " + method, 1);
                        // Every method except getCommon asks for a new token and moves five stored
                        // request times back. The times are 600000 ms for showUserUpLevel and
                        // getSettingsTourn, 1795000 ms for getIntermResult (30 minutes minus 5
                        // seconds), 1800000 ms for getDailyTournNow and 3600000 ms for
                        // getAvgAndTopTimesByAllDays.
                        if (!method.equals("getCommon")) {
                            RequestsHelper requestsHelper = new RequestsHelper(mContext);
                            requestsHelper.postForToken("" + Utils.getUserId(mContext), SaveDataHelper.getStaticToken(mContext, "" + Utils.getUserId(mContext)));
                            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (10 * 60 * 1000), "showUserUpLevel");
                            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (10 * 60 * 1000), "getSettingsTourn");
                            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (30 * 60 * 1000) + (5 * 1000), "getIntermResult");
                            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (30 * 60 * 1000), "getDailyTournNow");
                            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (60 * 60 * 1000), "getAvgAndTopTimesByAllDays");
                        }else {
                            try {
                                ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in 3_7" , 1);
                                // The current token is captured before the refresh is requested,
                                // so the delayed check can tell whether a new one has arrived.
                                String token = SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext));

                                RequestsHelper requestsHelper = new RequestsHelper(mContext);
                                requestsHelper.postForToken("" + Utils.getUserId(mContext), SaveDataHelper.getStaticToken(mContext, "" + Utils.getUserId(mContext)));

                                ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon token before" , 1);
                                // The check is posted to the main looper, so it and the activity
                                // calls inside it run on the UI thread 3000 ms later, whatever
                                // thread called this method.
                                Handler handler = new Handler(Looper.getMainLooper());
                                // after a token refresh, reload the common data once the new token has arrived
                                handler.postDelayed(() -> {
                                    ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon token in" , 1);
                                    // This runs after the delay. If the token is unchanged,
                                    // nothing happens.
                                    String tokenAfter = SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext));

                                    if(!token.equals(tokenAfter)){
                                        String dateToFinish3 = "";
                                        // A changed, non-empty token reloads the common data for
                                        // today's date. The date is taken from the current time
                                        // minus the stored time correction.
                                        if(tokenAfter.length() > 0){
                                            ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon token ", 1);
                                            long mCurrentMillis = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext);

                                            String month = "" + (Utils.getMonthByMillis(mCurrentMillis) + 1);
                                            month = (month.length() < 2)? "0" : "";
                                            String day = "" + Utils.getDayByMillis(mCurrentMillis);
                                            day = (day.length() < 2)? "0" : "";
                                            dateToFinish3 = "" + Utils.getYearByMillis(mCurrentMillis) + "-" + month + "" + (Utils.getMonthByMillis(mCurrentMillis) + 1)+ "-"+day+"" + Utils.getDayByMillis(mCurrentMillis);

                                            RequestsHelper requestsHelper2 = new RequestsHelper(mContext);
                                            // The first two callbacks are empty. The third asks
                                            // MenuActivity to refresh its buttons, and if the
                                            // context is not one, ProfileActivity to ask for
                                            // coins. A failed cast is caught and logged.
                                            requestsHelper2.getCommonInfoFBNew(dateToFinish3, returnStatus -> {
                                            }, returnBoolean -> {
                                            }, returnBoolean -> {
                                                try{
                                                    ((MenuActivity) mContext).refreshTodayButtons();
                                                }catch (Exception e5){
                                                    ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon error 2 " + e5.getMessage(), 1);
                                                    try{
                                                        ((ProfileActivity) mContext).callForCoins();
                                                    }catch (Exception e6){
                                                        ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon error 22 " + e6.getMessage(), 1);
                                                    }
                                                }
                                            });
                                        }else {
                                            // If the token changed to an empty one, only the
                                            // ProfileActivity coin request is tried.
                                            ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon refreshProgressContainer" , 1);
                                            try{
                                                ((ProfileActivity) mContext).callForCoins();
                                            }catch (Exception e4){
                                                ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon error 32 " + e4.getMessage(), 1);
                                            }
                                        }
                                    }
                                }, 3000);
                                JSONAndString jsonAndString = new JSONAndString();
                                // The getCommon caller gets {"resend":<request's resend value>}
                                // right away, before the delayed check runs.
                                jsonAndString.setJson(new JSONObject().put("resend", resend));
                                jsonAndString.setString("getCommon");
                                ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon " , 1);
                                return jsonAndString;
                            } catch (Exception e) {
                                ALog.print("!!! !!! Encode postJsonToUrlForCommonJson in getCommon token error " + e.getMessage(), 1);
                                // Any exception while building this reply gives null; the delayed
                                // check is already scheduled unless the failure came before
                                // postDelayed.
                                return null;
                            }
                        }
                    }
                }
                // Error replies with other codes, without a code, or with 497/499 handled in the
                // non-getCommon branch all end here with null.
                return null;
            } else {
                // On success each listed method gets the whole reply, not jsonRes, tagged with its
                // own name. setUnlockMiniGame and setLockMiniGame are the write methods in this
                // list.
                if (method.equals("getCategories")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getCategories");
                    return jsonAndString;
                } else if (method.equals("getCurrentDataMiniGame")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getCurrentDataMiniGame");
                    return jsonAndString;
                } else if (method.equals("getPicturePuzzle")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getPicturePuzzle");
                    return jsonAndString;
                } else if (method.equals("getWord4Pics")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getWord4Pics");
                    return jsonAndString;
                } else if (method.equals("getMiniPuzzle")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getMiniPuzzle");
                    return jsonAndString;
                } else if (method.equals("getMedievalMini")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getMedievalMini");
                    return jsonAndString;
                } else if (method.equals("getLevels")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getLevels");
                    return jsonAndString;
                } else if (method.equals("getCommon")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getCommon");
                    return jsonAndString;
                } else if (method.equals("getAvgAndTopTimesByAllDays")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getAvgAndTopTimesByAllDays");
                    return jsonAndString;
                } else if (method.equals("getBestTimes")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getBestTimes");
                    return jsonAndString;
                } else if (method.equals("getSettingsTourn")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getSettingsTourn");
                    return jsonAndString;
                } else if (method.equals("getIntermResult")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getIntermResult");
                    return jsonAndString;
                } else if (method.equals("getDailyTournNow")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("getDailyTournNow");
                    return jsonAndString;
                } else if (method.equals("showUserAward")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("showUserAward");
                    return jsonAndString;
                } else if(method.equals("setUnlockMiniGame")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("setUnlockMiniGame");
                    return jsonAndString;
                }else if(method.equals("setLockMiniGame")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("setLockMiniGame");
                    return jsonAndString;
                } else if (method.equals("showUserUpLevel")) {
                    JSONAndString jsonAndString = new JSONAndString();
                    jsonAndString.setJson(jObj);
                    jsonAndString.setString("showUserUpLevel");
                    return jsonAndString;
                }
            }
        } catch (JSONException e) {
            Log.e("Get data from server", "Error parsing data " + e);
        }

        // This is reached for methods outside the chain and for unreadable replies.
        return null;
    }

    /**
     * Copies a failed request into a MissedRequestDescription by mapping JSON keys onto its
     * fields. For each field several keys are tried in order and the first one present wins. For
     * the status, progress and login methods it first deletes older rows with the same key, then
     * inserts the new row.
     */
    public void saveBadRequest(String method, JSONObject jsonObject){

        try {

            ALog.print("Request checkForMissedRequests saveBadRequest " + jsonObject, 330);

            MissedRequestDescription missedRequestDescription = new MissedRequestDescription();
            missedRequestDescription.setRequestName(method);

            // "url" is present when the call came through saveBadRequestV4, which adds it.
            if(jsonObject.has("url")) {
                missedRequestDescription.setUrl(jsonObject.getString("url"));
            }

            // For example, {"award_id":"7"} sets AwardsId to "7". With only energy_now present,
            // that value is used instead.
            if(jsonObject.has("award_id")) {
                missedRequestDescription.setAwardsId(jsonObject.getString("award_id"));
            }else if(jsonObject.has("pro_puzzle_open_count")) {
                missedRequestDescription.setAwardsId(jsonObject.getString("pro_puzzle_open_count"));
            }else if(jsonObject.has("energy_now")){
                missedRequestDescription.setAwardsId(jsonObject.getString("energy_now"));
            }

            // free_today is checked separately and overwrites any AwardsId set above.
            // {"award_id":"7","free_today":"1"} stores "1".
            if(jsonObject.has("free_today")){
                missedRequestDescription.setAwardsId(jsonObject.getString("free_today"));
            }

            // The hint field is filled from hint_id, pro_popup_date, place or num, whichever comes
            // first. openUserCross requests can thus keep their place here.
            if(jsonObject.has("hint_id")) {
                missedRequestDescription.setHintId(jsonObject.getString("hint_id"));
            } else if(jsonObject.has("pro_popup_date")) {
                missedRequestDescription.setHintId(jsonObject.getString("pro_popup_date"));
            }else if(jsonObject.has("place")){
                missedRequestDescription.setHintId(jsonObject.getString("place"));
            }else if(jsonObject.has("num")){
                missedRequestDescription.setHintId(jsonObject.getString("num"));
            }

            // Amount takes the first of amount, pro_cal_solved_count, coins, percent, set_id or i.
            if(jsonObject.has("amount")) {
                missedRequestDescription.setAmount(jsonObject.getString("amount"));
            }else if(jsonObject.has("pro_cal_solved_count")){
                missedRequestDescription.setAmount(jsonObject.getString("pro_cal_solved_count"));
            }else if(jsonObject.has("coins")){
                missedRequestDescription.setAmount(jsonObject.getString("coins"));
            }else if(jsonObject.has("percent")){
                missedRequestDescription.setAmount(jsonObject.getString("percent"));
            }else if(jsonObject.has("set_id")){
                missedRequestDescription.setAmount(jsonObject.getString("set_id"));
            }else if(jsonObject.has("i")){
                missedRequestDescription.setAmount(jsonObject.getString("i"));
            }

            // The app id slot falls back to game_id. The ip slot falls back to pro_unlock_count.
            // The guest user slot falls back to pro_unlock_date.
            if(jsonObject.has("app_id")) {
                missedRequestDescription.setAppId(jsonObject.getString("app_id"));
            }else if (jsonObject.has("game_id")) {
                missedRequestDescription.setAppId(jsonObject.getString("game_id"));
            }

            if(jsonObject.has("ip")) {
                missedRequestDescription.setIp(jsonObject.getString("ip"));
            }else if (jsonObject.has("pro_unlock_count")) {
                missedRequestDescription.setIp(jsonObject.getString("pro_unlock_count"));
            }

            if(jsonObject.has("guest_user_id")) {
                missedRequestDescription.setGuestUserId(jsonObject.getString("guest_user_id"));
            } else if (jsonObject.has("pro_unlock_date")) {
                missedRequestDescription.setGuestUserId(jsonObject.getString("pro_unlock_date"));
            }

            if(jsonObject.has("fb_id")) {
                missedRequestDescription.setFbId(jsonObject.getString("fb_id"));
            }
            if(jsonObject.has("user_id")) {
                // user_id is read as text. saveBadRequestV4 puts mUserId here, and the removals
                // below key on it.
                missedRequestDescription.setUserId(jsonObject.getString("user_id"));
            }
            // The cross id falls back to level_id, and the cross data falls back to the generic
            // "data" key, which also holds the envelope when a request was sent encrypted.
            if(jsonObject.has("cross_id")) {
                missedRequestDescription.setCrossId(jsonObject.getString("cross_id"));
            } else if(jsonObject.has("level_id")) {
                missedRequestDescription.setCrossId(jsonObject.getString("level_id"));
            }
            if(jsonObject.has("cross_data")) {
                missedRequestDescription.setCrossData(jsonObject.getString("cross_data"));
            } else if(jsonObject.has("data")) {
                missedRequestDescription.setCrossData(jsonObject.getString("data"));
            }
            if(jsonObject.has("type_puzzle")) {
                missedRequestDescription.setType(jsonObject.getString("type_puzzle"));
            } else if(jsonObject.has("type")) {
                missedRequestDescription.setType(jsonObject.getString("type"));
            }
            if(jsonObject.has("time")) {
                missedRequestDescription.setTime(jsonObject.getString("time"));
            } else if(jsonObject.has("time_ms")) {
                missedRequestDescription.setTime(jsonObject.getString("time_ms"));
            } else if(jsonObject.has("timestamp")) {
                missedRequestDescription.setTime(jsonObject.getString("timestamp"));
            } else if(jsonObject.has("start_pack_time")) {
                missedRequestDescription.setTime(jsonObject.getString("start_pack_time"));
            } else if(jsonObject.has("price")){
                missedRequestDescription.setAmount(jsonObject.getString("price"));
            }else if(jsonObject.has("month")){
                missedRequestDescription.setAmount(jsonObject.getString("month"));
            }

            // is_free feeds two fields: SeeWrong when see_wrong is absent, and Description when
            // description is absent.
            if(jsonObject.has("see_wrong")){
                missedRequestDescription.setSeeWrong(jsonObject.getString("see_wrong"));
            } else if(jsonObject.has("is_free")){
                missedRequestDescription.setSeeWrong(jsonObject.getString("is_free"));
            }
            if(jsonObject.has("see_wrong_showing")){
                missedRequestDescription.setSeeWrongStatus(jsonObject.getString("see_wrong_showing"));
            }
            if(jsonObject.has("letters_status")){
                missedRequestDescription.setLetterStatus(jsonObject.getString("letters_status"));
            }else if(jsonObject.has("pro_install_date")){
                missedRequestDescription.setLetterStatus(jsonObject.getString("pro_install_date"));
            }

            if(jsonObject.has("paid_status")){
                missedRequestDescription.setPaidStatus(jsonObject.getString("paid_status"));
            }
            if(jsonObject.has("inapp_id")){
                missedRequestDescription.setInappId(jsonObject.getString("inapp_id"));
            }
            if(jsonObject.has("inapp_sku")){
                missedRequestDescription.setInappSku(jsonObject.getString("inapp_sku"));
            }
            if(jsonObject.has("inapp_token")){
                missedRequestDescription.setInappToken(jsonObject.getString("inapp_token"));
            }
            if(jsonObject.has("order")){
                missedRequestDescription.setOrderId(jsonObject.getString("order"));
            }
            if(jsonObject.has("description")){
                missedRequestDescription.setDescription(jsonObject.getString("description"));
            }else if(jsonObject.has("is_free")){
                missedRequestDescription.setDescription(jsonObject.getString("is_free"));
            }else if(jsonObject.has("token")){
                missedRequestDescription.setDescription(jsonObject.getString("token"));
            }else if(jsonObject.has("time_additional")){
                missedRequestDescription.setDescription(jsonObject.getString("time_additional"));
            }

            // The four hint counters are copied only when present, each into its own field, with
            // no fallbacks.
            if(jsonObject.has("hint_h10_count")){
                missedRequestDescription.setCrossTotalHintTenCount(jsonObject.getString("hint_h10_count"));
            }
            if(jsonObject.has("hint_rv_count")){
                missedRequestDescription.setCrossRevealCount(jsonObject.getString("hint_rv_count"));
            }
            if(jsonObject.has("c_free_hint_h10")){
                missedRequestDescription.setCrossFreeTenCount(jsonObject.getString("c_free_hint_h10"));
            }
            if(jsonObject.has("c_free_hint_rv")){
                missedRequestDescription.setCrossFreeRevealCount(jsonObject.getString("c_free_hint_rv"));
            }

            if(jsonObject.has("in_progress")){
                missedRequestDescription.setCrossStatus(jsonObject.getString("in_progress"));
            }

            // Deleting before inserting keeps at most one queued row per method, user, cross and
            // type for these status methods.
            if(method.equals("saveUserCrossStatus")){
                dbHelper.removeCross(method, missedRequestDescription.getUserId(), missedRequestDescription.getCrossId(), missedRequestDescription.getType());
            }

            if(method.equals("saveUserProgressMiniGame")){
                dbHelper.removeMini(method, missedRequestDescription.getUserId(), missedRequestDescription.getCrossId());
            }

            if(method.equals("saveProUserCrossStatus")){
                dbHelper.removeCross(method, missedRequestDescription.getUserId(), missedRequestDescription.getCrossId(), missedRequestDescription.getType());
            }

            if(method.equals("userLastLogin")){
                // Login rows are keyed by method and user only, so only the latest failed login
                // stays queued.
                dbHelper.removeLogin(method, missedRequestDescription.getUserId());
            }

            // The row is inserted for every method that reaches this point, including ones that
            // had no deletion above.
            dbHelper.insertRequest(missedRequestDescription);

        } catch (JSONException e) {
            // A JSONException in any lookup above stops the method before the insert, so nothing
            // is queued.
            ALog.print("Request dbHelper ERROR  " + e.getMessage(), 330);

            e.printStackTrace();
        }
    }

    /**
     * Adds user_id and url to the caller's jsonObject itself, then queues it through
     * saveBadRequest. This happens only when mUserId is the stored Facebook user id or the stored
     * guest user id.
     */
    public void saveBadRequestV4(String requestName, JSONObject jsonObject, String urlString, String mUserId) {
        ALog.print("Request checkForMissedRequests saveBadRequestV4 1  " + jsonObject, 330);

        try {
            // Both values are put as strings; put with a String key and value only throws for a
            // null key.
            jsonObject.put("user_id", mUserId);
            jsonObject.put("url", urlString);
            ALog.print("Request checkForMissedRequests saveBadRequestV4 2  " + mUserId + " " + urlString, 330);
        } catch (JSONException e) {
            ALog.print("Request checkForMissedRequests saveBadRequestV4 3 error " + e.getMessage(), 330);
            e.printStackTrace();
        }

        // The stored ids are ints turned into text with + "". Any other mUserId is dropped without
        // being queued.
        if(mUserId.equals(SaveDataHelper.getFbUserId(mContext) + "") ||
                mUserId.equals(SaveDataHelper.getGuestUserId(mContext) + "")) {
            ALog.print("Request checkForMissedRequests saveBadRequestV4 4  ", 330);
            saveBadRequest(requestName, jsonObject);
        }
    }


    /**
     * Closes the database helper. Later calls on this instance that use dbHelper would then use a
     * closed helper.
     */
    public void clearDb()
    {
        try {
            if(dbHelper != null) {
                dbHelper.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts user_method (getAvgTimesByDayByFbId) with the X-Token of mUserId and reads the friend's
     * times per puzzle type from {"result":{"1":{"top_time":"<ms>","avg_time":"<ms>"},"2":{..},
     * "3":{..}}} (1 daily, 2 pro, 3 premium). A type missing from the reply gives 0 for its times.
     * Returns null without a token, on an error reply or when the reply cannot be read. fbId names
     * the friend only in the log; the server finds him from the body.
     */
    public SixTimes postJsonToUrlForWeeklyAverageNewV4(String urlString, String user_method, String fbId, String mUserId) {
        HttpURLConnection urlConnection = null;
        // A local string instead of the shared json field, so a failed request never reuses an
        // earlier call's body.
        String reply = "";
        try {
            String token = SaveDataHelper.getToken(mContext, mUserId);
            if (token.length() == 0) {
                // Returns before any connection is opened.
                return null;
            }
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("X-Token", token);
            urlConnection.connect();

            String postParameters = "request=" + user_method;
            byte[] bytesData = postParameters.getBytes(StandardCharsets.UTF_8);

            DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
            outputStream.write(bytesData, 0, bytesData.length);
            outputStream.flush();
            outputStream.close();

            int status = urlConnection.getResponseCode();
            ALog.print("!!! avg times by fb " + fbId + " status " + status + " " + urlString, 542);

            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                br.close();
                reply = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            // An empty reply (no 200 or 201, or a failed connection) throws JSONException here,
            // and the method returns null.
            JSONObject jsonRes = new JSONObject(reply).getJSONObject("result");
            if (jsonRes.has("error")) {
                return null;
            }
            // Index type - 1 holds puzzle type 1, 2 or 3.
            long[] top = new long[3];
            long[] avg = new long[3];
            for (int type = 1; type <= 3; type++) {
                // optJSONObject gives null when the key is missing or not an object, and that type
                // keeps 0 for both times.
                JSONObject times = jsonRes.optJSONObject("" + type);
                if (times != null) {
                    // A present key with non-numeric text throws NumberFormatException, which the
                    // outer catch turns into null for the whole call.
                    top[type - 1] = Long.parseLong(times.optString("top_time", "0"));
                    avg[type - 1] = Long.parseLong(times.optString("avg_time", "0"));
                }
            }
            // Example: {"1":{"top_time":"60000","avg_time":"90000"},"3":{"avg_time":"150000"}}
            // gives SixTimes(60000, 0, 0, 90000, 0, 150000).
            return new SixTimes(top[0], top[1], top[2], avg[0], avg[1], avg[2]);
        } catch (Exception e) {
            ALog.print("!!! avg times by fb error " + e.getMessage(), 542);
            return null;
        }
    }

    public DoubleTime postJsonToUrlForWeeklyAverageV4(String urlString, String user_method) {
        // Delegates with no callback, so token refreshes started by the reply run without
        // notifying anyone.
        return postJsonToUrlForWeeklyAverageV4(urlString, user_method, null);
    }

    /**
     * Posts user_method with no token header. The branch is chosen by the keys in the reply's
     * "result", not by the method name. Any error reply returns DoubleTime(-4, 0). A registration
     * reply returns (user_id, is_new) or (user_id, balance) and stores the tokens it carries. A
     * bare token reply is saved as the session token and returns null.
     */
    public DoubleTime postJsonToUrlForWeeklyAverageV4(String urlString, String user_method, CallbackFromUserUpdated callbackCoins) {

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.connect();

            // This post is untokened, and the JSON goes into the body without URL encoding.
            String postParameters = "request=" + user_method;
            byte [] bytesData = postParameters.getBytes(StandardCharsets.UTF_8);

            DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
            outputStream.write(bytesData, 0, bytesData.length);

            outputStream.flush();
            outputStream.close();

            // 200 Successful
            int status = urlConnection.getResponseCode();

            ALog.print("!!! status " + status + ",  method " + user_method + ", urlString" + urlString, 229);

            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                StringBuilder sb = new StringBuilder();
                while((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                br.close();
                json = sb.toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            jObj = new JSONObject(json);

            ALog.print("!!! status json " + json, 229);
            JSONObject jsonRes = jObj.getJSONObject("result");
            // Every error reply ends at DoubleTime(-4, 0), whether or not a refresh was started.
            if (jsonRes.has("error")) {
                Log.e("Get data from server", "Error " + jsonRes.getString("message"));
                if(jsonRes.has("code")) {
                    String error_code = jsonRes.getString("code");

                    // Unlike the other methods, 412 also starts a token refresh here.
                    if (error_code.equals("499") || error_code.equals("497") || error_code.equals("412")) {
                        // The refresh is the same with or without the callback; the callback is
                        // only passed on when present.
                        if(callbackCoins != null) {
                            RequestsHelper requestsHelper = new RequestsHelper(mContext);
                            requestsHelper.postForToken("" + Utils.getUserId(mContext), SaveDataHelper.getStaticToken(mContext, "" + Utils.getUserId(mContext)), callbackCoins);
                        }else {
                            RequestsHelper requestsHelper = new RequestsHelper(mContext);
                            requestsHelper.postForToken("" + Utils.getUserId(mContext), SaveDataHelper.getStaticToken(mContext, "" + Utils.getUserId(mContext)));
                        }

                        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (10 * 60 * 1000), "showUserUpLevel");
                    }
                }
                return new DoubleTime(-4L, 0L);
            }
            else if(jsonRes.has("already_exist")){
                int is_new = 0;
                if(jsonRes.has("already_exist")){
                    if(!jsonRes.getBoolean("already_exist")){
                        is_new = 1;
                    }
                }
                SaveDataHelper.setIsNewFb(mContext, is_new == 1);

                if(jsonRes.has("user_id")) {
                    int user_id = Integer.parseInt(jsonRes.getString("user_id"));

                    // Moves the getCommon time 600000 ms back and the per-profile
                    // getCommonSucces_<profile>_<user> time 21600000 ms (6 hours) back. The
                    // getCommon hash is reset to 0.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (10 * 60 * 1000), "getCommon");
                    ALog.print("Request getCommon IN 5 PRE 1getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext), 330);

                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (360 * 60 * 1000), "getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext));


                    SaveDataHelper.setLastRequestHash(mContext, 0, "getCommon");

                    // With a token in the reply, it is saved as the static token and exchanged at
                    // once for a session token.
                    if(jsonRes.has("token")){
                        SaveDataHelper.setStaticToken(mContext, jsonRes.getString("user_id"), jsonRes.getString("token"));
                        RequestsHelper requestsHelper = new RequestsHelper(mContext);
                        requestsHelper.postForToken(jsonRes.getString("user_id"), jsonRes.getString("token"));
                    }else{
                        // Without a token, the user id is saved as the Facebook user id and a
                        // static token is requested with the real profile id.
                        SaveDataHelper.setFbUserId(mContext, Integer.parseInt(jsonRes.getString("user_id")));
                        RequestsHelper requestsHelper = new RequestsHelper(mContext);
                        requestsHelper.postForStaticToken(jsonRes.getString("user_id"), SaveDataHelper.getRealProfileID(mContext), callbackCoins);
                    }
                    return new DoubleTime(user_id, is_new);
                }
            }
            else if(jsonRes.has("user_id")) {
                // A reply with user_id but without already_exist gives (user_id, balance), where
                // balance is 0 if absent. Gems are set only when present.
                int energy = 0;
                if(jsonRes.has("balance")){
                    energy = Integer.parseInt(jsonRes.getString("balance"));
                }
                int user_id = Integer.parseInt(jsonRes.getString("user_id"));
                DoubleTime doubleTime = new DoubleTime(user_id, energy);
                if(jsonRes.has("gems")) {
                    doubleTime.setGems(Integer.parseInt(jsonRes.getString("gems")));
                }
                // A token in this reply is also saved as the static token and exchanged for a
                // session token, but the result is returned without waiting for that.
                if(jsonRes.has("token")){
                    SaveDataHelper.setStaticToken(mContext, jsonRes.getString("user_id"), jsonRes.getString("token"));
                    RequestsHelper requestsHelper = new RequestsHelper(mContext);
                    requestsHelper.postForToken(jsonRes.getString("user_id"), jsonRes.getString("token"));
                }
                return doubleTime;
            }else{
                // A reply with only a token is a session token. It is saved for the user_id in the
                // request, which must contain "user_id" or JSONException ends the method.
                if(jsonRes.has("token")){
                    JSONObject jsonObject = new JSONObject(user_method);
                    String user_id = jsonObject.getString("user_id");
                    SaveDataHelper.setToken(mContext, "" + user_id, jsonRes.getString("token"));
                    // The token is saved before lifetime is read. A reply without "lifetime" keeps
                    // the new token but not its time, and skips the user data reload.
                    SaveDataHelper.setTokenTime(mContext, "" + user_id, jsonRes.getString("lifetime"));
                    if(callbackCoins != null) {
                        RequestsHelper requestsHelper = new RequestsHelper(mContext);
                        // With a callback, the current user data is reloaded using the new token.
                        requestsHelper.getCurrentUserData(callbackCoins, false);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("Get data from server", "Error parsing data " + e);
        }
        // This is also the normal result after a session token reply.
        return null;
    }

    /**
     * Posts user_method without a token. If result.token is present, it is saved as the static
     * token for user_id and exchanged through postForToken, with callbackCoins passed on. Every
     * path returns null.
     */
    public DoubleTime postJsonToUrlForTokenV4(String urlString, String user_method, String user_id, CallbackFromUserUpdated callbackCoins) {

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.connect();

            String postParameters = "request=" + user_method;
            byte [] bytesData = postParameters.getBytes(StandardCharsets.UTF_8);

            DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
            outputStream.write(bytesData, 0, bytesData.length);

            outputStream.flush();
            outputStream.close();

            // 200 Successful
            int status = urlConnection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                StringBuilder sb = new StringBuilder();
                while((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                br.close();
                json = sb.toString();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            jObj = new JSONObject(json);

            JSONObject jsonRes = jObj.getJSONObject("result");
            if(jsonRes.has("token")){
                // user_id is turned into text with "" + so the key matches the other token
                // lookups.
                SaveDataHelper.setStaticToken(mContext, "" + user_id, jsonRes.getString("token"));
                RequestsHelper requestsHelper = new RequestsHelper(mContext);
                requestsHelper.postForToken("" + user_id, jsonRes.getString("token"), callbackCoins);
            }
        } catch (JSONException e) {
            Log.e("Get data from server", "Error parsing data " + e);
        }
        return null;
    }

    /**
     * Tokened POST for mUserId with the same token, 497/499 and queue handling as postJsonToUrl.
     * It always uses plain POST, removes nothing from the database first, queues only
     * storeCrossHint, and always returns -1.
     */
    public int postJsonToUrlV4(String urlString, String user_method, String mUserId) {
        boolean is_have_error = false;

        HttpURLConnection urlConnection = null;
        try {
            String token = SaveDataHelper.getToken(mContext, mUserId);

            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Without a token nothing is sent, and the local 497 below leads to a token refresh
            // and queueing.
            if(token.length() == 0){
                json =  new JSONObject()
                        .put("error", true)
                        .put("code", "497")
                        .toString();
            }else {

                urlConnection.setRequestProperty("X-Token", token);

                urlConnection.connect();

                // The body is request=<user_method> in UTF-8, without URL encoding or encryption.
                String postParameters = "request=" + user_method;
                byte[] bytesData = postParameters.getBytes(StandardCharsets.UTF_8);

                DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                outputStream.write(bytesData, 0, bytesData.length);

                outputStream.flush();
                outputStream.close();

                int status = urlConnection.getResponseCode();

                ALog.print("!!! postNewFbName status " + status + " " + urlString, 542);

                // 200 Successful
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {

                    // A read failure here is caught locally and does not mark the request for the
                    // queue.
                    try {
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        StringBuilder sb = new StringBuilder();
                        while ((line = br.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        br.close();
                        json = sb.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            // Here MalformedURLException falls into this IOException handler too, so a bad URL
            // also marks the request for the queue.
            ALog.print("!!!!!!!!!!!!!!!!!!!!!!!!!!!!! awards e222 " + e.getMessage(), 542);
            e.printStackTrace();
            is_have_error = true;
        } catch (Exception e) {
            // Other exceptions are only logged.
            ALog.print("!!!!!!!!!!!!!!!!!!!!!!!!!!!! awards e232 " + e.getMessage(), 542);
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        try {
            ALog.print("!!! postNewFbName json " + json, 542);

            // An empty json means nothing has been read on this instance yet, so the token check
            // is skipped.
            if(json.length() > 0) {

                jObj = new JSONObject(json);

                // The local 497 built for a missing token has no "result" wrapper.
                JSONObject jsonRes = jObj.has("result") ? jObj.getJSONObject("result") : jObj;
                // A 497 or 499 starts a refresh using the static token for mUserId, moves
                // showUserUpLevel 600000 ms back, and marks the request for the queue.
                if (jsonRes.has("error") && jsonRes.has("code")) {
                    String code = jsonRes.getString("code");

                    if (code.equals("499") || code.equals("497")) {

                        RequestsHelper requestsHelper = new RequestsHelper(mContext);
                        requestsHelper.postForToken(mUserId, SaveDataHelper.getStaticToken(mContext, mUserId));
                        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - (10 * 60 * 1000), "showUserUpLevel");

                        is_have_error = true;
                    }
                }
            }

            ALog.print("!!! postNewFbName toSave 1 " + user_method, 542);
            // storeCrossHint is the only method queued here; any other failed request is dropped.
            if(is_have_error) {
                JSONObject jsonObject = new JSONObject(user_method);
                ALog.print("!!! postNewFbName toSave 2 " + jsonObject.get("method"), 542);
                if(jsonObject.get("method").equals("storeCrossHint")) {
                    saveBadRequestV4("storeCrossHint", jsonObject, urlString, mUserId);
                }
            }
        } catch (JSONException e) {
            ALog.print("!!! postNewFbName toSave Error " + e.getMessage(), 542);
            e.printStackTrace();
        }
        // Every path, including a successful send, returns -1.
        return -1;
    }
}
