/*
 * Fetches crossword JSON from a puzzle web service and keeps each result as a file in the app's
 * files directory. The file is named after the request URL with / & ? . = : removed and .json
 * appended. getJSONFromUrl and getJSONArrFromUrl share one path: they may return a cached object
 * with more than five keys; otherwise they map the caller's URL to a service endpoint, read the
 * body on HTTP 200 or 201, unwrap its "result" member and rewrite the cache file.
 * getJSONFromUrlWithoutDownloading only reads that cache, and removeFile deletes an entry under
 * the same name. The fields jObj and jsonString carry state from one call to the next on the same
 * instance, so calls on one instance are not independent.
 */
package com.cyvitia.crossword.utils;

import android.content.Context;
import android.util.Log;

import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCrosswordIfNeeded {
    final String TAG = "JsonParser.java";

    /**
     * Result of the latest call. It is reset only inside the cache branches and in
     * getJSONFromUrlWithoutDownloading, so with caching off a non-null value from an earlier call
     * on this instance makes the next call skip the request and hand back that data again.
     */
    JSONObject jObj = null;
    /**
     * Raw body of the last response that returned 200 or 201. It starts empty, so on a fresh
     * instance a failed request leaves nothing to parse or cache.
     */
    String jsonString = "";

    // constructor
    public DownloadCrosswordIfNeeded() {

    }

    /**
     * Returns either the response's "result" object itself or, when "result" is an array, a new
     * object holding it under "crosswords". Returns null if neither the cache nor the network
     * gives parseable data. connectionTimeout is in milliseconds and bounds both the connect and
     * the read.
     */
    public JSONObject getJSONFromUrl(String url, int connectionTimeout, Context context, boolean disableCache, boolean loadingFromCache, boolean needReturn) {
        // Making HTTP request
        try {
            try {
                // The cache is read only when caching is on and the caller asks to load from it;
                // disableCache also turns off the write at the end.
                if (!disableCache && loadingFromCache) {
                    try {
                        // Builds the cache name by deleting / & ? . = : and adding .json, so
                        // a/b.php?x=1 becomes abphpx1.json; URLs that differ only in those
                        // characters share one file.
                        String escaped = url.toString().replace("/", "");
                        escaped = escaped.replace("&", "");
                        escaped = escaped.replace("?", "");
                        escaped = escaped.replace(".", "");
                        escaped = escaped.replace("=", "");
                        escaped = escaped.replace(":", "") + ".json";
                        jObj = null;

                        File file = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + escaped);

                        if (file.exists()) {
                            jObj = new JSONObject(new WriteObjectFile(context).readObject(escaped).toString());
                            // A cached object with five or fewer keys counts as incomplete and is
                            // dropped, so the request below runs.
                            if (jObj.length() > 5) {
                                return jObj;
                            }
                            jObj = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (jObj == null) {
                    JSONObject tmpJson = new JSONObject();
                    // Default endpoint, used with POST and a request body when no branch below
                    // completes, for example when url is shorter than ten characters and the
                    // substring call throws before isGetQuery is set.
                    URL urlMy = new URL("https://game.puzzles.example/puzzle/api/users_api/v3/");

                    boolean isGetQuery = false;
                    try {
                        JSONObject tmp = new JSONObject();
                        // Picks the endpoint from the caller's URL: one containing time.php goes
                        // to the game-time service, and the fixed bonus and training URLs go to
                        // their lists. Any other URL is taken as a daily puzzle request. Every
                        // branch switches to GET.
                        if (url.contains("time.php")) {
                            tmpJson.put("method", "getGameTime");
                            urlMy = new URL("https://game.puzzles.example/puzzle/api/users_api/v4/cc/time/game");
                            isGetQuery = true;
                        } else if (url.equals(ConstCommon.CROSSWORD_URL_BONUS)) {
                            tmp.put("date", "now");
                            tmpJson.put("method", "getBonusesCross");
                            urlMy = new URL("https://game.puzzles.example/puzzle/api/users_api/v4/cc/puzzles/bonus/2050-01-01");
                            isGetQuery = true;
                        } else if (url.equals(ConstCommon.CROSSWORD_URL_TRAIN)) {
                            tmp.put("date", "now");
                            tmpJson.put("method", "getTrainingPuzzles");
                            urlMy = new URL("https://game.puzzles.example/puzzle/api/users_api/v4/cc/puzzles/training");
                            isGetQuery = true;
                        } else {
                            Utils.getYearMonthDayByMillis(System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context));
                            tmp.put("user_id", "" + Utils.getUserId(context));
                            // The last ten characters of url are the puzzle date; they also form
                            // the final path segment of the calendar endpoint.
                            tmp.put("date", url.substring(url.length() - 10));
                            String crosswordType = "1";
                            // Type 2 for ?pro, 3 for ?premium, otherwise 1; ?pro is tested first,
                            // so a URL with both gets type 2, and the type is also placed in the
                            // endpoint path.
                            if (url.contains("?pro")) {
                                tmp.put("type_puzzle", 2);
                                crosswordType = "2";
                            } else if (url.contains("?premium")) {
                                tmp.put("type_puzzle", 3);
                                crosswordType = "3";
                            } else {
                                tmp.put("type_puzzle", 1);
                            }
                            tmpJson.put("method", "getDailyCross");
                            urlMy = new URL("https://game.puzzles.example/puzzle/api/users_api/v4/cc/puzzles/calendar/"
                                    + crosswordType + "/" + url.substring(url.length() - 10));
                            isGetQuery = true;
                        }
                    } catch (Exception e2) {
                    }



                    HttpURLConnection connection = null;
                    try {
                        if (Const.IS_SPEED_TEST2) {
                            ALog.print("Request DownloadCrosswordIfNeeded 2  " + urlMy, 330);
                        }
                        connection = (HttpURLConnection) urlMy.openConnection();
                        // GET requests send no body, so output stays off; only the POST fallback
                        // writes one, after connect.
                        if (isGetQuery) {
                            connection.setRequestMethod("GET");
                            connection.setDoOutput(false);
                        } else {
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                        }

                        // The HTTP layer's own cache is bypassed, so the only caching is the JSON
                        // file written below.
                        connection.setUseCaches(false);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.setConnectTimeout(connectionTimeout);
                        connection.setReadTimeout(connectionTimeout);
                        connection.connect();
                        if (!isGetQuery) {
                            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                            // The body is form-style, request= followed by the JSON text, sent as
                            // UTF-8 bytes.
                            String outputString = "request=" + tmpJson.toString();
                            byte[] outputBytes = outputString.getBytes("UTF-8");
                            try {
                                out.write(outputBytes, 0, outputBytes.length);
                            } catch (Exception e2) {
                            }
                            out.flush();
                            out.close();

                        }

                        final int responseCode = connection.getResponseCode();
                        // on other codes the previously stored response is parsed below
                        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                            // Reads the whole body line by line and rejoins the lines with \n;
                            // InputStreamReader here uses the platform default charset.
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(connection.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line = null;
                            try {
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line + "\n");
                                }
                            } finally {
                                reader.close();
                            }
                            jsonString = sb.toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error converting result, encoding " + e.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error converting result " + e.toString());
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Error converting result " + e.toString());
            }

            // parse the response
            try {
                // Bodies of five characters or fewer are ignored, leaving jObj as it was.
                if (jsonString.length() > 5) {
                    // Checks the character just past result": (six letters plus quote and colon,
                    // hence +8). For {"result":{...}} indexOf gives 2, so the text from 10 starts
                    // with { and the object is returned as is; anything else is wrapped under
                    // crosswords. This relies on no space after the colon, since a space sends an
                    // object to the array branch, where the JSONException is only logged.
                    String testEquitize = jsonString.substring(jsonString.indexOf("result") + 8);
                    if (testEquitize.startsWith("{")) {
                        jObj = new JSONObject(jsonString).getJSONObject("result");
                    } else {
                        jObj = new JSONObject().put("crosswords", new JSONObject(jsonString).getJSONArray("result"));
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing data, working as with array now " + e.toString());
            }

            try {
                // Stores the parsed object, not the raw text, under the same name read at the
                // start, so a later call with loadingFromCache can return it; any exception during
                // the write is printed and then ignored.
                if (!disableCache && jsonString.length() > 8) {
                    String escaped = url.toString().replace("/", "");
                    escaped = escaped.replace("&", "");
                    escaped = escaped.replace("?", "");
                    escaped = escaped.replace(".", "");
                    escaped = escaped.replace("=", "");
                    escaped = escaped.replace(":", "") + ".json";

                    new WriteObjectFile(context).writeObject(jObj.toString(), escaped);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
        // Null when the cache missed and neither the request nor parsing produced an object.
        return jObj;
    }





    /**
     * Same cache, request and cache-write flow as getJSONFromUrl, but for list endpoints: the
     * response's "result" must be an array, and it is always returned wrapped under crosswords.
     */
    public JSONObject getJSONArrFromUrl(String url, int connectionTimeout, Context context, boolean disableCache, boolean loadingFromCache, boolean needReturn) {
        // Making HTTP request
        try {
            try {
                if (!disableCache && loadingFromCache) {
                    try {
                        String escaped = url.toString().replace("/", "");
                        escaped = escaped.replace("&", "");
                        escaped = escaped.replace("?", "");
                        escaped = escaped.replace(".", "");
                        escaped = escaped.replace("=", "");
                        escaped = escaped.replace(":", "") + ".json";
                        jObj = null;

                        File file = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + escaped);

                        if (file.exists()) {
                            jObj = new JSONObject(new WriteObjectFile(context).readObject(escaped).toString());
                            // Unlike getJSONFromUrl, a cached object with five or fewer keys stays
                            // in jObj instead of being reset, so the request below is skipped and,
                            // on a fresh instance, that object is returned.
                            if (jObj.length() > 5) {
                                return jObj;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (jObj == null) {
                    JSONObject tmpJson = new JSONObject();
                    URL urlMy = new URL("https://game.puzzles.example/puzzle/api/users_api/v3/");

                    boolean isGetQuery = false;

                    JSONObject tmp = null;
                    try {
                        tmp = new JSONObject();
                        // Only the training URL is fetched with GET from the v4 training endpoint.
                        // Every other URL is POSTed to the v3 endpoint as request={"data":{}}.
                        if (url.equals(ConstCommon.CROSSWORD_URL_TRAIN)) {
                            tmpJson.put("method", "getTrainingPuzzles");
                            isGetQuery = true;
                        }
                        tmpJson.put("data", tmp);
                    } catch (Exception e2) {
                    }




                    HttpURLConnection connection = null;
                    try {
                        if (isGetQuery) {
                            if (Const.IS_SPEED_TEST2) {
                                ALog.print("Request cc/puzzles/training", 330);
                            }
                            urlMy = new URL("https://game.puzzles.example/puzzle/api/users_api/v4/cc/puzzles/training");
                        } else {
                            if (Const.IS_SPEED_TEST2) {
                                ALog.print("Request DownloadCrosswordIfNeeded " + url, 330);
                            }
                        }

                        connection = (HttpURLConnection) urlMy.openConnection();
                        if (isGetQuery) {
                            connection.setRequestMethod("GET");
                            connection.setDoOutput(false);
                        } else {
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                        }

                        connection.setUseCaches(false);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.setConnectTimeout(connectionTimeout);
                        connection.setReadTimeout(connectionTimeout);
                        connection.connect();
                        if (!isGetQuery) {
                            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                            String outputString = "request=" + tmpJson.toString();
                            byte[] outputBytes = outputString.getBytes("UTF-8");
                            try {
                                out.write(outputBytes, 0, outputBytes.length);
                            } catch (Exception e2) {
                            }
                            out.flush();
                            out.close();

                        }

                        final int responseCode = connection.getResponseCode();
                        // on other codes the previously stored response is parsed below
                        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(connection.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line = null;
                            try {
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line + "\n");
                                }
                            } finally {
                                reader.close();
                            }
                            jsonString = sb.toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error converting result, encoding " + e.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Error converting result " + e.toString());
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Error converting result " + e.toString());
            }

            // parse the response
            try {
                if (jsonString.length() > 5) {
                    // An object in "result" throws JSONException here, which is logged and leaves
                    // jObj unchanged.
                    jObj = new JSONObject().put("crosswords", new JSONObject(jsonString).getJSONArray("result"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing data, working as with array now " + e.toString());
            }

            try {
                if (!disableCache && jsonString.length() > 8) {
                    String escaped = url.toString().replace("/", "");
                    escaped = escaped.replace("&", "");
                    escaped = escaped.replace("?", "");
                    escaped = escaped.replace(".", "");
                    escaped = escaped.replace("=", "");
                    escaped = escaped.replace(":", "") + ".json";

                    new WriteObjectFile(context).writeObject(jObj.toString(), escaped);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
        return jObj;
    }


    /**
     * Cache-only lookup of an object saved by either download method, with no network access.
     * Returns null when the file is absent or cannot be read or parsed.
     */
    public JSONObject getJSONFromUrlWithoutDownloading(String url, Context c) {
        try {
            // Cleared first so a miss reports null instead of this instance's last result.
            jObj = null;
            File file = new File(c.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + (url.toString().replace("/", "")
                    .replace("&", "")
                    .replace("?", "")
                    .replace(".", "")
                    .replace("=", "")
                    .replace(":", "") + ".json"));

            if (file.exists()) {
                jObj = new JSONObject(new WriteObjectFile(c).readObject(url.replace("/", "")
                        .replace("&", "")
                        .replace("?", "")
                        .replace(".", "")
                        .replace("=", "")
                        .replace(":", "") + ".json").toString());
                if (jObj.length() > 5) {
                    return jObj;
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                Log.e(TAG, "Error converting result " + e2.toString());
            }
        }
        return jObj;
    }

    /**
     * Deletes the cache entry for url under the same escaped .json name that the readers and
     * writers use, so the next call with loadingFromCache goes to the network.
     */
    public void removeFile(Context c, String url) {
        new WriteObjectFile(c).deleteFile(url.toString().replace("/", "")
                .replace("&", "")
                .replace("?", "")
                .replace(".", "")
                .replace("=", "")
                .replace(":", "") + ".json");
    }
}
