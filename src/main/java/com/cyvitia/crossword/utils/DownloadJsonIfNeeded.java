/*
 * Fetches a JSON document over HTTP and keeps a copy in the app's files directory so that later
 * calls can be served from disk. getJSONFromUrl tries the cached copy first and downloads only
 * when nothing was loaded. It then parses the body as an object, or wraps a top-level array, and
 * writes the result back through WriteObjectFile. getJSONFromUrlWithoutDownloading reads only the
 * cache and removeFile deletes it, and all three derive the same file name from the URL. The jObj
 * and jsonString fields hold the result of the latest call.
 */
package com.cyvitia.crossword.utils;

import android.content.Context;
import android.util.Log;

import com.cyvitia.crossword.helpers.ALog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadJsonIfNeeded
{
    final String TAG = "JsonParser.java";
    /**
     * State shared by the methods: jObj is the object being returned, and jsonString is the raw
     * downloaded body, which stays empty unless a 200 or 201 response was read.
     */
    JSONObject jObj = null;
    String jsonString = "";

    /**
     * Returns the parsed object, or null when nothing could be loaded or parsed. requestTimeout is
     * in milliseconds and applies to both connecting and reading. withCaching controls only the
     * cache read, while disableCachingThisRequest turns off both the read and the write, so with
     * withCaching false the result is still written.
     */
    public JSONObject getJSONFromUrl(String url, int requestTimeout, final Context mContext, boolean disableCachingThisRequest, boolean withCaching, boolean isGettingData )
    {
        jObj = null;
        jsonString = "";
        if ( !disableCachingThisRequest && withCaching)
        {


            try
            {
                String filename = url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".","").replace("=", "").replace(":", "")+".json";
                jObj = null;
                File mFile = new File(mContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + filename );
                if ( mFile.exists() )
                {
                    // The cache holds the JSON text as a serialized String; if readObject returns
                    // null, toString throws and the catch leaves jObj null, so a download follows.
                    jObj =  new JSONObject(new WriteObjectFile(mContext).readObject(filename ).toString());
                    // Only an object with more than five keys is returned here. A smaller one
                    // still leaves jObj non-null, which skips the download; the empty jsonString
                    // then fails to parse below, and that cached object is returned unchanged.
                    if (jObj.length() > 5)
                    {
                        return jObj;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }

        }
        // download the JSON when nothing was loaded from the cache
        try
        {
            if (jObj == null)
            {


                if (Const.IS_SPEED_TEST2)
                {
                    ALog.print("Request DownloadJsonIfNeeded " + url, 330);
                }
                URL tempURL = new URL(url);

                HttpURLConnection urlConnection = (HttpURLConnection) tempURL.openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setConnectTimeout(requestTimeout);
                urlConnection.setReadTimeout(requestTimeout);

                try
                {
                urlConnection.connect();

                int status = urlConnection.getResponseCode();

                // Only 200 and 201 have their body read. Any other status leaves jsonString empty,
                // so both parses below fail and null is returned.
                switch (status)
                {
                    case 200:
                    case 201:
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        try
                        {
                        while ((line = br.readLine()) != null)
                        {
                            // readLine strips line endings, so a newline is added back after each
                            // line.
                            sb.append(line + "\n");
                        }
                        }
                        finally
                        {
                        br.close();
                        }
                        // update json string
                        jsonString = sb.toString();

                }
                }
                finally
                {
                    // Disconnect runs even when reading throws; the exception then reaches the
                    // outer catches and leaves jsonString empty.
                    urlConnection.disconnect();
                }

            }

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            Log.e(TAG, "Error converting result, encoding " + e.toString());
        }
        catch (IOException e)
        {
            // Timeouts, connection failures and malformed URLs all arrive here as IOException.
            e.printStackTrace();
            Log.e(TAG, "Error converting result " + e.toString());
        }
        try
        {
            jObj = new JSONObject(jsonString);
        }
        catch (JSONException e)
        {
            Log.e(TAG, "Error parsing data, working as with array now " + e.toString());

            try
            {

                // A top-level array is wrapped as {"crosswords": [...]} so that callers get an
                // object either way.
                jObj = new JSONObject().put("crosswords",new JSONArray(jsonString));
            }
            catch (JSONException e2)
            {
                Log.e(TAG, "Error parsing data " + e2.toString());
            }



        }
        try
        {
            if (!disableCachingThisRequest)
            {
                // Bodies of eight characters or fewer are not cached, and this also covers the
                // cache-hit path, where jsonString stays empty. The parsed object's text is
                // stored, not the raw body.
                if ( jsonString.length() > 8 )
                {
                    new WriteObjectFile(mContext).writeObject(jObj.toString() , url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".","").replace("=", "").replace(":", "")+".json");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return jObj;
    }

    /**
     * Reads only the cache entry for url and returns it whatever its key count, or null when the
     * file is missing or cannot be read or parsed.
     */
    public JSONObject getJSONFromUrlWithoutDownloading(String url, final Context mContext )
    {


        try
        {

            jObj = null;
            File mFile = new File(mContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".","").replace("=", "").replace(":", "")+".json" );
            if ( mFile.exists() )
            {
                jObj =  new JSONObject(new WriteObjectFile(mContext).readObject(url.replace("/", "").replace("&", "").replace("?", "").replace(".","").replace("=", "").replace(":", "")+".json").toString());
                if (jObj.length() > 5)
                {
                    return jObj;
                }
            }
        }

        catch (Exception e)
        {
            try
            {
                e.printStackTrace();
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
                Log.e(TAG, "Error converting result " + e2.toString());
            }


        }

        return jObj;
    }


    /**
     * Deletes the cache entry that getJSONFromUrl writes for the same url.
     */
    public  void removeFile(Context mContext, String url)
    {
        WriteObjectFile mWriteObj = new WriteObjectFile( mContext );
        String filename = url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".","").replace("=", "").replace(":", "");
        mWriteObj.deleteFile(filename+".json");
    }

}
