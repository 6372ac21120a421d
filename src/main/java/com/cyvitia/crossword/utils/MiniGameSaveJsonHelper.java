/*
 * Saves, loads and deletes one JSON object per id in a file named "mindblasters" + id + ".json",
 * reading and writing through WriteObjectFile. Exceptions are printed and swallowed, not thrown.
 */
package com.cyvitia.crossword.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

import org.json.JSONObject;

public class MiniGameSaveJsonHelper {

    final String TAG = "JsonParser.java";
    /**
     * Instance state kept between calls: each load resets jObj and each save overwrites
     * jsonString.
     */
    JSONObject jObj = null;
    String jsonString = "";

    // constructor
    public MiniGameSaveJsonHelper() {

    }


    public void setJSONToCache(Context context, String id, JSONObject jsonData){

        if (jsonData != null){
            jsonString = jsonData.toString();

            try {

                // Strings of 8 characters or fewer, such as "{}", are not written.
                if (jsonString.length() > 8){
                    WriteObjectFile writeObjectFile = new WriteObjectFile(context);
                    writeObjectFile.writeObject(jsonString, "mindblasters" + id + ".json");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }



    public JSONObject getJSONFromLevelWithoutDownloading(Context context, String id) {

        try {
            jObj = null;
            // Existence is checked under the application's files directory. A missing file, or a
            // read or parse failure, leaves the result null.
            File file = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" +  "mindblasters" + id + ".json");
            if(file.exists()){
                WriteObjectFile writeObjectFile = new WriteObjectFile(context);
                jObj = new JSONObject(writeObjectFile.readObject("mindblasters" + id + ".json").toString());

                if (jObj.length() > 5){
                    return jObj;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error converting result " + e.toString());
        }



        return jObj;
    }

    public void removeFile(Context context, String id){
        WriteObjectFile writeObjectFile = new WriteObjectFile(context);
        writeObjectFile.deleteFile("mindblasters" + id + ".json");
    }

}
