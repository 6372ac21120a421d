package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.cyvitia.crossword.data.DoubleTime;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;

import java.net.URLEncoder;
import org.json.JSONObject;

/*
 * Sends user, token, friend and payment data to the server
 * through background tasks.
 */
public class RequestsHelper {
	private Context mContext;
	private CallbackFromPrepearingImages callbackFbRegistred;
	
	/**
	 * Posts through postJsonToUrlV4. params are {url, JSON body, user id}.
	 */
	class ServerPostNewUserTaskV4 extends AsyncTask<String, Void, Integer > {

		Context mContext;

		public ServerPostNewUserTaskV4(Context context) {
			this.mContext = context;
		}

		@Override
		protected Integer doInBackground(String... params) {	
			try 
			{									
				PostRequest postReq = new PostRequest(mContext);
				
				// On an exception clearDb is skipped and the result is -1.
				int result = postReq.postJsonToUrlV4(params[0], params[1], params[2]);				
				
				postReq.clearDb();
				return result;
			}
			catch (Exception e) {
				return -1;
			}

		}

		protected void onPostExecute(final Integer feed) {
				try
				{
					switch (feed) {
					case -1:

						break;
					case 1:

						break;

					}
				}
				catch (Exception e) {

				}
		}
	}
	
	/**
	 * Posts through postJsonToUrl. params are {url, JSON body, user id}; the result is that call's
	 * int, or -1 on any exception.
	 */
	class ServerPostNewUserTask extends AsyncTask<String, Void, Integer > {

		Context mContext;

		public ServerPostNewUserTask(Context context) {
			this.mContext = context;
		}

		@Override
		protected Integer doInBackground(String... params) {	
			try 
			{									
				PostRequest postReq = new PostRequest(mContext);
				
				int result = postReq.postJsonToUrl(params[0], params[1], params[2]);				
				
				postReq.clearDb();
				return result;
			}
			catch (Exception e) {
				return -1;
			}

		}

		protected void onPostExecute(final Integer feed) {
				try
				{
					switch (feed) {
					case -1:

						break;
					case 1:

						break;

					}
				}
				catch (Exception e) {

				}
		}
	}
	
	/**
	 * params[0] is the JSON body. Returns the DoubleTime from the post, or null on any exception.
	 */
	class ServerPostTokenTask extends AsyncTask<String, Void, DoubleTime  > {

		Context mContext;
		CallbackFromUserUpdated callbackCoinsT;

		public ServerPostTokenTask(Context context, CallbackFromUserUpdated callbackCoinsAddedT) {
			this.mContext = context;
			// A null callback leaves the field null; the post receives it as is.
			if (callbackCoinsAddedT!=null)
			{
				this.callbackCoinsT = callbackCoinsAddedT;
			}
		}

		@Override
		protected DoubleTime doInBackground(String... params) {	
			try 
			{									
				PostRequest postReq = new PostRequest(mContext);
				DoubleTime average = postReq.postJsonToUrlForWeeklyAverageV4("https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/account/oauth2",
						params[0],
				        callbackCoinsT);
				
				postReq.clearDb();
				return average;
			}
			catch (Exception e) {
				return null;
			}

		}

		protected void onPostExecute(final DoubleTime feed) {
				try
				{
					
				}
				catch (Exception e) {

				}
		}
	}
	
	/**
	 * params are {JSON body, user id}. Returns null on any exception.
	 */
	class ServerPostStaticTokenTask extends AsyncTask<String, Void, DoubleTime > {

		Context mContext;
		CallbackFromUserUpdated callbackCoinsS;

		public ServerPostStaticTokenTask(Context context, CallbackFromUserUpdated callbackCoinsAddedS) {
			this.mContext = context;
			if (callbackCoinsAddedS!=null)
			{
				this.callbackCoinsS = callbackCoinsAddedS;
			}
		}

		@Override
		protected DoubleTime doInBackground(String... params) {	
			try 
			{									
				PostRequest postReq = new PostRequest(mContext);
				
				DoubleTime average = postReq.postJsonToUrlForTokenV4("https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/account/token", params[0], params[1], callbackCoinsS);
				postReq.clearDb();
				return average;
			}
			catch (Exception e) {
				return null;
			}

		}

		protected void onPostExecute(final DoubleTime feed) {
				try
				{
					
				}
				catch (Exception e) {
				}
		}
	}
	
	public void postSpendTimeFree(String crossword_date, String type_puzzle) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTimeFree", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			long timeNow = System.currentTimeMillis();
			jsonSendData.put("method", "additionalTimeFree");
			
