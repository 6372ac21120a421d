package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestsHelper {
	private Context mContext;
	
	/**
	 * Background task that posts arg[0] to the small-config endpoint and copies fields of a
	 * "getCommon" response into SaveDataHelper. It returns the response, or null if an exception
	 * escapes the inner handlers.
	 */
	class ServerGetCommon extends AsyncTask<String, Void, JSONAndString> {
		Context mContext;

		private final String mProfile;

		/**
		 * Only arg[0] is read, and it is sent as the request body. An exception not caught by an
		 * inner block ends here with a null result.
		 */
		protected JSONAndString doInBackground(String... arg) {
			try {
				ALog.print("!!! cc/common/config in 1 ", 2);
				PostRequest request = new PostRequest(mContext);
				JSONAndString s = request.postJsonToUrlForCommonJson("https://game.puzzles.example/crossword/api/users_api/v4/cc/common/smallConfig", arg[0]);
				request.clearDb();
				String proc = s.getString();
				ALog.print("!!! cc/common/config in 2 " + proc, 2);
				// Only responses tagged "getCommon" are applied. Any other response is returned
				// untouched.
				if (proc.equals("getCommon")) {
					// The labelled block lets each branch leave with "break i" and still reach
					// "return s".
					i : {
						// A "resend" key means none of the result is applied; at most one retry is
						// scheduled.
						if (s.getJson().has("resend")) {
							int resend;
							try {
								// A missing or non-integer "resend" counts as 0, so a retry is
								// still scheduled.
								resend = s.getJson().getInt("resend");
							} catch (Exception e) {
								resend = 0;
							}
							
							ALog.print("!!! cc/common/config in 3 "+ arg[0], 2);
							// Backdates the "getCommon" timestamp by 20 000 ms. A call at 100 000
							// ms stores 80 000.
							SaveDataHelper.setLastRequestUserTime(mContext, (System.currentTimeMillis() - (20000)), "getCommon");
							ALog.print("!!! cc/common/config in 31 "+ resend, 2);
							final int finalResend = resend;

							// Retry the request on the main thread after a short delay
							if(resend < 8){
								// Posting to the main looper runs getCommonInfo on the main thread
								// 1000 ms later, not on this worker thread.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										ALog.print("!!! cc/common/config in 32 "+ finalResend, 2);
										getCommonInfo(finalResend);
									}
								}, 1000);
							}
							break i;
						}

						ALog.print("!!! cc/common/config in 4 ", 2);
						// A response without "result" throws here, and the task returns null.
						JSONObject jroot = s.getJson().getJSONObject("result");

						// Each count that is missing or not a number is stored as 0, not skipped.
						if (jroot.has("getFinishedCount")) {
							JSONObject jCount = jroot.getJSONObject("getFinishedCount");
							if (jCount.has("total_daily")) {
								long tN1;
								long tN2;
								long tN3;
								long countBonus;
								try {
									tN1 = Long.parseLong(jCount.getString("total_daily"));
								} catch (Exception e) {
									tN1 = 0;
								}
								try {
									tN2 = Long.parseLong(jCount.getString("total_pro"));
								} catch (Exception e) {
									tN2 = 0;
								}
								try {
									tN3 = Long.parseLong(jCount.getString("total_premium"));
								} catch (Exception e) {
									tN3 = 0;
								}
								try {
									countBonus = Long.parseLong(jCount.getString("bonus"));
								} catch (Exception e) {
									countBonus = 0;
								}

								// Per-profile values are written only when the response's profile
								// is still the stored one, or is "_fb_". A reply that arrives
								// after a profile switch then does not overwrite the new profile.
								if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
									SaveDataHelper.setCountTotal2(mContext, (int)tN1, mProfile);
									SaveDataHelper.setCountTotalPro2(mContext, (int)tN2, mProfile);
									SaveDataHelper.setCountTotalPremium2(mContext, (int)tN3, mProfile);
									SaveDataHelper.setCountBonus2(mContext, (int)countBonus, mProfile);
								}
							}
						}
						// Without "show_reenter" only this reduced set of fields is applied.
						// Popups, prices and the result hash are left as they were.
						if (!jroot.has("show_reenter")) {
							if (jroot.has("pro_locked")) {
								try {
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("pro_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPro(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("prem_locked")) {
								try {
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("prem_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPremium(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}

							if (jroot.has("c_date_free_bonus")) {
								try {
									long coinsDateBonus = Long.parseLong(jroot.getString("c_date_free_bonus"));
									// Server seconds become milliseconds: 1 500 000 000 s is
									// stored as 1 500 000 000 000 ms.
									SaveDataHelper.setBonusCoinsDateApply(mContext, (coinsDateBonus * 1000l));
								} catch (Exception e) {}
							}

							if (jroot.has("level_payment")) {
								try {
									int levelPayment = Integer.parseInt(jroot.getString("level_payment"));
									SaveDataHelper.setInappsLevelApply(mContext, levelPayment);
								} catch (Exception e) {}
							}

							if (jroot.has("noads_real")) {
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads_real"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAdsReal(mContext, noads);
									}
								} catch (Exception e) {}
							}

							if (jroot.has("noads")) {
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAds(mContext, noads);
									}
								} catch (Exception e) {}
							}

							// Keys "1", "2" and "3" must all be present. Each date is read at
							// fixed positions: year 0-4, month 5-7, day 8-10. A string shorter
							// than 10 characters throws, and the whole task returns null.
							if (jroot.has("tourn_puzzles_date")) {
								JSONObject liAll = jroot.getJSONObject("tourn_puzzles_date");
								String dateTourn = liAll.getString("1");
								String dateTourn2 = liAll.getString("2");
								String dateTourn3 = liAll.getString("3");

								int year = Integer.parseInt(dateTourn.substring(0, 4));
								int month = Integer.parseInt(dateTourn.substring(5, 7));
								int day = Integer.parseInt(dateTourn.substring(8, 10));
								long mili = Utils.getMillisByDate(year, month, day);

								SaveDataHelper.setCurrentTourn2(mContext, mili, "1");
								SaveDataHelper.setCurrentTournString2(mContext, dateTourn, "1");

								int year2 = Integer.parseInt(dateTourn2.substring(0, 4));
								int month2 = Integer.parseInt(dateTourn2.substring(5, 7));
								int day2 = Integer.parseInt(dateTourn2.substring(8, 10));
								long mili2 = Utils.getMillisByDate(year2, month2, day2);

								SaveDataHelper.setCurrentTourn2(mContext, mili2, "2");
								SaveDataHelper.setCurrentTournString2(mContext, dateTourn2, "2");

								int year3 = Integer.parseInt(dateTourn3.substring(0, 4));
								int month3 = Integer.parseInt(dateTourn3.substring(5, 7));
								int day3 = Integer.parseInt(dateTourn3.substring(8, 10));
								long mili3 = Utils.getMillisByDate(year3, month3, day3);

								SaveDataHelper.setCurrentTourn2(mContext, mili3, "3");
								SaveDataHelper.setCurrentTournString2(mContext, dateTourn3, "3");

								// Each entry count is stored as the server value plus one, under
								// the type prefix plus that tournament's millis. A server count of
								// 2 stores 3. A missing key stores 1.
								if (jroot.has("countSetTourn")) {
									try {
										Utils.getTodayBeginTimeMinus(mContext);
										JSONObject liAll1 = jroot.getJSONObject("countSetTourn");

										if (liAll1.has("1")) {
											int count = Integer.parseInt(liAll1.getString("1"));
											SaveDataHelper.setEnterNum2(mContext, ("_daily_" + mili), count + 1);
										} else {
											SaveDataHelper.setEnterNum2(mContext, ("_daily_" + mili), 1);
										}

										if (liAll1.has("2")) {
											int count = Integer.parseInt(liAll1.getString("2"));
											SaveDataHelper.setEnterNum2(mContext, ("_pro_" + mili2), count + 1);
										} else {
											SaveDataHelper.setEnterNum2(mContext, ("_pro_" + mili2), 1);
										}

										if (liAll1.has("3")) {
											int count = Integer.parseInt(liAll1.getString("3"));
											SaveDataHelper.setEnterNum2(mContext, ("_premium_" + mili3), count + 1);
										} else {
											SaveDataHelper.setEnterNum2(mContext, ("_premium_" + mili3), 1);
										}
									} catch (Exception e) {}
								}
							}						
						    // This branch ends by committing getEditorSetCommon4's editor before
						    // leaving.
						    SaveDataHelper.getEditorSetCommon4(mContext).commit();
							break i;
						}

						// "getPopupDelay" is required even when the hash below matches. Without it
						// the task returns null.
						JSONArray liDets = jroot.getJSONArray("getPopupDelay");

						// Skip processing when the result is unchanged since the last request
						long hash = jroot.toString().hashCode();
						if (hash == SaveDataHelper.getLastRequestHash(mContext, "getCommonMain")) {
							break i;
						}

						// The hash is saved before any field is applied. A response that fails
						// partway is still skipped when it arrives again unchanged.
						SaveDataHelper.setLastRequestHash2(mContext, hash, "getCommonMain");
						// The success time is keyed by both profile and user id.
						SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCommonSucces_" + mProfile + "_" + Utils.getUserId(mContext));
						// The first uncaught exception in this block skips the rest of its
						// settings. Popup parsing after the block still runs.
						try {

							if (jroot.has("c_date_free_bonus")) {
								try {
									long coinsDateBonus = Long.parseLong(jroot.getString("c_date_free_bonus"));
									SaveDataHelper.setBonusCoinsDateApply(mContext, (coinsDateBonus * 1000l));
								} catch (Exception e) {

								}
							}

							if (jroot.has("level_payment")) {
								try {
									int levelPayment = Integer.parseInt(jroot.getString("level_payment"));
									SaveDataHelper.setInappsLevelApply(mContext, levelPayment);
								} catch (Exception e) {

								}
							}

							if (jroot.has("delay_between_bonus")) {
								try {
									long delayBonus = Long.parseLong(jroot.getString("delay_between_bonus"));
									SaveDataHelper.setBonusCoinsDelayApply(mContext, (delayBonus * 1000l));
								} catch (Exception e) {

								}
							}

							if (jroot.has("version_code")) {
								// There is no local try here. An unparsable version_code abandons
								// every setting after it in this block.
								SaveDataHelper.setServerVersionApply(Integer.parseInt(jroot.getString("version_code")), mContext);
							}
							if (jroot.has("show_video_in_shop")) {
								// Only the exact string "1" enables a flag; anything else disables
								// it.
								SaveDataHelper.setShowShopVideoApply(jroot.getString("show_video_in_shop").equals("1"), mContext);
							}
							if (jroot.has("show_offerwall_in_shop")) {
								SaveDataHelper.setShowShopOfferApply(jroot.getString("show_offerwall_in_shop").equals("1"), mContext);
							}
							if (jroot.has("show_exit_popup_in_new_format")) {
								String t = jroot.getString("show_exit_popup_in_new_format");
								SaveDataHelper.setNewStyleExitApply(mContext, t.equals("1"));
							}						
							if (jroot.has("starter_pack_base")) {
								try {
									long t = Long.parseLong(jroot.getString("starter_pack_base"));
									// Only a positive starter_pack_base is stored. Zero or
									// negative values keep the old value.
									if(t > 0){
										try {
											SaveDataHelper.setFirstUpdateTime2(mContext, t);
										} catch (Exception e) {}
									}
								} catch (Exception e) {}
							}
							if (jroot.has("puzzles_new_show")) {
								try {
									long t = Long.parseLong(jroot.getString("puzzles_new_show"));
									if(t > 0){
										SaveDataHelper.setShowNewPopup(mContext, true);
									} else {
										SaveDataHelper.setShowNewPopup(mContext, false);
									}
								} catch (Exception e) {}
							}

							if (jroot.has("price_month_unlock")) {
								try {
									JSONArray liAll = jroot.getJSONArray("price_month_unlock");

									// One bad element stops the loop. Elements before it stay
									// stored.
									for (int i6 = 0; i6 < liAll.length(); i6++){
										JSONObject liData6 = liAll.getJSONObject(i6);
										SaveDataHelper.setMonthUnlockPrise(mContext, Long.parseLong(liData6.getString("price")), Integer.parseInt(liData6.getString("type_puzzle")));			
									}
								} catch (Exception e) {}
							}

							if (jroot.has("xp_for_puzzle_solving")) {
								try {
									JSONArray liAll = jroot.getJSONArray("xp_for_puzzle_solving");

									for (int i6 = 0; i6 < liAll.length(); i6++){
										JSONObject liData6 = liAll.getJSONObject(i6);

										// "price" is preferred. "xp" is read only when "price" is
										// absent.
										int val = 0;
										if(liData6.has("price")){
											val = Integer.parseInt(liData6.getString("price"));
										} else {
											val = Integer.parseInt(liData6.getString("xp"));
										}
										int type = Integer.parseInt(liData6.getString("type_puzzle"));
										// Types 1, 2 and 3 map to daily, pro and premium. Other
										// types are ignored.
										if(type == 1){
											SaveDataHelper.setPuzzleXpDaily(val, mContext);
										}
										if(type == 2){
											SaveDataHelper.setPuzzleXpPro(val, mContext);
										}
										if(type == 3){
											SaveDataHelper.setPuzzleXpPremium(val, mContext);
										}												
									}
								} catch (Exception e) {}
							}

							if (jroot.has("level_puzzles_unlock")) {
								try {
									JSONArray liAll = jroot.getJSONArray("level_puzzles_unlock");

									for (int i6 = 0; i6 < liAll.length(); i6++){
										JSONObject liData6 = liAll.getJSONObject(i6);										
										int val = Integer.parseInt(liData6.getString("level"));										
										int type = Integer.parseInt(liData6.getString("type_puzzle"));
										// Only types 2 and 3 have unlock levels; type 1 is
										// ignored.
										if(type == 2){
											SaveDataHelper.setLevelUnlockPro(val, mContext);
										}
										if(type == 3){
											SaveDataHelper.setLevelUnlockPremium(val, mContext);
										}
									}
								} catch (Exception e) {}
							}

							if (jroot.has("cal_month_unlock")) {
								try {
									JSONObject liAll = jroot.getJSONObject("cal_month_unlock");
									// All three arrays must exist. If one is missing, no count or
									// month is written.
									JSONArray json1 = liAll.getJSONArray("1");
									JSONArray json2 = liAll.getJSONArray("2");
									JSONArray json3 = liAll.getJSONArray("3");

									// Counts are written before the months, which are stored by
									// their 0-based position.
									SaveDataHelper.setUnlockedMonthCount2(mContext, json1.length(), 1);
									SaveDataHelper.setUnlockedMonthCount2(mContext, json2.length(), 2);
									SaveDataHelper.setUnlockedMonthCount2(mContext, json3.length(), 3);
									if(json1.length() > 0){
										for (int i6 = 0; i6 < json1.length(); i6++){
											JSONObject liData6 = json1.getJSONObject(i6);
											SaveDataHelper.setUnlockedMonth(mContext, i6, liData6.getString("month"), 1);
										}
									}
									if(json2.length() > 0){
										for (int i6 = 0; i6 < json2.length(); i6++){
											JSONObject liData6 = json2.getJSONObject(i6);
											SaveDataHelper.setUnlockedMonth(mContext, i6, liData6.getString("month"), 2);
										}
									}
									if(json3.length() > 0){
										for (int i6 = 0; i6 < json3.length(); i6++){
											JSONObject liData6 = json3.getJSONObject(i6);
											SaveDataHelper.setUnlockedMonth(mContext, i6, liData6.getString("month"), 3);
										}
									}
								} catch (Exception e) {}
							}
							if (jroot.has("show_reenter")) {
								try {
									boolean re = jroot.getString("show_reenter").equals("1");
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasShowReenter(mContext, re);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("noads_real")) {								
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads_real"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAdsReal(mContext, noads);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("noads")) {						
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAds(mContext, noads);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("show_inter")) {
								try {
									boolean showInter = Boolean.parseBoolean(jroot.getString("show_inter"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setShowInter(mContext, showInter);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("count_sets")) {
								
							}
							if (jroot.has("pro_locked")) {								
								try {
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("pro_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPro(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("prem_locked")) {								
								try {
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("prem_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPremium(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("chelp")) {
								try {
									boolean chelp = Boolean.parseBoolean(jroot.getString("chelp"));
									if ((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_"))) {
										SaveDataHelper.setWasCHelp2(mContext, chelp);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("help")) {
								try {
									boolean help = Boolean.parseBoolean(jroot.getString("help"));
									if ((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_"))) {
										SaveDataHelper.setWasHelp2(mContext, help);
									}
								} catch (Exception e) {}
							}						

							if (jroot.has("free_bonus")) {
								try {
									JSONObject liAll = jroot.getJSONObject("free_bonus");

									int liAllCount4 = Integer.parseInt((liAll.getString("1")));
									int liAllCount5 = Integer.parseInt((liAll.getString("2")));
									int liAllCount6 = Integer.parseInt((liAll.getString("3")));						

									SaveDataHelper.setBonusPrice1(mContext, liAllCount4);
									SaveDataHelper.setBonusPrice2(mContext, liAllCount5);
									SaveDataHelper.setBonusPrice3(mContext, liAllCount6);
								} catch (Exception e) {}
							}

							// Needs at least four entries, in the order delay, between, stop,
							// flag. There is no local try, so a short array abandons the rest of
							// this block.
							if (jroot.has("pro_settings")) {
								JSONArray liAll = jroot.getJSONArray("pro_settings");
								// DELAY
								JSONObject liData = liAll.getJSONObject(0);									
								float count = Float.parseFloat(liData.getString("value"));

								// BETWEEN
								JSONObject liData1 = liAll.getJSONObject(1);								
								float count1 = Float.parseFloat(liData1.getString("value"));

								// STOP
								JSONObject liData2 = liAll.getJSONObject(2);								
								float count2 = Float.parseFloat(liData2.getString("value"));

								// BOOLEAN
								JSONObject liData3 = liAll.getJSONObject(3);								
								int count3 = Integer.parseInt(liData3.getString("value"));

								// A zero delay is stored as 0.00004 and a zero stop as 0.00001, so
								// neither is ever saved as 0.
								if(count == 0){
									count = 0.00004f;
								}
								if(count2 == 0){
									count2 = 0.00001f;
								}

								SaveDataHelper.setProDelay(count, mContext);
								SaveDataHelper.setProBetween(count1, mContext);
								SaveDataHelper.setProStop(count2, mContext);
								// The stop value also goes to index -1, ahead of the per-step
								// entries 0..n-1 written below.
								SaveDataHelper.setProUnlockHours(count2, -1, mContext);
								
								// Only a value of exactly 1 sets the flag.
								SaveDataHelper.setProBoolean(((count3 == 1) ? true : false), mContext);
							}

							if (jroot.has("pro_unlock_puzzle")) {
								JSONArray liAll = jroot.getJSONArray("pro_unlock_puzzle");

								// A bad element abandons the loop. The repeat count is then not
								// updated, though earlier steps are already stored.
								for (int i5 = 0; i5 < liAll.length(); i5++){
									JSONObject liData5 = liAll.getJSONObject(i5);									
									float count11 = Float.parseFloat(liData5.getString("hours"));
									long t1 = Long.parseLong(liData5.getString("coins"));
									long t2 = Long.parseLong(liData5.getString("count_puzzle"));

									SaveDataHelper.setProUnlockHours(count11, i5, mContext);
									SaveDataHelper.setProUnlockCoins(t1, i5, mContext);										
									SaveDataHelper.setProUnlockPuzzles(t2, i5, mContext);
								}
								// The repeat count is written only after every step has been
								// stored.
								SaveDataHelper.setProUnlockRepeats(liAll.length(), mContext);
							}
						} catch (Exception e) {}									

						// Elements 0 to 6 must exist as objects, or getJSONObject throws and the
						// task returns null.
						JSONObject liDet1 = liDets.getJSONObject(0);
						JSONObject liDet2 = liDets.getJSONObject(1);
						liDets.getJSONObject(2);
						liDets.getJSONObject(3);
						liDets.getJSONObject(4);
						JSONObject liDet6 = liDets.getJSONObject(5);
						JSONObject liDet7 = liDets.getJSONObject(6);
						JSONObject liDet8 = null;
						JSONObject liDet9 = null;
						// Elements 7 and 8 are optional. If only 7 exists, liDet8 is set and
						// liDet9 stays null.
						try {
							liDet8 = liDets.getJSONObject(7);
							liDet9 = liDets.getJSONObject(8);
						} catch (Exception e) {

						}
						// "getPrices" is required. Without it nothing below, including savePrices,
						// runs.
						JSONObject prices = jroot.getJSONObject("getPrices");


						if (liDet1 != null) {
							int cRate1 = Integer.parseInt(liDet1.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet1.getString("between"));	
							if(liDet1.has("active")) {
								boolean active = liDet1.getString("active").equals("1");	
								SaveDataHelper.setPopupRateActive(mContext, active);
							}
							SaveDataHelper.setPopupRateDelay(mContext, cRate1);
							SaveDataHelper.setPopupRateBetween(mContext, cRate2);
						}
						if (liDet2 != null) {
							int cRate1 = Integer.parseInt(liDet2.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet2.getString("between"));

							if(liDet2.has("each_session")) {
								boolean bool = liDet2.getString("each_session").equals("1");
								SaveDataHelper.setPopupInviteEach(mContext, bool);
							}										
							if(liDet2.has("active")) {
								boolean active = liDet2.getString("active").equals("1");	
								SaveDataHelper.setPopupInviteActive(mContext, active);
							}										

							SaveDataHelper.setPopupInviteDelay(mContext, cRate1);
							SaveDataHelper.setPopupInviteBetween(mContext, cRate2);
						}
						if (liDet6 != null) {
							// The dates are parsed as int, then widened. A value beyond the int
							// range throws.
							long cRate1 = Integer.parseInt(liDet6.getString("date_start"));
							long cRate2 = Integer.parseInt(liDet6.getString("date_end"));	

							// The end is stored first. The start is then replaced only when the
							// stored end and start differ: a stored start of 100 with a new end of
							// 100 keeps the start at 100.
							SaveDataHelper.setPopup2xEnd(mContext, cRate2);

							if(liDet6.has("active")) {
								boolean active = liDet6.getString("active").equals("1");

								SaveDataHelper.setPopup2xActive(mContext, active);
							}

							if(SaveDataHelper.getPopup2xEnd(mContext) != SaveDataHelper.getPopup2xStart(mContext)){
								SaveDataHelper.setPopup2xStart(mContext, cRate1);
							}
						}
						if (liDet7 != null) {
							int cRate1 = Integer.parseInt(liDet7.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet7.getString("between"));

							if(liDet7.has("active")) {
								boolean active = liDet7.getString("active").equals("1");

								SaveDataHelper.setPopupShareActive(mContext, active);
							}

							SaveDataHelper.setPopupShareDelay(mContext, cRate1);
							SaveDataHelper.setPopupShareBetween(mContext, cRate2);
						}
						if (liDet8 != null) {
							int cRate1 = Integer.parseInt(liDet8.getString("first_dalay"));
							// Starter and promo entries carry "duration" where the others carry
							// "between".
							int cRate2 = Integer.parseInt(liDet8.getString("duration"));

							if(liDet8.has("active")) {
								boolean active = liDet8.getString("active").equals("1");

								SaveDataHelper.setPopupStarterActive(mContext, active);
							}

							SaveDataHelper.setPopupStarterDelay(mContext, cRate1);
							SaveDataHelper.setPopupStarterDuration(mContext, cRate2);
						}
						if (liDet9 != null) {
							int cRate1 = Integer.parseInt(liDet9.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet9.getString("duration"));

							if(liDet9.has("active")) {
								boolean active = liDet9.getString("active").equals("1");

								SaveDataHelper.setPopupPromoActive(mContext, active);
							}

							SaveDataHelper.setPopupPromoDelay(mContext, cRate1);
							SaveDataHelper.setPopupPromoDuration(mContext, cRate2);
						}


						// Prices are applied last, only after every popup entry has parsed.
						savePrices(prices);

					}
				}
				// The response is returned on every normal path, including retry and
				// unchanged-hash exits.
				return s;
			} catch (Exception e) {
				// Any uncaught failure is logged and reported to the caller as null.
				ALog.print("!!! saveCrossStatus Back ERROR " + e.getMessage(), 1);
				return null;
			}
		}
	}	
}
