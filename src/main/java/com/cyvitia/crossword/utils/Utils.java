/*
 * Shared helpers for the crossword app. They fetch crossword JSON and parse it into across and
 * down word lists, and parseJson also charges coins for calendar puzzles. Other helpers cover GMT
 * date arithmetic, day and week boundaries on the server-corrected clock, alarm scheduling,
 * analytics dispatch and RSA encryption with a bundled public key. Most state lives in
 * SaveDataHelper, and changes are posted through RequestsHelper, so where a later check reads a
 * value an earlier step wrote, the order of calls matters. Corrected time is
 * System.currentTimeMillis() minus SaveDataHelper.getTimeCorrection; the alarm methods convert
 * corrected moments back to device time before calling AlarmManager. A few static fields keep
 * state between calls: the latched first-free-puzzle flags and the running award-icon animation.
 */
package com.cyvitia.crossword.utils;

import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.Profile;
import com.google.gson.Gson;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.BaseActivityWithInApps;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.broadcasts.AlarmReceiverBonus;
import com.cyvitia.crossword.broadcasts.AlarmReceiverDaily;
import com.cyvitia.crossword.broadcasts.AlarmReceiverWeekly;
import com.cyvitia.crossword.broadcasts.AvailableAlarmReceiver;
import com.cyvitia.crossword.broadcasts.DayEndFromAlarmReciever;
import com.cyvitia.crossword.broadcasts.LockedAlarmReceiver;
import com.cyvitia.crossword.broadcasts.NowAlarmReceiver;
import com.cyvitia.crossword.data.MiniCrossData;
import com.cyvitia.crossword.data.MiniCrossDataGrid;
import com.cyvitia.crossword.data.MiniCrossDataLines;
import com.cyvitia.crossword.data.Words;
import com.cyvitia.crossword.data.WordsArrays;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mostly static helpers; getCoinsCount, getSCoinsCount, SendLoagcatMail and the private
 * isNetworkAvailable are instance methods, so they need a Utils object.
 */
public class Utils {

	/**
	 * Corrected time that restores one unit of mini-game energy; LevelsActivity and
	 * CategoriesActivity count down the same 60 s from the energy timer.
	 */
	public static final long ENERGY_RESTORE_TIME = 60000L;