			// The user id is read when the runnable fires 400 ms later, not at call time.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	// THREAD_POOL_EXECUTOR runs tasks in parallel, so posts sent close together
			    	// may reach the server in any order.
			    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/stats/time_free", jsonSendData.toString(), "" + Utils.getUserId(mContext)});
			    }
			}, 400);
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTimeFree error "+e.getMessage());
		}
	}
	
	public void postSpendTime(int AdditionalTimeAmountInt, String crossword_date, String type_puzzle) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTime", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			jsonSendData.put("amount", "" + AdditionalTimeAmountInt);
			
			long timeNow = System.currentTimeMillis();
			
			jsonSendData.put("method", "paidAdditionalTime");
			
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/pay/time", jsonSendData.toString(), "" + Utils.getUserId(mContext)});
			    }
			}, 400);
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTime error "+e.getMessage());
		}
	}
	
	public void postSpendTimeFree2(String crossword_date, String type_puzzle, String user_id) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTimeFree2", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			long timeNow = System.currentTimeMillis();
			jsonSendData.put("method", "additionalTimeFree");
			
	    	// Posts at once with the caller's user_id, with no delay and no id lookup.
	    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/stats/time_free", jsonSendData.toString(), "" + user_id});
			
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTimeFree error "+e.getMessage());
		}
	}
	
	public void postSpendTime2(int AdditionalTimeAmountInt, String crossword_date, String type_puzzle, String user_id) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTime2", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			jsonSendData.put("amount", "" + AdditionalTimeAmountInt);
			long timeNow = System.currentTimeMillis();
			jsonSendData.put("method", "paidAdditionalTime");
			
	    	// Same as postSpendTime but immediate and with the caller's user_id.
	    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/pay/time", jsonSendData.toString(), "" + user_id});
			
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTime error "+e.getMessage());
		}
	}
	
	public void postUnlockFromOffer(String crossword_date, String cross_type)
	{		
		if (Const.IS_SPEED_TEST2)ALog.print("Request postUnlockFromOffer", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			// Uses the FB user id when it is >= 0 and the profile is not "default_user_new_new";
			// otherwise the guest id.
			jsonSendData.put("user_id", (SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
			try
			{
				// Integer division truncates the shifted millisecond value to whole seconds. If
				// crossword_date is not a number, cross_date is left out and the post still goes.
				jsonSendData.put("cross_date", "" + (Long.parseLong(crossword_date)+Const.DIFF_TIME_3)/1000);
			}
			catch (Exception e2)
			{				
			}	
			
			jsonSendData.put("type_puzzle", cross_type);
			jsonSendData.put("method", "unlockFromOffer");
			
			new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/puzzles/unlock/offer", jsonSendData.toString(), "" + Utils.getUserId(mContext)});
		
		}
		catch (Exception e)
		{	
			
		}
	}
	
	public void postSpendCoins(String AmountCoins, String crossword_date, String user_id, String type_puzzle, int missingCellsNumber, int missingCoinsNumber)
	{		
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendCoins", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("amount", "" + AmountCoins);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			jsonSendData.put("method", "openPaidUserCross");
			
			// Both counts are sent as strings, like the other fields.
			jsonSendData.put("debug_missed_num", "" + missingCellsNumber);
			jsonSendData.put("debug_missed_size", "" + missingCoinsNumber);			
						
	    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/pay/puzzle", jsonSendData.toString(), "" + user_id});
        }
		catch (Exception e)
		{	
			
		}
	}
	
	public void postNewFbEmail(String email, String fbid)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postNewFbEmail", 330);
		try
		{
			// Only acts for the profile currently stored; any other fbid is ignored.
			if (!SaveDataHelper.getProfileID(mContext).equals(fbid))
			{
				return;
			}
			
			// Marked as set before the length check, so a null or short email still sets the flag.
			SaveDataHelper.setFBEmailWasSet(mContext, fbid);
			
			if (email!=null && email.length()>=5)
			{
				final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
									
				JSONObject jsonSendData = new JSONObject();
				
				jsonSendData.put("user_id", userId);
				jsonSendData.put("full_name", SaveDataHelper.getFBName(mContext));
				jsonSendData.put("fb_id", "" + fbid);
				jsonSendData.put("email", "" + email);
				
				SaveDataHelper.setFBEmail(mContext, fbid, email);
							
				jsonSendData.put("method", "saveUserEmail");
				
				// Sends only when the chosen id is the FB id; for a guest the email is stored
				// locally but not posted.
				if (userId.equals("" + SaveDataHelper.getFbUserId(mContext))) 
				{
					final JSONObject jsonSendDataF = jsonSendData;
					// Runs on the main thread after 1.8 s; the task itself still runs on the pool.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
					    @Override
					    public void run(){
					    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/common/email", jsonSendDataF.toString(), "" + userId});
					    }
					}, 1800);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public void postGmail(String email, String fb_id)
	{
		try
		{
			if (email!=null && email.length()>=5)
			{
				final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
									
				JSONObject jsonSendData = new JSONObject();
				
				jsonSendData.put("full_name", SaveDataHelper.getFBName(mContext));
				jsonSendData.put("fb_id", "" + fb_id);
				jsonSendData.put("gmail", "" + email);
									
				jsonSendData.put("method", "saveUserEmail");
				
				// Sent only for an FB user. This body has no user_id; the id goes only as the
				// third task parameter.
				if (userId.equals("" + SaveDataHelper.getFbUserId(mContext))) 
				{
					new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/common/email", jsonSendData.toString(), "" + userId});
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public void postNewFbName(String fbName)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postNewFbName", 330);
		try
		{
			ALog.print("!!! postNewFbName 1 "+fbName+" "+SaveDataHelper.getFBName(mContext), 387);
			// Returns unless fbName matches the stored name, so the name must be saved before this
			// call.
			if (!fbName.equals(SaveDataHelper.getFBName(mContext)))
			{
				return;
			}
			
			String realFbId = SaveDataHelper.getProfileID(mContext);
			ALog.print("!!! postNewFbName 2 "+realFbId, 387);
			
			if (realFbId.equals("default_user_new_new")) return;
			
			// Marked as set before the empty-name check, so an empty name still sets the flag.
			SaveDataHelper.setFBNameWasSet(mContext, "" + SaveDataHelper.getFbUserId(mContext));
			ALog.print("!!! postNewFbName 3 "+fbName, 387);
			if (fbName.length()<1) return;
			
			final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
									
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("full_name", "" + fbName);						
			jsonSendData.put("method", "updateFbUser");
			final JSONObject jsonSendDataF = jsonSendData;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	ALog.print("!!! postNewFbName 4 https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/account/fbuser", 387);
			    	// Uses the V4 post, unlike the other account posts.
			    	new ServerPostNewUserTaskV4(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/account/fbuser", jsonSendDataF.toString(), userId});
			    }
			}, 300);
					    	
		}
		catch (Exception e)
		{
		}
	}
	
	public void postFbFriendsCount()
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postFbFriendsCount", 330);
		try
		{
			long lastRequest = SaveDataHelper.getLastRequestTime(mContext, "saveUserFriends");
			
			if (SaveDataHelper.getRealProfileID(mContext).equals("default_user_new_new"))
			{
				return;
			}
			
			// Skips when the previous send was under 1 s ago. Example: last = 5000 skips at 5600
			// and passes at 6000. A last time in the future does not block.
			if ((lastRequest + 1000l) > System.currentTimeMillis() && lastRequest < System.currentTimeMillis())
			{
				return;
			}			
			else
			{
				SaveDataHelper.setLastRequestTime(mContext, System.currentTimeMillis(), "saveUserFriends");
			}
			
			// Both friend lists are marked stale before the counts are sent.
			SaveDataHelper.setInvitableFriendsUpdated(mContext, false);
			SaveDataHelper.setPlayingFriendsUpdated(mContext, false);
			
			final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
			JSONObject jsonSendData = new JSONObject();
			
			jsonSendData.put("friends_in_game", SaveDataHelper.getPlayingFriendsCount(mContext));
			// total_friends is invitable plus playing, e.g. 12 + 3 = 15.
			jsonSendData.put("total_friends", SaveDataHelper.getInvitableFriendsCount(mContext) + SaveDataHelper.getPlayingFriendsCount(mContext));		
			jsonSendData.put("method", "saveUserFriends");
			final JSONObject jsonSendDataF = jsonSendData;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/common/friends", jsonSendDataF.toString(), "" + Utils.getUserId(mContext)});
			    }
			}, 1800);
		}
		catch (Exception e)
		{
		}
	}
	
	public void postNewFbUser(CallbackFromPrepearingImages callbackFbRegistredN)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postNewFbUser", 330);
		long lastRequest = SaveDataHelper.getLastRequestTime(mContext, "postNewFbUser");
		
		if (SaveDataHelper.getRealProfileID(mContext).equals("default_user_new_new"))
		{
			return;
		}
		
		// Same 1 s throttle as the friends post. It runs outside the try, so an exception from
		// these lookups reaches the caller.
		if ((lastRequest + 1000l) > System.currentTimeMillis() && lastRequest < System.currentTimeMillis())
		{
			return;
		}			
		else
		{
			SaveDataHelper.setLastRequestTime(mContext, System.currentTimeMillis(), "postNewFbUser");
		}
				
		// Stored on the helper rather than the task, so a later call replaces the callback of an
		// earlier one.
		this.callbackFbRegistred = callbackFbRegistredN;
		try
		{
			JSONObject jsonSendData = new JSONObject();
			
			jsonSendData.put("app_id", Utils.getPlayerId(mContext) + "_" + SaveDataHelper.getFirstStartTime(mContext));
			jsonSendData.put("guest_user_id", SaveDataHelper.getGuestUserId(mContext));
			jsonSendData.put("facebook_id", SaveDataHelper.getRealProfileID(mContext));					
			jsonSendData.put("full_name", SaveDataHelper.getFBName(mContext));
			jsonSendData.put("description", SaveDataHelper.getLoginDescription(mContext));			
			jsonSendData.put("method", "registerFbUser");
			
			new ServerPostNewFBUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {jsonSendData.toString()});
		}
		catch (Exception e)
		{				
			
		}
	}
	
	public void postForToken(String user_idAddedS, String tmp_tokenAddedS)
	{
		// Same as the three-argument form with no callback, so a throttled call only returns.
		postForToken(user_idAddedS, tmp_tokenAddedS, null);
	}
	
	public void postForToken(String user_idAddedS, String tmp_tokenAddedS, CallbackFromUserUpdated callbackCoinsAddedS)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postForToken", 330);
		try
		{
			long lastRequest;
			
			Utils.getUserId(mContext);
			
			ALog.print("Request postForToken in 1 "+tmp_tokenAddedS, 330);
			// An empty token returns before any timestamp is stored, so it never starts a throttle
			// window.
			if (tmp_tokenAddedS.length()==0)
			{
				return;
			}
			ALog.print("Request postForToken in 2 ", 330);
			// The throttle key includes the token, so each distinct token has its own 10 s window.
			lastRequest = SaveDataHelper.getLastRequestUserTime(mContext, "postForToken" + tmp_tokenAddedS);							
			
			// Skips the post if the same token was sent within the last 10 s. A stored time later
			// than now does not block, so a clock moved backwards cannot lock the request out.
			// Within the window, a given callback gets getCurrentUserData instead of a new post.
			if ((lastRequest + 10000l) > System.currentTimeMillis() && lastRequest < System.currentTimeMillis())
			{
				if (callbackCoinsAddedS!=null) getCurrentUserData(callbackCoinsAddedS, false);
				return;
			}			
			else
			{							
				if (Utils.isInternet(mContext)) 
				{
					SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "postForToken" + tmp_tokenAddedS);					
				}
				else
				{ 
					// Offline: allow a retry sooner than the full 10 s window
					SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 10000 + 3000 , "postForToken" + tmp_tokenAddedS);
				}
			}
			ALog.print("Request postForToken in 3 ", 330);
			JSONObject jsonSendData = new JSONObject();
			
			JSONObject tmpJson = new JSONObject();			
			tmpJson.put("token", tmp_tokenAddedS);
			String strTmpToken = Utils.encrypt(mContext, tmpJson.toString());								
			// The encrypted text is stripped of CR, LF and spaces before URL-encoding, so it goes
			// out as one unbroken value.
			strTmpToken = strTmpToken.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "");
			strTmpToken = URLEncoder.encode(strTmpToken);
			if (strTmpToken.length()>0)
			{
				jsonSendData.put("data", strTmpToken);
			}
			else
			{
				jsonSendData.put("data", "tmp_token_error: "+tmp_tokenAddedS);
			}
			ALog.print("Request postForToken in 4 ", 330);
			jsonSendData.put("user_id", user_idAddedS);
			
			new ServerPostTokenTask(mContext, callbackCoinsAddedS).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 
					new String[] { jsonSendData.toString() });
		}
		catch (Exception e)
		{				
		}
	}
	
	/**
	 * No throttle here, unlike postForToken; every call posts.
	 */
	public void postForStaticToken(String user_idS, String app_idS, CallbackFromUserUpdated callbackCoinsAddedS)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postForStaticToken", 330);
		try
		{							
			JSONObject jsonSendData = new JSONObject();
			
			JSONObject tmpJson = new JSONObject();			
			tmpJson.put("user_id", user_idS);
			tmpJson.put("app_id", app_idS);
			
			String strTmpToken = Utils.encrypt(mContext, tmpJson.toString());								
			strTmpToken = strTmpToken.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "");
			strTmpToken = URLEncoder.encode(strTmpToken);
			if (strTmpToken.length()>0)
			{
				jsonSendData.put("data", strTmpToken);
			}
			else
			{
				jsonSendData.put("data", "tmp_token_error: "+tmpJson.toString());
			}
						
			new ServerPostStaticTokenTask(mContext, callbackCoinsAddedS).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 
					new String[] { jsonSendData.toString(), user_idS });
		}
		catch (Exception e)
		{				
		}
	}
	
	
}