	/**
	 * Performs a blocking GET, so it must run off the main thread. timeout is used as both the
	 * connect limit and the read limit, in milliseconds. Only status 200 or 201 yields a body,
	 * rebuilt line by line with "\n" after every line including the last. Any other status, a
	 * malformed URL or an I/O error returns null. The connection is disconnected in finally on
	 * every path.
	 */
	public static String getJSON(String url, int timeout) {
        HttpURLConnection c = null;
        try {
            URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setConnectTimeout(timeout);
            c .setReadTimeout(timeout);
            c.connect();
            int status = c.getResponseCode();

            switch (status) {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line+"\n");
                    }
                    br.close();
                    return sb.toString();
            }

        } catch (MalformedURLException ex) {
        } catch (IOException ex) {
        } finally {
           if (c != null) {
              try {
                  c.disconnect();
              } catch (Exception ex) {
              }
           }
        }
        return null;
	}

	/**
	 * Turns a crossword JSON string into horizontal and vertical word lists, returning null for
	 * null input or on any parse error. When the stored crossword id contains _daily_, _pro_ or
	 * _premium_, it settles payment first: it may swap a tutorial placeholder id, marks the puzzle
	 * paid in several free cases and stores the id/date mapping. Otherwise it deducts the calendar
	 * price in coins and reports the spend. Words come from "lines", and each word's row and
	 * column from the numbered cells of "grid".
	 */
	public static WordsArrays parseJson(String zoneInfo, Context context) { 
		if (zoneInfo == null) {
            return null;
        }
        WordsArrays wordsArrays;
		try {
            ArrayList<Words> wordsH = new ArrayList<Words>();
            ArrayList<Words> wordsV = new ArrayList<Words>();
            JSONObject json = new JSONObject(zoneInfo);

            ALog.print("!!! Paid or not parseJson "+json.toString(), 378);
            // type_puzzle is optional: a missing key leaves "1", and a numeric value is read as
            // its text. Later Integer.parseInt calls throw on non-numeric text, and the outer
            // catch then returns null.
            String typePuzzle = "1";
            JSONArray grid = json.getJSONArray("grid");
            JSONArray lines = json.getJSONArray("lines");
            try {
                typePuzzle  = json.getString("type_puzzle");
            }catch (Exception e){}

            // The payment block runs only for calendar puzzles. Other ids, such as the "_bonus_"
            // and "_train_" ids stored by parseCrosswordsList, go straight to word parsing.
            if (SaveDataHelper.getCrosswordID(context).contains("_daily_") || SaveDataHelper.getCrosswordID(context).contains("_pro_") || SaveDataHelper.getCrosswordID(context).contains("_premium_")) {
                // crossword_id is required here; without it the call throws and the whole parse
                // returns null.
                String crosswordId  = json.getString("crossword_id");
                long startDate = 0;
                long startTimeReal = 0;

                // Both branches walk whole days from a start constant: START_TIME_PRO for types 2
                // and 3, START_TIME otherwise. n begins three days before the estimated day index,
                // so the loop takes only a few steps. The loop stops at the first START + n days
                // whose sum with DIFF_TIME_4 reaches the corrected time, the same walk
                // getTodayBeginTime uses.
                if(Integer.parseInt(typePuzzle) == 2 || Integer.parseInt(typePuzzle) == 3) {
                    startTimeReal = Const.START_TIME_PRO;
                    int monthCount =
                            (int) (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - startTimeReal - Const.DIFF_TIME_4) / 24 / 60 / 60 / 1000);

                    int n = monthCount - 3;
                    while ((startDate + Const.DIFF_TIME_4) < ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)))) {
                        n++;
                        startDate = (long) n * 24 * 60 * 60 * 1000;
                        startDate += startTimeReal;
                    }
                }else{
                    startTimeReal = Const.START_TIME;
                    int monthCount =
                            (int) (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - startTimeReal - Const.DIFF_TIME_4) / 24 / 60 / 60 / 1000);

                    int n = monthCount - 3;
                    while ((startDate + Const.DIFF_TIME_4) < ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)))) {
                        n++;
                        startDate = (long) n * 24 * 60 * 60 * 1000;
                        startDate += startTimeReal;
                    }
                }

                // Once the tutorial is over, a "_0" placeholder id is replaced by the id stored for this crossword
                try {
                    if ((SaveDataHelper.getHelpStep(context) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(context) == Const.helpSteps.OFF)
                            && !(SaveDataHelper.getHelpStepCalendar(context))) {
                        if (SaveDataHelper.getCrosswordID(context).equals("_daily_" + (0))){
                            ALog.print("!!! Paid or not setCrosswordID pre 3 ", 378);
                            SaveDataHelper.setCrosswordID(SaveDataHelper.getCrosswordDateById(context, crosswordId, 1), context);
                        }
                        if (SaveDataHelper.getCrosswordID(context).equals("_pro_" + (0))){
                            ALog.print("!!! Paid or not setCrosswordID pre 4 ", 378);
                            SaveDataHelper.setCrosswordID(SaveDataHelper.getCrosswordDateById(context, crosswordId, 2), context);
                        }
                        if (SaveDataHelper.getCrosswordID(context).equals("_premium_" + (0))){
                            ALog.print("!!! Paid or not setCrosswordID pre 5 ", 378);
                            SaveDataHelper.setCrosswordID(SaveDataHelper.getCrosswordDateById(context, crosswordId, 3), context);
                        }
                    }else if (SaveDataHelper.getHelpStepCalendar(context)){
                        ALog.print("!!! Paid or not setCrosswordID pre 6 ", 378);
                        SaveDataHelper.setCrosswordID("test_" + (2), context);
                    }else{
                        ALog.print("!!! Paid or not setCrosswordID pre 7 "+crosswordId, 378);
                    }
                } catch (Exception e) {
                }
                // Marks the server id paid when the current id has more than 100 recorded play
                // time. This happens before the charge check below reads the paid state, so such a
                // puzzle is not charged there.
                long timeSpent = SaveDataHelper.getSpentTimeById(context, SaveDataHelper.getCrosswordID(context));
                // type_puzzle "2" maps to subscription kind 2 and "3" to kind 3; any other value
                // maps to kind 1. This kind keys every paid lookup and write below.
                int subscribeV = 1;
                if (typePuzzle.equals("2")){
                    subscribeV = 2;
                }else  if (typePuzzle.equals("3")){
                    subscribeV = 3;
                }
                if (timeSpent > 100) {
                    SaveDataHelper.setWasPaidNow(context, crosswordId, subscribeV);
                }
                // Ids that contain the current tournament value for this type, and (below) ids
                // that contain today's begin time from getTodayBeginTime, are also marked paid
                // before the charge check.
                if (SaveDataHelper.getCrosswordID(context).contains(SaveDataHelper.getCurrentTourn(context, typePuzzle) + "")) {
                    SaveDataHelper.setWasPaidNow(context, crosswordId, subscribeV);
                }

                //calendar
                ALog.print("!!! Paid or not "+(SaveDataHelper.getCrosswordID(context))+"   "+getTodayBeginTime(context), 378);
                if (SaveDataHelper.getCrosswordID(context).contains(getTodayBeginTime(context) + "")) {
                    SaveDataHelper.setWasPaidNow(context, crosswordId, subscribeV);
                }

                // Both directions of the id/date mapping are stored under the current id, which
                // the placeholder step above may have just replaced.
                SaveDataHelper.setCrosswordIdByDate(context, SaveDataHelper.getCrosswordID(context), crosswordId, Integer.parseInt(typePuzzle));
                SaveDataHelper.setCrosswordDateById(context, SaveDataHelper.getCrosswordID(context), crosswordId, Integer.parseInt(typePuzzle));

                // The offer id is the text after the first "_" found from index 4 onward. For
                // example, "_daily_12345" gives "12345", "_pro_5" gives "5" and "_premium_7" gives
                // "7". If no "_" is found, indexOf returns -1 and substring keeps the whole id.
                String offerIdString = "offer";
                try {
                    offerIdString = SaveDataHelper.getCrosswordID(context).substring(SaveDataHelper.getCrosswordID(context).indexOf("_", 4) + 1);
                } catch (Exception e){}

                if (SaveDataHelper.getWasPaid(context, offerIdString, subscribeV)){
                    SaveDataHelper.setWasPaidNow(context, crosswordId, subscribeV);
                }

                // The charge runs only when neither the server id nor the offer id is paid for
                // this kind, and the id is not "0" or "-1". It subtracts getCalendarOld for the
                // type from the coins and marks the id paid, so a later parse skips this step. It
                // then logs event 14 (spend_virtual_currency) and posts the spend. Every free case
                // above must run before this test or it would be charged.
                if (!SaveDataHelper.getWasPaid(context, crosswordId, subscribeV) && !SaveDataHelper.getWasPaid(context, offerIdString, subscribeV) && !crosswordId.equals("0") && !crosswordId.equals("-1")) {
                    SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(context) - SaveDataHelper.getCalendarOld(context, Integer.parseInt(typePuzzle)), context);
                    SaveDataHelper.setWasPaidNow(context, crosswordId, subscribeV);
                    Map<String, Object> eventValues = new HashMap<String, Object>();
                    eventValues.put("my_item_name", "calendar_old");
                    eventValues.put("my_value", "" + (SaveDataHelper.getCalendarOld(context, Integer.parseInt(typePuzzle))));
                    postStatisticNew(context, 14, eventValues);


                    RequestsHelper helper = new RequestsHelper(context);
                    helper.postSpendCoins(SaveDataHelper.getCalendarOld(context, Integer.parseInt(typePuzzle)), crosswordId, typePuzzle);
                }
            }


			// Each entry of "lines" becomes one Words. A null hint becomes a single space. A
			// missing "number", "word", "image" or "letter" throws, and the method returns null.
			for(int i = 0; i < lines.length() ; i++){
			   JSONObject line = lines.getJSONObject(i);

				Words item = new Words();
				item.setWordIndex(Integer.parseInt(line.getInt("number") + ""));
				if(line.isNull("hint")) {
					item.setWordDescription(" ");
				}else {
					item.setWordDescription(line.getString("hint"));
				}
    			// Treats the hint as starting with the 9-character tag: it cuts the first 10
    			// characters and the last one. "[[IMAGE]][cat]" becomes "cat". A hint that is
    			// exactly "[[IMAGE]]" or 10 characters long becomes empty.
    			if (item.getWordDescription().contains("[[IMAGE]]")){
    				if (item.getWordDescription().length() > 10) {
    					item.setWordDescription(item.getWordDescription().substring(10, item.getWordDescription().length() - 1));
    				}else{
    					item.setWordDescription("");
    				}
    			}
                item.setWord(line.getString("word"));
                item.setWordImage(line.getString("image"));

                line.getString("image").length();
                // Only "a" marks a horizontal word; every other letter value goes to the vertical
                // list.
                if (line.getString("letter").equals("a")) {
                	item.setIsHorizontal(true);
                    wordsH.add(item);
                }else{
                	item.setIsHorizontal(false);
                    wordsV.add(item);
                }
			}

			// Grid rows are arrays of cell objects. A cell whose number is above 0 sets its row
			// and column on every word with that index in both lists, so a cell that starts both
			// an across and a down word positions both. A word whose number is in no cell is left
			// unpositioned by this loop.
			for(int i = 0; i < grid.length() ; i++){
				JSONArray line = grid.getJSONArray(i);
				for(int a = 0; a < line.length() ; a++){
					JSONObject cell = line.getJSONObject(a);
					int number = Integer.parseInt(cell.getInt("number") + "");
					if (number>0) {
						for (Iterator<Words> iterator = wordsH.iterator(); iterator.hasNext();) {
							Words tmp = iterator.next();
								if (tmp.getWordIndex() == number) {
									tmp.setRow(i);
									tmp.setCol(a);
								}
						}
						for (Iterator<Words> iterator = wordsV.iterator(); iterator.hasNext();) {
							Words tmp = iterator.next();
								if (tmp.getWordIndex() == number) {
									tmp.setRow(i);
									tmp.setCol(a);
								}
						}
					}
				}
			}

            wordsArrays = new WordsArrays(wordsH, wordsV);

		} catch (Exception e) {

			// Any failure returns null. SaveDataHelper writes, the coin charge and the spend
			// request made before the failure stay in place.
			return null;
		}
		return wordsArrays;
	}	
	
	/**
	 * Parses "lines" and "grid" the same way parseJson does, with no payment or id handling. Null
	 * input or any parse error returns null.
	 */
	public static WordsArrays parseMiniJson(String zoneInfo, Context context) { 
		if (zoneInfo == null) {
            return null;
        }
		try {
            ArrayList<Words> wordsH = new ArrayList<Words>();
            ArrayList<Words> wordsV = new ArrayList<Words>();
            JSONObject json = new JSONObject(zoneInfo);
            
			JSONArray grid = json.getJSONArray("grid");
			JSONArray lines = json.getJSONArray("lines");

			for(int i = 0; i < lines.length() ; i++){
			   JSONObject line = lines.getJSONObject(i);
			
				Words item = new Words();
				item.setWordIndex(Integer.parseInt(line.getInt("number") + ""));
				if(line.isNull("hint")) {
					item.setWordDescription(" ");
				}else {
					item.setWordDescription(line.getString("hint"));
				}
    			if (item.getWordDescription().contains("[[IMAGE]]")){
    				if (item.getWordDescription().length() > 10) {
    					item.setWordDescription(item.getWordDescription().substring(10, item.getWordDescription().length() - 1));
    				}else{
    					item.setWordDescription("");
    				}
    			}
                item.setWord(line.getString("word"));
                item.setWordImage(line.getString("image"));
                line.getString("image").length();
                if (line.getString("letter").equals("a")) {
                	item.setIsHorizontal(true);
                    wordsH.add(item);
                }else{
                	item.setIsHorizontal(false);
                    wordsV.add(item);
                }
			}
			grid.length();
			
			for(int i = 0; i < grid.length() ; i++){
				JSONArray line = grid.getJSONArray(i);
				line.length();
				for(int i2 = 0; i2 < line.length() ; i2++){
					JSONObject cell = line.getJSONObject(i2);
					int number = Integer.parseInt(cell.getInt("number") + "");
					if (number>0) {
						for (Iterator<Words> iterator = wordsH.iterator(); iterator.hasNext();) {
							Words tmp = iterator.next();
							if (tmp.getWordIndex() == number) {
								tmp.setRow(i);
								tmp.setCol(i2);
							}
						}
						for (Iterator<Words> iterator = wordsV.iterator(); iterator.hasNext();) {
							Words tmp = iterator.next();
							if (tmp.getWordIndex() == number) {
								tmp.setRow(i);
								tmp.setCol(i2);
							}
						}
					}
				}
			}
            return new WordsArrays(wordsH, wordsV);

		} catch (Exception e) {
            return null;
		}
	}

	/**
	 * Builds a mini crossword from its JSON: the server reply {"result":{...}} or the level object
	 * itself, with "size_x", "size_y", a flat "grid" (x varies fastest, index = x + y * size_x)
	 * and "lines". The crossword id is the reply's "level_id", or levelId when it has none.
	 * Returns null for null input or any parse error.
	 */
	public static MiniCrossData parseMiniCross(JSONObject json, String levelId) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject level = json.has("result") ? json.getJSONObject("result") : json;
			Gson gson = new Gson();

			ArrayList<MiniCrossDataGrid> grid = new ArrayList<MiniCrossDataGrid>();
			JSONArray gridArr = level.getJSONArray("grid");
			for (int i = 0; i < gridArr.length(); i++) {
				// Gson maps each grid element and each line onto the data classes by field name.
				// List order follows the JSON, so the flat grid indexing described above holds.
				grid.add(gson.fromJson(gridArr.getJSONObject(i).toString(), MiniCrossDataGrid.class));
			}

			ArrayList<MiniCrossDataLines> lines = new ArrayList<MiniCrossDataLines>();
			JSONArray linesArr = level.getJSONArray("lines");
			for (int i = 0; i < linesArr.length(); i++) {
				lines.add(gson.fromJson(linesArr.getJSONObject(i).toString(), MiniCrossDataLines.class));
			}

			String crossId = level.has("level_id") ? level.getString("level_id") : levelId;
			return new MiniCrossData(crossId, level.getInt("size_x"), level.getInt("size_y"), grid, lines);
		} catch (Exception e) {
			ALog.print("!!! parseMiniCross error " + e.getMessage(), 1);
			return null;
		}
	}

	/**
	 * Gives back the energy earned since the restore timer: one unit per ENERGY_RESTORE_TIME of
	 * corrected time, up to the energy size. The timer moves on by the periods used, so the part
	 * of a period already waited keeps counting (e.g. 150 s after the timer with 1 of 3 energy:
	 * 2 units back, energy 3; 150 s with 0 of 6: 2 units back, energy 2, timer 120 s later).
	 * Full energy, or less than one period waited, changes nothing. The new count and timer are
	 * posted to the server.
	 */
	public static void checkEnergyRestore(BaseActivityWithInApps activity) {
		int energy = SaveDataHelper.getEnergyCount(activity);
		int energySize = SaveDataHelper.getEnergySize(activity);
		if (energy >= energySize) {
			return;
		}
		long timer = SaveDataHelper.getEnergyTimer(activity);
		long now = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(activity);
		// Integer division drops the part of a period still running. A timer later than the
		// corrected now gives a negative count, and the method returns here.
		long periods = (now - timer) / ENERGY_RESTORE_TIME;
		if (periods <= 0) {
			return;
		}
		// The sum is done as a long before the min, so a very old timer cannot overflow the int
		// count.
		int newEnergy = (int) Math.min((long) energySize, energy + periods);
		SaveDataHelper.setEnergyCount(newEnergy, activity);
		RequestsHelper rh = new RequestsHelper(activity);
		rh.postEnergy(getUserId(activity) + "", newEnergy + "");
		// When energy reaches the full size, the timer is left as stored and only the count is
		// posted.
		if (newEnergy < energySize) {
			long newTimer = timer + periods * ENERGY_RESTORE_TIME;
			SaveDataHelper.setEnergyTimer(activity, newTimer);
			rh.postEnergyTime(getUserId(activity) + "", newTimer + "");
		}
	}

	//animate Appearance
	public static void animateAppearance(final ArrayList<View> array) {
        try {
            ALog.print("animateAppearance 2 ", 2);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1000);
            valueAnimator.setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int val = (Integer) animation.getAnimatedValue();
                    if (val%10==0) {
                        ALog.print("animateAppearance 3 " + val, 2);
                    }
                    if (array.size() > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) array.get(0).getLayoutParams();
                        layoutParams.height = 1000 - val;
                        for (int i = 0; i < array.size(); i++) {
                            array.get(i).setLayoutParams(layoutParams);
                        }
                    }
                }
            });
            ALog.print("animateAppearance 4 ", 2);
            valueAnimator.start();
        }catch (Exception e){
            ALog.print("animateAppearance error ", 2);

        }
	}

    private boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Fields are read in GMT: setTimeZone after setTimeInMillis keeps the instant and recomputes
     * the fields in the new zone. The month, day, hour, minute, second and week-day helpers below
     * work the same way.
     */
    public static int getYearByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int year = cadastro.get(Calendar.YEAR);
        return year;
    }

    /**
     * Builds "yyyy-MM-dd" in GMT with zero-padded month and day; for example, 0 millis gives
     * "1970-01-01". getMonthByMillis is 0-based, so +1 is added here.
     */
    public static String getYearMonthDayByMillis(long timeInMillis) {
        String strMonth = "";
        String strDay = "";
        if ((""+(getMonthByMillis(timeInMillis)+1)).length()<2){
            strMonth = "0";
        }
        if ((""+(getDayByMillis(timeInMillis))).length()<2){
            strDay = "0";
        }
        return getYearByMillis(timeInMillis)+"-"+strMonth+(getMonthByMillis(timeInMillis)+1)+"-"+strDay+(getDayByMillis(timeInMillis));
    }

    /**
     * Returns the 0-based Calendar month, with January as 0.
     */
    public static int getMonthByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int month = cadastro.get(Calendar.MONTH);
        return month;
    }
    public static int getDayByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int month = cadastro.get(Calendar.DAY_OF_MONTH);
        return month;
    }

    public static int getHourByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int month = cadastro.get(Calendar.HOUR_OF_DAY);
        return month;
    }
    public static int getMinutesByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int month = cadastro.get(Calendar.MINUTE);
        return month;
    }
    public static int getSecondsByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int month = cadastro.get(Calendar.SECOND);
        return month;
    }

    /**
     * Shifts DAY_OF_WEEK down by one, so Sunday is 0 and Saturday is 6. For example, 0 millis, a
     * Thursday, gives 4.
     */
    public static int getDayOfWeekByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int dayOfWeek = cadastro.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

    /**
     * month is 1-based here. set() leaves MILLISECOND at the current clock's value. The zone is
     * switched to GMT before getTimeInMillis computes the time, so the fields are read as GMT.
     * Subtracting DIFF_TIME_3 and cutting to whole hours (toward zero) then drops the leftover
     * minutes and milliseconds.
     */
    public static long getMillisByDate(int year, int month, int day) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.set(year, month - 1, day, 0, 0, 0);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        long timeInMillis = cadastro.getTimeInMillis();
        timeInMillis = (timeInMillis - Const.DIFF_TIME_3) / 1000 / 60 / 60;
        timeInMillis = timeInMillis * 60 * 60 * 1000;
        return timeInMillis;
    }

    /**
     * Counts the WEEK_OF_YEAR rows spanned by the GMT month of timeInMillis. It uses the default
     * locale's first day of week and minimal days, since only the zone is changed. startWeek is
     * the week of the 1st, or of the 2nd when the 1st is a Sunday. endWeek comes from walking day
     * by day from the 22nd. Each step updates endWeek before the month test, so the day that ends
     * the walk, the first day of the next month, also counts. A week 1 after a week above 50 marks
     * a year wrap and adds one.
     */
    public static int getWeeksCountByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int month = cadastro.get(Calendar.MONTH);

        cadastro.set(Calendar.DAY_OF_MONTH, 1);
        int startWeek = cadastro.get(Calendar.WEEK_OF_YEAR) - 0;
        long startWeekMills = cadastro.getTimeInMillis();
        int dayOfWeek = cadastro.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek==1){
            startWeekMills+=(24 * 60 * 60 * 1000);
            cadastro.setTimeInMillis(startWeekMills);
            cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            startWeek = cadastro.get(Calendar.WEEK_OF_YEAR) - 0;
        }
        cadastro.set(Calendar.DAY_OF_MONTH, 22);
        long startWeekMillsLast = cadastro.getTimeInMillis();
        int endWeek = cadastro.get(Calendar.WEEK_OF_YEAR) - 0;
        int i = 0;
        int n = 0;
        boolean wrongWeek = false;
        while (cadastro.get(Calendar.MONTH) == month) {
            i++;
            cadastro.setTimeInMillis(startWeekMillsLast + (24 * 60 * 60 * 1000*i));
            cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            if (cadastro.get(Calendar.WEEK_OF_YEAR)>1){
            endWeek = cadastro.get(Calendar.WEEK_OF_YEAR);
            }else{
                if (endWeek>50){
                    wrongWeek = true;
                }
            }
            n++;
        }
        if (wrongWeek){
            endWeek++;
        }
        n--;
        cadastro.setTimeInMillis(startWeekMillsLast + (24 * 60 * 60 * 1000*n));
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // A start week above the end week (a month opening in the last week of the previous year)
        // sets the start to 0 and moves the end up by one. A start week of 1 also counts from 0.
        if (startWeek>endWeek){
            endWeek++;
            startWeek = 0;
        }
        int weeksCount = endWeek - startWeek + 1;
        if (startWeek==1){
            weeksCount = endWeek - 0 + 1;
        }
        return weeksCount;
    }
    /**
     * Returns 27 plus the number of daily steps taken until timeInMillis + (27 + i) days leaves
     * the GMT month of timeInMillis. From 1 February of a non-leap year, +28 days lands on 1
     * March, giving 28. From the 1st of a 30-day month, +28 and +29 stay inside and +30 leaves,
     * giving 30. For an input on day d the result is the month length minus d - 1. The first test
     * reads day 27 of the same month, so at least one step runs and the result is never below 28.
     */
    public static int getDaysCountByMillis(long timeInMillis) {
        Calendar cadastro = Calendar.getInstance();
        cadastro.setTimeInMillis(timeInMillis);
        cadastro.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        int month = cadastro.get(Calendar.MONTH);

        cadastro.set(Calendar.DAY_OF_MONTH, 27);
        long startWeekMillsLast = timeInMillis;
        int endWeek = 27;
        int i = 0;
        while (cadastro.get(Calendar.MONTH) == month) {
            i++;
            endWeek = 27 + i;
            cadastro.setTimeInMillis(startWeekMillsLast + (24L * 60 * 60 * 1000*endWeek));
        }

        return endWeek;
    }

    /**
     * A device that reports a hardware menu key is taken to have no navigation bar. Otherwise the
     * framework's config_showNavigationBar bool decides, with false when that resource is absent.
     */
    public static boolean hasNavBar(Context context) {
        if (ViewConfiguration.get(context).hasPermanentMenuKey()) {
            return false;
        }
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return context.getResources().getBoolean(id);
        }
        return false;
    }

    /**
     * Returns the bar size in pixels, or 0 when there is no bar or no matching resource. Portrait
     * reads navigation_bar_height. In landscape, tablets read navigation_bar_height_landscape and
     * phones read navigation_bar_width, the size of a bar on the side.
     */
    public static int getNavBarHeight(Context context , int displayWidth, int displayHeight) {
        int navBarHeight = 0;
        ViewConfiguration.get(context).hasPermanentMenuKey();
        if (hasNavBar(context)) {
            Resources resources = context.getResources();

            int orientation = context.getResources().getConfiguration().orientation;
            int resourceId;
            if (isTablet(context)) {
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
            } else {
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
            }
            if (resourceId > 0) {
                navBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return navBarHeight;
    }

    /**
     * @return whether phone is tablet  判断设备是否是平板
     */
    private static boolean isTablet(Context context) {
        // Large and extra-large screen layouts both count as tablets, because the size constants
        // are ordered and the test is >=.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
	
	/**
	 * Switches the stored profile to key and returns the coin count afterwards; a null key returns
	 * 0 and changes nothing. Order matters: the change test reads the old profile id before
	 * setProfileID overwrites it.
	 */
	public int getCoinsCount(String key, Context context, CallbackFromPrepearingImages callbackFbRegistred) {
		
		if (key!=null){
	        // A different key marks a login change. It stamps the time, flags in-progress data and
	        // awards for refresh, and resets the invitable-friends update time to 0.
	        if (!SaveDataHelper.getProfileID(context).equals(key)) {
				SaveDataHelper.setLastLoginChangeTime(context, System.currentTimeMillis());
	        	SaveDataHelper.setNeedToUpdateInProgress(context, true);
	        	SaveDataHelper.setNeedToUpdateAwards(context, true);
				SaveDataHelper.setLastInvitableUpdateTime(context, 0);
            }

	        // The same key, or the guest key "default_user_new_new", only sets the id again.
	        // Switching to another key first posts a login. It then writes back the coin count
	        // read before setProfileID, so the previous balance carries over to the new profile.
	        if (SaveDataHelper.getProfileID(context).equals(key) || key.equals("default_user_new_new")){
				new SaveDataHelper().setProfileID(key, context, callbackFbRegistred);
            }else{

        		int avCoins = SaveDataHelper.getCoinsCount(context);
	            RequestsHelper requestsHelper = new RequestsHelper(context);
	            requestsHelper.postLogin(false);
				new SaveDataHelper().setProfileID(key, context, callbackFbRegistred);
				SaveDataHelper.setCoinsCount(avCoins, context);
            }

            // A non-guest key with no server user id yet (a negative id) registers a new user,
            // passing the callback along.
            if (!key.equals("default_user_new_new")) {
                if (SaveDataHelper.getFbUserId(context) < 0) {
                    ALog.print("!!! postNewFbUser 1 ", 54);
					RequestsHelper requestsHelper = new RequestsHelper(context);
					requestsHelper.postNewFbUser(callbackFbRegistred);
                }
            }
			return SaveDataHelper.getCoinsCount(context);
		}else {
			return 0;
		}
	}
	
	/**
	 * Follows the same flow as getCoinsCount, but the id is stored through setSProfileID.
	 */
	public int getSCoinsCount(String key, Context context, CallbackFromPrepearingImages callbackFbRegistred) {
		
		if (key!=null){
	        if (!SaveDataHelper.getProfileID(context).equals(key)) {
				SaveDataHelper.setLastLoginChangeTime(context, System.currentTimeMillis());
	        	SaveDataHelper.setNeedToUpdateInProgress(context, true);
	        	SaveDataHelper.setNeedToUpdateAwards(context, true);
				SaveDataHelper.setLastInvitableUpdateTime(context, 0);
            }
	        if (SaveDataHelper.getProfileID(context).equals(key) || key.equals("default_user_new_new")){
				new SaveDataHelper().setSProfileID(key, context, callbackFbRegistred);
            }else{
            	int avCoins = SaveDataHelper.getCoinsCount(context);
	            RequestsHelper requestsHelper = new RequestsHelper(context);
	            requestsHelper.postLogin(false);
				new SaveDataHelper().setSProfileID(key, context, callbackFbRegistred);
				SaveDataHelper.setCoinsCount(avCoins, context);
            }

            if (!key.equals("default_user_new_new")) {
                if (SaveDataHelper.getFbUserId(context) < 0) {
                    ALog.print("!!! postNewFbUser 2 "+callbackFbRegistred, 54);
                    RequestsHelper requestsHelper = new RequestsHelper(context);
					requestsHelper.postNewFbUser(callbackFbRegistred);
                }
            }

			return SaveDataHelper.getCoinsCount(context);
        }else {
            return 0;
        }
    }

    public static String getPlayerId(Context context){
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return deviceId;
    }
    /**
     * Reads the IPv4 address of the current Wi-Fi connection only; a mobile-data address is not
     * reported.
     */
    public static String getIP(Context mContext){
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        if (ip==null){
            ip= "";
        }
        return ip;
    }
    /**
     * No active network gives false. An exception from the query, for example a missing
     * permission, is treated as connected.
     */
    public static boolean isInternet(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo==null){
                return false;
            }else{
                return activeNetInfo.isConnected();
            }
        }catch (Exception e){
            return true;
        }
    }

    /**
     * A blocking probe with a 2 s connect timeout. A reply other than 200 shows a toast; an
     * IOException, including no connection, is only printed.
     */
    private static void testInternet(Context context){
        URL url = null;
        try {
            url = new URL("http://www.Google.com/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
            urlConnect.setRequestProperty("Connection", "finishMainActivityAfterFinishAd");
            urlConnect.setConnectTimeout(2000);
            urlConnect.connect();
            int code = urlConnect.getResponseCode();
            if (code!=200){
                Toast.makeText(context, "No connection to internet.", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bonus crossword list from a server reply. An empty "crosswords" array returns
     * early and leaves the stored bonus count unchanged. Otherwise the count is set to the array
     * length before the slots are written, so a JSON error midway leaves that count with only the
     * earlier slots rewritten. Each entry i fills slot i with the price, the id prefixed
     * "_bonus_", the images, date and name. It also maps the id and date under kind 4 and saves
     * the raw JSON to "_bonus_<id>.json"; a write failure is only logged.
     */
    public static void parseCrosswordsList(Context context, JSONObject jObj) {

        try {
            JSONArray jArray = jObj.getJSONArray("crosswords");

            if (jArray.length()>0){
                SaveDataHelper.setBonusCount(context, jArray.length());
            }else{
                return;
            }
            for(int i=0;i<jArray.length();i++){
                JSONObject json_data = jArray.getJSONObject(i);

                String crosswordId = json_data.getString("crossword_id");

                String costT  = json_data.getString("price");
                int cost = 0;
                // An empty price string means a cost of 0.
                if (costT.length() > 0) {
                    cost = Integer.parseInt(costT);
                }
                String bonusImage  = json_data.getString("logo");
                String bonusPostImage  = json_data.getString("fb_post_img");
                String bonusName  = json_data.getString("name");
                String bonusDate  = json_data.getString("date");

                SaveDataHelper.setBonusCoast(context, cost, i);
                SaveDataHelper.setBonusId(context, "_bonus_"+crosswordId, i);
                SaveDataHelper.setBonusImage(context, bonusImage, i);
                SaveDataHelper.setBonusPostImage(context, bonusPostImage, i);
                SaveDataHelper.setBonusDate(context, bonusDate, i);
                SaveDataHelper.setBonusName(context, bonusName, i);
                SaveDataHelper.setCrosswordIdByDate(context, "_bonus_"+crosswordId, crosswordId, 4);
                SaveDataHelper.setCrosswordDateById(context, "_bonus_"+crosswordId, crosswordId, 4);
                try{
                    new WriteObjectFile(context).writeObject(json_data.toString(), "_bonus_"+crosswordId+".json");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like parseCrosswordsList for training puzzles. Each slot keeps only the id (prefixed
     * "_train_") and the name, with the id/date mapping under kind 4 and a "_train_<id>.json"
     * copy.
     */
    public static void parseCrosswordsListTrain(Context context, JSONObject jObj) {

        try {
            JSONArray jArray = jObj.getJSONArray("crosswords");

            if (jArray.length()>0){
                SaveDataHelper.setTrainCount(context, jArray.length());
            }else{
                return;
            }
            for(int i=0;i<jArray.length();i++){
                JSONObject json_data = jArray.getJSONObject(i);

                String crosswordId = json_data.getString("crossword_id");
                String bonusName  = json_data.getString("name");

                SaveDataHelper.setTrainId(context, "_train_"+crosswordId, i);
                SaveDataHelper.setTrainName(context, bonusName, i);
                SaveDataHelper.setCrosswordIdByDate(context, "_train_"+crosswordId, crosswordId, 4);
                SaveDataHelper.setCrosswordDateById(context, "_train_"+crosswordId, crosswordId, 4);
                try{
                    new WriteObjectFile(context).writeObject(json_data.toString(), "_train_"+crosswordId+".json");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules two wakeups: the day-end receiver near the next day boundary of the corrected
     * clock, and the daily receiver 10 to 70 s after it. Each PendingIntent is cancelled before
     * set, so a repeated call replaces the alarm instead of adding one. set() is inexact on API 19
     * and later, so delivery can drift.
     */
    public static void startAlarm(Context context) {
        ALog.print("!!! StartAlarm ", 330);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, DayEndFromAlarmReciever.class);
        myIntent.setAction(context.getString(R.string.notification));

        // FLAG_IMMUTABLE is added from API 30 on. API 31 and later reject a PendingIntent that has
        // neither mutability flag.
        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        // Every alarm in this class uses request code 1200. The PendingIntents stay apart because
        // their receiver class and action differ, and cancel only matches an intent built the same
        // way.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1200, myIntent, intentFlags);
        long timeBegin;
        // diff is the time left until the next whole day of the corrected clock, minus DIFF_TIME,
        // then folded below 4 h; a 9 h remainder schedules 1 h ahead. A negative remainder stays
        // negative under %, giving a past time that AlarmManager fires at once. Adding diff to the
        // device clock turns the corrected moment into device time.
        long diff = (long) (24 * 60 * 60 * 1000 - ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) + 0L) % (24 * 60 * 60 * 1000) - Const.DIFF_TIME);
        long timeAbsolut = System.currentTimeMillis();
        timeBegin = (long) (timeAbsolut + diff%(1000*60*60*4));
        int timeToStart = 1000;
        int delayBetweenNotifications = 0;
        if (manager!=null) {
            manager.cancel(pendingIntent);
            manager.set(AlarmManager.RTC_WAKEUP, timeBegin + timeToStart, pendingIntent);
        }


        Intent myIntent2 = new Intent(context, AlarmReceiverDaily.class);
        myIntent2.setAction("com.cyvitia.crossword.notification_daily");
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 1200, myIntent2, intentFlags);

        Random generator = new Random();
        // 10 000 ms plus a random 0 to 59 999 ms places the daily alarm 10 s to just under 70 s
        // after the day-end one.
        delayBetweenNotifications = 1000*10 + (generator.nextInt(1000 * 60));
        if (manager!=null) {
            manager.cancel(pendingIntent2);
            manager.set(AlarmManager.RTC_WAKEUP, timeBegin + timeToStart + delayBetweenNotifications, pendingIntent2);
        }
    }

    /**
     * Schedules the weekly receiver at the next week boundary of the corrected clock, plus 1 s and
     * a random 0 to 10 min. Shifting by 4 days before the modulo puts the boundaries on Monday
     * 00:00 UTC, since the epoch day was a Thursday. diff lies in (0, 7 days], and is a full week
     * when called exactly on a boundary.
     */
    public static void startAlarmW(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeBegin;
        long diff = (long) (7 * 24 * 60 * 60 * 1000 - ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - 4 * 24 * 60 * 60 * 1000) % (7 * 24 * 60 * 60 * 1000));
        long timeAbsolut = System.currentTimeMillis();
        timeBegin = (long) (timeAbsolut + diff);
        int timeToStart = 1000;
        Intent myIntent = new Intent(context, AlarmReceiverWeekly.class);
        myIntent.setAction("com.cyvitia.crossword.notification_weekly");

        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1200, myIntent, intentFlags);
        Random generator = new Random();
        int delayBetweenNotifications = generator.nextInt(1000 * 60 * 10);
        if (manager!=null) {
            manager.cancel(pendingIntent);
            manager.set(AlarmManager.RTC_WAKEUP, timeBegin + timeToStart + delayBetweenNotifications, pendingIntent);
        }
    }

    /**
     * Sets only the daily receiver, at 60 s plus a random 0 to 59 999 ms from now on the device
     * clock, replacing any pending alarm with the same action.
     */
    public static void startAlarm2(Context context) {
        ALog.print("!!! StartAlarm2 ", 330);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeBegin;
        long diff = (long) (24 * 60 * 60 * 1000 - ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context))) % (24 * 60 * 60 * 1000) - Const.DIFF_TIME);
        long timeAbsolut = System.currentTimeMillis();
        timeBegin = (long) (timeAbsolut + diff%(1000*60*60*4));
        Intent myIntent2 = new Intent(context, AlarmReceiverDaily.class);
        myIntent2.setAction(context.getString(R.string.notification_daily));

        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 1200, myIntent2, intentFlags);

        Random generator = new Random();
        int timeToStart2 = 1000*60;
        int delayBetweenNotifications = timeToStart2 + (generator.nextInt(1000 * 60));
        if (manager!=null) {
            manager.cancel(pendingIntent2);
            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delayBetweenNotifications, pendingIntent2);
        }

        // Move the last getDailyPlace request time back past the 10 minute interval
        SaveDataHelper.setLastRequestUserTime(context, System.currentTimeMillis() - 1000 * 60 * 10 - 1000, "getDailyPlace");
    }

    public static void startAlarm2W(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeBegin;
        long diff = (long) (7 * 24 * 60 * 60 * 1000 - ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - 4 * 24 * 60 * 60 * 1000) % (7 * 24 * 60 * 60 * 1000));
        long timeAbsolut = System.currentTimeMillis();
        timeBegin = (long) (timeAbsolut + diff + 2 * 24 * 60 * 60 * 1000);
    }

    /**
     * timeEnd is on the corrected clock, so diff is the corrected time left. Adding diff to the
     * device clock, plus 1 s, gives the device alarm time; for example, 5 min left schedules 5 min
     * 1 s ahead. A timeEnd of 0 or less sets nothing. An end that has already passed is pushed to
     * 10 s from now.
     */
    public static void startAlarmBonus(Context context, long timeEnd) {
        //Bonus time end
        long timeBegin;
        long diff = (long) (timeEnd - ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context))));
        long timeAbsolut = System.currentTimeMillis();
        timeBegin = (long) (timeAbsolut + diff + 1000);
        if (timeEnd>0) {
            if (timeBegin < System.currentTimeMillis()){
                timeBegin = System.currentTimeMillis() + 10000;
            }
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent myIntent2 = new Intent(context, AlarmReceiverBonus.class);
            myIntent2.setAction(context.getString(R.string.notification_bonus));

            int intentFlags = 0;
            if (Build.VERSION.SDK_INT >= 30) {
                intentFlags = PendingIntent.FLAG_IMMUTABLE;
            }

            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 1200, myIntent2, intentFlags);

            if (manager != null) {
                manager.cancel(pendingIntent2);
                manager.set(AlarmManager.RTC_WAKEUP, timeBegin, pendingIntent2);
            }
        }
    }

    /**
     * Rebuilds the same receiver, action, request code and flags as startAlarmBonus, so the cancel
     * matches the pending alarm.
     */
    public static void stopAlarmBonus(Context context) {
        //Bonus time end
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent2 = new Intent(context, AlarmReceiverBonus.class);
        myIntent2.setAction(context.getString(R.string.notification_bonus));

        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 1200, myIntent2, intentFlags);

        if (manager!=null) {
            manager.cancel(pendingIntent2);
        }
    }

    /**
     * Replaces any pending now alarm with one set 10 s ahead on the device clock.
     */
    public static void startNowAlarm(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent2 = new Intent(context, NowAlarmReceiver.class);
        myIntent2.setAction(context.getString(R.string.notification_now));

        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 1200, myIntent2, intentFlags);

        long timeBegin = System.currentTimeMillis()+1000*10;

        if (manager!=null) {
            manager.cancel(pendingIntent2);
            manager.set(AlarmManager.RTC_WAKEUP, timeBegin, pendingIntent2);
        }
    }

    /**
     * Schedules the locked alarm for the same moment as startAlarm's day-end alarm (the next day
     * boundary of the corrected clock minus DIFF_TIME, folded to under 4 h, plus 1 s), replacing a
     * pending one.
     */
    public static void startAlarmLocked(Context context) {
        long diff = (long) (24 * 60 * 60 * 1000 - ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) + 0L) % (24 * 60 * 60 * 1000) - Const.DIFF_TIME);
        long timeBegin = System.currentTimeMillis() + diff % (1000 * 60 * 60 * 4);
        int timeToStart = 1000;
        setAlarm(context, LockedAlarmReceiver.class, R.string.notification_locked, timeBegin + timeToStart);
    }

    /**
     * Schedules the pro-available alarm at timeBegin, a device time (the caller has already added
     * the time correction), replacing a pending one.
     */
    public static void startAlarmAvailable(Context context, long timeBegin) {
        setAlarm(context, AvailableAlarmReceiver.class, R.string.notification_pro, timeBegin);
    }

    /**
     * The locked alarm 10 s from now, as startNowAlarm does for the "now" alarm.
     */
    public static void startNowAlarmLocked(Context context) {
        setAlarm(context, LockedAlarmReceiver.class, R.string.notification_locked, System.currentTimeMillis() + 1000 * 10);
    }

    /**
     * Sets the receiver's alarm (request code 1200, the action string as its action) at the given
     * device time, replacing a pending one, as the startAlarm* methods above do.
     */
    private static void setAlarm(Context context, Class<?> receiver, int actionRes, long time) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, receiver);
        myIntent.setAction(context.getString(actionRes));

        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1200, myIntent, intentFlags);

        if (manager != null) {
            manager.cancel(pendingIntent);
            manager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    /**
     * Cancels only the now alarm and the day-end alarm; the daily, weekly, bonus, locked and
     * available alarms stay scheduled.
     */
    public static void cancelAlarms(Context context) {

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, NowAlarmReceiver.class);
        myIntent.setAction(context.getString(R.string.notification_now));

        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1200, myIntent, intentFlags);
        Intent myIntent2 = new Intent(context, DayEndFromAlarmReciever.class);
        myIntent2.setAction(context.getString(R.string.notification));
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 1200, myIntent2, intentFlags);

        if (manager!=null) {
            manager.cancel(pendingIntent2);
            manager.cancel(pendingIntent);

        }

    }

    /**
     * Dumps the log into logcat.txt at the external storage root, then opens a mail chooser with
     * that file's path as the stream extra.
     */
    public void SendLoagcatMail(Context mContext)
    {
        File sd= Environment.getExternalStorageDirectory();
        File log=new File(sd, "logcat.txt");
        try
        {
            // exec returns at once; logcat dumps the current log to the file in its own process
            // and exits.
            Runtime.getRuntime().exec("logcat -d -f "+log.getAbsolutePath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent .putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"yourmail@mail.example"});
        emailIntent .putExtra(android.content.Intent.EXTRA_STREAM, log.getAbsolutePath());
        emailIntent .putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
        mContext.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    public static void postStatistic(Context context, int eventNum, Map<String, Object> eventValuesPurchase){
    }

    /**
     * Maps an event number to a Firebase Analytics event, with a Bundle built from selected map
     * values. Most numbers also send an AppsFlyer event carrying the whole map. Numbers 17, 18 and
     * 19 go to Firebase only, and numbers without a case, such as 10 and 11, send nothing. Values
     * are parsed before either call, so a missing key, a wrong type or non-numeric text skips both
     * sends and is only logged by the catch.
     */
    public static void postStatisticNew(Context context, int eventNum, Map<String, ?> eventValues){
        // The unchecked cast only relabels the same map so it can be passed to AppsFlyer; values
        // are still read as Object and cast per key.
        @SuppressWarnings("unchecked") Map<String, Object> eventValuesPurchase = (Map<String, Object>) eventValues;
        try {
            ALog.print("!!! postStatisticNew " + eventNum, 1);
            Bundle bundle = null;
            switch (eventNum) {
                case 0: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_first_open", bundle);


                    AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValuesPurchase);

                    break;
                }
                case 1: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("sign_up", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValuesPurchase);
                    break;
                }
                case 2: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("tutorial_begin", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_tutorial_begin", eventValuesPurchase);
                    break;
                }
                case 3: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("tutorial_complete", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "af_tutorial_completion", eventValuesPurchase);
                    break;
                }
                case 4: {
                    ALog.print("!!! postStatisticNew " + eventNum +
                            " " + (String) eventValuesPurchase.get("type"), 1);
                    bundle = new Bundle();
                    bundle.putString("type", (String) eventValuesPurchase.get("type"));
                    // count is parsed from its string form, so both 3 and "3" work.
                    bundle.putInt("count", Integer.parseInt("" + eventValuesPurchase.get("count")));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_puzzle_started", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_puzzle_started", eventValuesPurchase);
                    break;
                }
                case 13: {
                    ALog.print("!!! postStatisticNew " + eventNum +
                            " " + (String) eventValuesPurchase.get("type") +
                            " " + Integer.parseInt("" + eventValuesPurchase.get("count")), 1);
                    bundle = new Bundle();
                    bundle.putString("type", (String) eventValuesPurchase.get("type"));
                    bundle.putInt("count", Integer.parseInt("" + eventValuesPurchase.get("count")));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_new_puzzle_started", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_new_puzzle_started", eventValuesPurchase);
                    break;
                }
                case 5: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_complete_1", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_complete_1", eventValuesPurchase);
                    break;
                }
                case 6: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_complete_3", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_complete_3", eventValuesPurchase);
                    break;
                }
                case 7: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_xp_level_2", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_xp_level_2", eventValuesPurchase);
                    break;
                }
                case 8: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_xp_level_5", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_xp_level_5", eventValuesPurchase);
                    break;
                }
                case 9: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_ad_view", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "af_ad_view", eventValuesPurchase);
                    break;
                }
                case 12: {
                    bundle = new Bundle();
                    bundle.putString("item_name", (String) eventValuesPurchase.get("my_coin_received_reason"));
                    bundle.putString("my_coin_received_sub_reason", (String) eventValuesPurchase.get("my_coin_received_sub_reason"));
                    bundle.putString("virtual_currency_name", "Coins");
                    // The coin amount must arrive as a String holding a number: the cast fails for
                    // other types, and Float.parseFloat fails for non-numeric text.
                    bundle.putFloat("value", Float.parseFloat((String) eventValuesPurchase.get("my_coin_received_amount")));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("earn_virtual_currency", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_earn_virtual_currency", eventValuesPurchase);
                    break;
                }
                case 15: {
                    ALog.print("!!! postStatisticNew " + eventNum +
                            " " + eventValuesPurchase.get("af_currency") +
                            eventValuesPurchase.get("af_description") +
                            eventValuesPurchase.get("af_content_id") +
                            eventValuesPurchase.get("af_content_type") +
                            eventValuesPurchase.get("af_revenue"), 1);
                    bundle = new Bundle();
                    // af_currency is parsed as a float and af_content_id as an int, so both must
                    // be numeric strings.
                    bundle.putFloat("currency", Float.parseFloat((String) eventValuesPurchase.get("af_currency")));
                    bundle.putString("item_id", (String) eventValuesPurchase.get("af_description"));
                    bundle.putInt("my_content_id", Integer.parseInt((String) eventValuesPurchase.get("af_content_id")));
                    bundle.putString("my_content_type", (String) eventValuesPurchase.get("af_content_type"));
                    bundle.putString("value", (String) eventValuesPurchase.get("af_revenue"));
                    // Unlike the other fields, count must be an Integer here; the cast unboxes it
                    // and throws for a missing or differently typed value.
                    bundle.putInt("count", (int) eventValuesPurchase.get("count"));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_purchase", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValuesPurchase);
                    break;
                }
                case 16: {
                    bundle = new Bundle();
                    bundle.putString("achievement_id", (String) eventValuesPurchase.get("my_achievement_id"));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("unlock_achievement", bundle);

                    AppsFlyerLib.getInstance().logEvent(context, "my_unlock_achievement", eventValuesPurchase);
                    break;
                }
                case 14: {
                    bundle = new Bundle();
                    bundle.putString("item_name", (String) eventValuesPurchase.get("my_item_name"));
                    bundle.putString("virtual_currency_name", "Coins");
                    bundle.putFloat("value", Float.parseFloat((String) eventValuesPurchase.get("my_value")));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("spend_virtual_currency", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "my_spend_virtual_currency", eventValuesPurchase);
                    break;
                }
                // Cases 17 to 19 fill standard Firebase level events and send nothing to
                // AppsFlyer.
                case 17: {
                    bundle = new Bundle();
                    bundle.putString("level_name", (String) eventValuesPurchase.get("my_level_name"));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("level_start", bundle);
                    break;
                }
                case 18: {
                    bundle = new Bundle();
                    bundle.putString("level_name", (String) eventValuesPurchase.get("my_level_name"));
                    bundle.putBoolean("success", Boolean.parseBoolean((String) eventValuesPurchase.get("my_success")));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("level_end", bundle);
                    break;
                }
                case 19: {
                    bundle = new Bundle();
                    bundle.putInt("level", Integer.parseInt((String) eventValuesPurchase.get("my_level")));
                    bundle.putString("character", (String) eventValuesPurchase.get("my_character"));
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("level_up", bundle);
                    break;
                }
                case 20: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_tutorial_3_reveal", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "my_tutorial_3_reveal", eventValuesPurchase);

                    break;
                }
                case 21: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_tutorial_6_menu_jackpot", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "my_tutorial_6_menu_jackpot", eventValuesPurchase);

                    break;
                }
                case 22: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_tutorial_9_menu_bonus", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "my_tutorial_9_menu_bonus", eventValuesPurchase);

                    break;
                }
                case 23: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_tutorial_collected_award", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "my_tutorial_collected_award", eventValuesPurchase);

                    break;
                }
                case 24: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_time_expire_dialog", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "my_time_expire_dialog", eventValuesPurchase);

                    break;
                }
                case 25: {
                    bundle = new Bundle();
                    CrosswordApplication.getmFirebaseAnalytics().logEvent("my_time_expire_dialog_closed_for_free", bundle);
                    AppsFlyerLib.getInstance().logEvent(context, "my_time_expire_dialog_closed_for_free", eventValuesPurchase);

                    break;
                }
            }
        } catch (Exception e){
            ALog.print("!!! postStatisticNew error "+e.getMessage(), 1);
        }
    }

    /**
     * Forwards to the full overload with reSend set to true.
     */
    public static void postDeltaDna(Context context, String evetName, Map<String, ?> eventValues, Map<String, JSONObject> JSONeventValues, String action){
        postDeltaDna(context, evetName, eventValues, JSONeventValues, action, true);
    }

    public static void postDeltaDna(final Context context, final String evetName, final Map<String, ?> eventValues, final Map<String, JSONObject> JSONeventValues, final String action, boolean reSend){
        if (Const.IS_DDNA) {
        }
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss.SSS" in UTC. The date comes from the GMT Calendar helpers
     * and the time from remainders of the raw millis, which match UTC for times after the epoch.
     * For example, 1500 gives "1970-01-01 00:00:01.500".
     */
    public static String getTimestamp(long timeInMillis){
        String res = "";

        String strYear = "" + getYearByMillis(timeInMillis);
        String strMonth = "" + (getMonthByMillis(timeInMillis)+1);
        String strDay = "" + (getDayByMillis(timeInMillis));
        String strHour = "" + ((timeInMillis%(24*60*60*1000))/1000/60/60);
        String strMinutes = "" + ((timeInMillis % (60*60*1000))/1000/60);
        String strSeconds = "" + ((timeInMillis % (60*1000))/1000);
        String strMil = "" + (timeInMillis % (1000));

        if (strMonth.length()<2){
            strMonth = "0"+strMonth;
        }
        if (strDay.length()<2){
            strDay = "0"+strDay;
        }
        if (strHour.length()<2){
            strHour = "0"+strHour;
        }
        if (strMinutes.length()<2){
            strMinutes = "0"+strMinutes;
        }
        if (strSeconds.length()<2){
            strSeconds = "0"+strSeconds;
        }
        // Milliseconds are padded twice to reach three digits: 5 becomes "05" and then "005".
        if (strMil.length()<2){
            strMil = "0"+strMil;
        }
        if (strMil.length()<3){
            strMil = "0"+strMil;
        }

        res = strYear+"-"+strMonth+"-"+strDay+" "+strHour+":"+strMinutes+":"+strSeconds+"."+strMil;

        return res;
    }

    /**
     * Falls back to "en_US" when reading fails or the locale text is longer than 6 characters, as
     * with a variant or script tag.
     */
    private static String getLocale(Context context) {
        String locale = "en_US";
        try {
            locale = context.getResources().getConfiguration().locale.toString();
        } catch (Exception e) {}
        if (locale.length()>6){
            locale = "en_US";
        }
        return locale;
    }

    private static String getLanguage(Context context) {
        String language = "?";
        try {
            language = context.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {}
        return language;
    }

    /**
     * Returns "?" when there is no current profile, because getId on the null profile throws
     * inside the try.
     */
    private static String getFbId() {
        String fbId = "?";
        try {
            final Profile profile = Profile.getCurrentProfile();
            fbId = profile.getId();
        } catch (Exception e) {}
        return fbId;
    }

    private static String getVersion(Context mContext){
        String version = "?";
        try {
            version = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Counts the award indexes from 0 to AWARDS_ENUM_ARRAY_LIST size minus one whose stored flag
     * is set.
     */
    private static int getAwardsCount(Context context) {
        int awardsCount = 0;
        for (int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++) {
            if (SaveDataHelper.getWasAward(context, i)) {
                awardsCount++;
            }
        }
        return awardsCount;
    }

    /**
     * Latching flags for the two first-free-puzzle gates. Calls only set them to true, nothing in
     * this class clears them, and mFromTime is shared by both gates, so one time signal serves
     * both.
     */
    private static boolean mFromFB;
    private static boolean mFromGuest;
    private static boolean mFromTime;

    /**
     * Waits for both signals across calls, in either order. Each argument that is true is
     * remembered, and once both time and guest have been seen, setFirstTodayPuzzle runs on this
     * call and every later one.
     */
    public static void saveTodayFreePuzzle(Context context, boolean fromTime, boolean fromGuest) {
        if (fromTime) {
            mFromTime = fromTime;
        }
        if (fromGuest) {
            mFromGuest = fromGuest;
        }
        if (mFromGuest && mFromTime) {
            setFirstTodayPuzzle(context);
        }
    }

    /**
     * For the guest profile only, and only while the stored first-day value is still 0, stores the
     * current day's begin time using the same walk and offset as getTodayBeginTime.
     */
    public static void setFirstTodayPuzzle(Context context) {
        if (SaveDataHelper.getProfileID(context).equals("default_user_new_new")){
            if (SaveDataHelper.getWasFirstTodayPuzzle(context)==0) {
                long startDate = 0;
                int monthCount = (int) (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - Const.START_TIME - Const.DIFF_TIME_4) / 24 / 60 / 60 / 1000);
                int n = monthCount - 3;
                while ((startDate + Const.DIFF_TIME_4) < ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)))) {
                    n++;
                    startDate = (long) n * 24 * 60 * 60 * 1000;
                    startDate += Const.START_TIME;
                }
                SaveDataHelper.setWasFirstTodayPuzzle(context, startDate - 24 * 60 * 60 * 1000 + Const.DIFF_TIME_2);
            }
        }

    }


    /**
     * Works like saveTodayFreePuzzle, with the FB signal in place of the guest one.
     */
    public static void saveTodayFBFreePuzzle(Context context, boolean fromTime, boolean fromFB) {
        if (fromTime) {
            mFromTime = fromTime;
        }
        if (fromFB) {
            mFromFB = fromFB;
        }
        if (mFromFB && mFromTime) {
            setFirstFBTodayPuzzle(context);
        }
    }

    /**
     * Works like setFirstTodayPuzzle, but for any non-guest profile.
     */
    public static void setFirstFBTodayPuzzle(Context context) {
        if (!SaveDataHelper.getProfileID(context).equals("default_user_new_new")){
            if (SaveDataHelper.getWasFirstTodayPuzzle(context)==0) {
                long startDate = 0;
                int monthCount = (int) (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - Const.START_TIME - Const.DIFF_TIME_4) / 24 / 60 / 60 / 1000);
                int n = monthCount - 3;
                while ((startDate + Const.DIFF_TIME_4) < ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)))) {
                    n++;
                    startDate = (long) n * 24 * 60 * 60 * 1000;
                    startDate += Const.START_TIME;
                }
                SaveDataHelper.setWasFirstTodayPuzzle(context, startDate - 24 * 60 * 60 * 1000 + Const.DIFF_TIME_2);
            }
        }
    }

    /**
     * Compares Build.BRAND in lower case, so the brand matches in any letter case.
     */
    public static boolean isLenovo() {
        if (android.os.Build.BRAND.toLowerCase().contains("lenovo")){
            return true;
        }
        return false;
    }

    /**
     * Marks friends invited today. Each row carries a name and an index, and the matching stored
     * friend gets getTodayBeginTime as its date, the value getInvitedToday counts. Nothing happens
     * for a null array, no stored friends or no rows. A JSON error stops the loop with the earlier
     * dates saved and applyI skipped.
     */
    public static void updateInvitableToday(JSONArray jAname, Context context) {
        if (jAname==null){
            return;
        }
        int invitableFriendsCount = SaveDataHelper.getInvitableFriendsCount(context);
        long today = getTodayBeginTime(context);
        int invitedCount = jAname.length();
        if (invitableFriendsCount>0 && invitedCount>0){
            try {
                for (int i = 0; i < invitedCount; i++) {
                    JSONObject row = jAname.getJSONObject(i);
                    String name = row.getString("name");
                    int index = Integer.parseInt(row.getString("index"));
                    int ii = -1;
                    for (int n = 0; n < invitableFriendsCount; n++) {
                        // The scan keeps the last friend with this name, except that once the
                        // friend at the row's own index matches, later matches no longer replace
                        // it. For example, with matching names at 1, 3 and 5, index 3 picks 3 and
                        // index 2 picks 5.
                        if (SaveDataHelper.getInvitableFriendName(context, n).equals(name) && ii != index) {
                            ii = n;
                        }
                    }
                    if (ii >= 0) {
                        SaveDataHelper.saveInvitableFriendDate(context, ii, today);
                    }

                }
                SaveDataHelper.applyI(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks START_TIME + n days, starting three days before the estimated day index. It stops at
     * the first boundary whose sum with DIFF_TIME_4 reaches the corrected now, and returns one day
     * before that boundary plus DIFF_TIME_2. For example, a now 2.5 days past START_TIME +
     * DIFF_TIME_4 stops at START_TIME + 3 days and returns START_TIME + 2 days + DIFF_TIME_2. A
     * now exactly 2 days past stops at 2 days, so a moment on a boundary still belongs to the
     * previous day.
     */
    public static long getTodayBeginTime(Context context) {
        long startDate = 0;
        int monthCount = (int) (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - Const.START_TIME - Const.DIFF_TIME_4) / 24 / 60 / 60 / 1000);
        int n = monthCount - 3;
        while ((startDate + Const.DIFF_TIME_4) < ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)))) {
            n++;
            startDate = (long) n * 24 * 60 * 60 * 1000;
            startDate += Const.START_TIME;
        }
        return startDate  - 24 * 60 * 60 * 1000 + Const.DIFF_TIME_2 ;
    }

    /**
     * Works like getTodayBeginTime but measures from 10 s earlier, so for the first 10 s after a
     * boundary it still returns the previous day.
     */
    public static long getTodayBeginTimeMinus(Context context) {
        long startDate = 0;
        int monthCount = (int) (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context)) - Const.START_TIME - Const.DIFF_TIME_4) / 24 / 60 / 60 / 1000);
        int n = monthCount - 3;
        while ((startDate + Const.DIFF_TIME_4) < ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context) - 10000))) {
            n++;
            startDate = (long) n * 24 * 60 * 60 * 1000;
            startDate += Const.START_TIME;
        }
        return startDate  - 24 * 60 * 60 * 1000 + Const.DIFF_TIME_2 ;
    }

    /**
     * Runs the same walk on a caller-given time instead of the corrected clock, also measured 10 s
     * earlier.
     */
    public static long getTodayBeginTimeMinutes(Context context, long time) {
        long startDate = 0;
        int monthCount = (int) ((time - Const.START_TIME - Const.DIFF_TIME_4) / 24 / 60 / 60 / 1000);
        int n = monthCount - 3;
        while ((startDate + Const.DIFF_TIME_4) < ((time - 10000))) {
            n++;
            startDate = (long) n * 24 * 60 * 60 * 1000;
            startDate += Const.START_TIME;
        }
        return startDate  - 24 * 60 * 60 * 1000 + Const.DIFF_TIME_2 ;
    }

    /**
     * Counts stored friends whose invite date equals today's begin time. Dates from earlier days
     * no longer match, so the count drops back at each boundary without anything being cleared.
     */
    public static int getInvitedToday(Context context) {
        int invitableFriendsCount = SaveDataHelper.getInvitableFriendsCount(context);
        long today = getTodayBeginTime(context);
        int resCount = 0;
        if (invitableFriendsCount>0){
            for (int i = 0; i < invitableFriendsCount; i++) {
                if (today == SaveDataHelper.getInvitableFriendDate(context, i)) {
                    resCount++;
                }
            }
        }
        return resCount;
    }

    /**
     * One shared animation: each call cancels the previous pulse first, so only the latest icon
     * pulses, and a null view clears it. The pulse scales from 1 to 1.04 about the centre over 500
     * ms and reverses without end.
     */
    private static ScaleAnimation awardAnimation;
    public static void animateAwardsIcon(View iconToAnimate) {
        ALog.print("!!! animateAwardsIcon 1 ", 12);
        if (awardAnimation!=null){
            ALog.print("!!! animateAwardsIcon 2 ", 12);
            awardAnimation.cancel();
        }
        if (iconToAnimate != null) {
            ALog.print("!!! animateAwardsIcon 3 ", 12);
            awardAnimation = new ScaleAnimation(1f, 1.04f, 1f, 1.04f, Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            awardAnimation.setDuration(500);
            awardAnimation.setRepeatMode(Animation.REVERSE);
            awardAnimation.setRepeatCount(Animation.INFINITE);
            iconToAnimate.setAnimation(awardAnimation);
            iconToAnimate.startAnimation(awardAnimation);
            awardAnimation.start();
        } else {
            ALog.print("!!! animateAwardsIcon 4 ", 12);
            awardAnimation = null;
        }
    }

    public static boolean isNowFirstTodayPuzzle(Context context) {
        return false;
    }

    /**
     * Reads the raw public key resource and drops the first and last lines when both start with
     * "-----" (PEM armour). It joins the remaining lines, decodes them with this package's Base64
     * and builds an X.509 SubjectPublicKeyInfo key. Any read, decode or key error returns null.
     */
    public static PublicKey getRsaPublic(Context context) {
        try {
            InputStream keyStream = context.getResources().openRawResource(R.raw.users_api_v4_crt);
            BufferedReader reader = new BufferedReader(new InputStreamReader(keyStream));
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();

            if (lines.size() > 1 && lines.get(0).startsWith("-----") && lines.get(lines.size() - 1).startsWith("-----")) {
                lines.remove(0);
                lines.remove(lines.size() - 1);
            }

            StringBuilder sb = new StringBuilder();
            for (String aLine : lines) {
                sb.append(aLine);
            }
            byte[] key = Base64.decode(sb.toString());
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(key);
            KeyFactory rsaKeyFactory = KeyFactory.getInstance("RSA");
            return rsaKeyFactory.generatePublic(x509EncodedKeySpec);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key is PKCS#8 and needs a provider named "BC"; if that provider is missing, this returns
     * null. The app ships no private key (its raw resource is empty; the server keeps the key), so
     * this returns null and decrypt returns "".
     */
    public static PrivateKey getRsaPrivate(Context context) {
        try {
            InputStream keyStream = context.getResources().openRawResource(R.raw.users_api_v4_p);
            BufferedReader reader = new BufferedReader(new InputStreamReader(keyStream));
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();

            if (lines.size() > 1 && lines.get(0).startsWith("-----") && lines.get(lines.size() - 1).startsWith("-----")) {
                lines.remove(0);
                lines.remove(lines.size() - 1);
            }

            StringBuilder sb = new StringBuilder();
            for (String aLine : lines) {
                sb.append(aLine);
            }
            byte[] key = Base64.decode(sb.toString());
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(key);
            KeyFactory rsaKeyFactory = KeyFactory.getInstance("RSA", "BC");
            return rsaKeyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts the UTF-8 bytes with RSA and PKCS#1 v1.5 padding and returns Base64; null or empty
     * input returns "". Failures do not throw: a missing key or any exception returns text
     * starting with "tmp_token_error: ", which the caller gets in place of ciphertext. PKCS#1 v1.5
     * limits the input to the key size in bytes minus 11, so longer text ends up as such an error
     * string.
     */
    public static String encrypt(Context context, String password) {
        if (password==null || password.length()<=0){
            return "";
        }
        try {
            PublicKey rsaPublicKey = getRsaPublic(context);
            if (rsaPublicKey==null){
                return "tmp_token_error: rsaPublicKey == null";
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            rsa.init(Cipher.ENCRYPT_MODE,rsaPublicKey );
            // Base64.DEFAULT inserts a line break every 76 characters and ends the output with a
            // newline.
            return android.util.Base64.encodeToString(rsa.doFinal(password.getBytes(Charset.forName("UTF-8"))), android.util.Base64.DEFAULT);
        } catch (Exception e) {
            return "tmp_token_error: "+e.getMessage();
        }
    }

    public static String decrypt(Context context, String password) {
        if (password==null || password.length()<=0){
            return "";
        }
        try {
            PrivateKey rsaPivateKey = getRsaPrivate(context);
            Cipher rsa;
            rsa = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            rsa.init(Cipher.DECRYPT_MODE, rsaPivateKey);
            return new String(rsa.doFinal(android.util.Base64.decode(password, android.util.Base64.DEFAULT)), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5(String s) {
        return "";
    }

    public static boolean isTodayPuzzleComplete(Context context) {

        return true;
    }

    /**
     * yesterday is the corrected time minus one day, floored to a UTC midnight, minus DIFF_TIME_3.
     * Its decimal text is the crossword id checked as finished for the given kind.
     */
    public static boolean isYesterdayPuzzleComplete(Context context, final int subscribeKind) {
        long yesterday = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context) - 24*60*60*1000)/24/60/60/1000*24*60*60*1000 - Const.DIFF_TIME_3;
        boolean wasFinished = SaveDataHelper.getWasFinishedCrosswordById(context, "" + yesterday, subscribeKind);
        if (wasFinished) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Compares yesterday's id, built with the same UTC-midnight formula, with the stored
     * first-puzzle value. The shared "_daily_" prefix makes this a comparison of the numbers'
     * text.
     */
    public static boolean isYesterdayPuzzleFirst(Context context) {
        long today = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context))/24/60/60/1000*24*60*60*1000 - Const.DIFF_TIME_3;
        long yesterday = today - 24*60*60*1000;
        if (("_daily_"+yesterday).equals("_daily_"+SaveDataHelper.getWasFirstTodayPuzzle(context))){
            return true;
        }
        return false;
    }

    public static boolean isTodayPuzzleFirst(Context context) {
        long today = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context))/24/60/60/1000*24*60*60*1000 - Const.DIFF_TIME_3;
        if (("_daily_"+today).equals("_daily_"+SaveDataHelper.getWasFirstTodayPuzzle(context))){
            return true;
        }
        return false;
    }

    /**
     * Takes the month before the server install month in GMT, wrapping January to December of the
     * previous year. It returns true when newYear and newMonth, compared as 0-based Calendar
     * months, fall at or before that month. For example, an install in March 2021 gives February
     * 2021, so (2021, 1) is true and (2021, 2) is false.
     */
    public static boolean isTwoMonth(Context context, int newYear, int newMonth) {
        int month;
        int year;
        int installMonth;
        int installYear;
        long serverInstallDate = SaveDataHelper.getServerInstallDate(context);
        installMonth = Utils.getMonthByMillis(serverInstallDate);
        installYear = Utils.getYearByMillis(serverInstallDate);
        if (installMonth>=1.){
            month = installMonth-1;
            year = installYear;
        }else{
            month = (installMonth+12)-1;
            year = installYear - 1;
        }
        if (year<newYear){
            return false;
        }else if (year>newYear){
            return true;
        }else{
            if (month>=newMonth){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Builds "yyyy-MM" from the arguments as given, padding months below 10; for example, (2021,
     * 3) gives "2021-03". It then looks for that text among the unlocked months stored for
     * subscribeV, and returns false when none are stored.
     */
    public static boolean isUnlocked(Context context, int yearV, int monthV, int subscribeV) {
        if (SaveDataHelper.getUnlockedMonthCount(context, subscribeV)>0) {
            String month = "" + yearV + "-" + (((monthV+0)<10) ? "0"+(monthV + 0) : ""+(monthV + 0));
            for (int i = 0; i < SaveDataHelper.getUnlockedMonthCount(context, subscribeV); i++) {
                if (SaveDataHelper.getUnlockedMonth(context, i, subscribeV).equals(month)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * monthV arrives 0-based and is made 1-based for getMillisByDate. The day count comes from
     * getDaysCountByMillis on a moment 1 day and 1 ms after startDate. Each day, identified as
     * startDate + i days, must be finished for subscribeV unless it starts after the corrected
     * now. Days still ahead are ignored, so a current month whose past days are all done counts as
     * finished.
     */
    public static boolean isFinished(Context context, int yearV, int monthV, int subscribeV) {
        monthV++;
        long startDate = 0;
        startDate = Utils.getMillisByDate(yearV, monthV, 1);
        int monthCount = Utils.getDaysCountByMillis(startDate+24*60*60*1000+1);
        long maxDate = Utils.getMillisByDate(yearV, monthV, monthCount);
        for (int i = 0; i < monthCount; i++) {
            boolean wasFinished = SaveDataHelper.getWasFinishedCrosswordById(context, "" + (startDate + 24L * 60 * 60 * 1000 * i), subscribeV);
            if (wasFinished) {
            }else{
                if ((startDate + 24L * 60 * 60 * 1000 * i)<=(System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Prefers the server user id when it is non-negative and the profile is not the guest key;
     * otherwise returns the guest user id.
     */
    public static int getUserId(Context siginInUpActivity) {
        int userId = 0;
        if (SaveDataHelper.getFbUserId(siginInUpActivity) >= 0 && !SaveDataHelper.getProfileID(siginInUpActivity).equals("default_user_new_new")) {
            userId = SaveDataHelper.getFbUserId(siginInUpActivity);
        } else {
            userId = SaveDataHelper.getGuestUserId(siginInUpActivity);
        }
        if (userId > 0) {
            if (Const.IS_DDNA) {
            }
        }
        return userId;
    }

    public static DisplayMetrics updateDm(DisplayMetrics dmI, Context context) {
        new DisplayMetrics();
        return dmI;
    }
}
