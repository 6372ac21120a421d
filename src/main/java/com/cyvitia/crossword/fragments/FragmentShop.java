/*
 * Shows the shop as a list and turns a tapped row into a video, an earn offer or a store purchase,
 * then credits coins or gems when the purchase listener reports a completed or restored purchase.
 * onCreateView stores screen metrics and calls updateBonuses, which fills the list and maps each
 * row position, together with the saved sale level or the days since install, to a product number
 * for onBuyGasButtonClicked. That method starts the purchase for the matching SKU through the
 * application's connector and posts a statistic. If the connector is missing, it shows a toast and
 * calls prepareInapps, which creates the connector and registers the listener built by
 * getListener. The listener adds the bought amount to saved data, and saveInapp records each
 * order, saves the no-ads flag for some SKUs and posts statistics and order data.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obvevia.iap.DataWrappers;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.adapters.ShopListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FragmentShop extends Fragment
{
	/**
	 * Root view inflated in onCreateView and returned to the framework; initClicks receives it
	 * through its parameter rather than reading this field.
	 */
	View view;	
	
	/**
	 * Gate checked by every list row action and again at the top of onBuyGasButtonClicked; while
	 * it is false, taps and purchase requests return at once. It starts true and is public, and
	 * nothing in this class assigns it afterwards, so any change comes from outside this class.
	 */
	public boolean mClickableShop = true;
	private ListView mList;
	/**
	 * Replaced on each updateBonuses call. saveInapp calls notifyDataSetChanged on it after saving
	 * the no-ads flag, so it relies on updateBonuses having run in onCreateView before a purchase
	 * callback arrives.
	 */
	private ShopListAdapter adapter = null;
	/**
	 * Taken from the application in onCreateView; the row handlers and onBuyGasButtonClicked use
	 * it, so they must not run before the view is created.
	 */
	private MusicHelper musicHelper;
	/**
	 * Holds the display width in pixels (widthPixels), not a diagonal; createToast derives the
	 * custom toast size from it.
	 */
	private int mScreenSize;
	/**
	 * Display height and density in dpi, recorded in onCreateView alongside the width.
	 */
	private int mScreenHeight;
	private int mScreenDpi;
	/**
	 * Created lazily by prepareInapps from getListener and then kept, so every later prepareInapps
	 * call hands the application this same listener object.
	 */
	private PurchaseServiceListener mPurchaseListener;

	/**
	 * Stores the music helper and screen metrics before building the list, because the row
	 * handlers and the error toast read them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		view = inflater.inflate(R.layout.fragment_shop, container, false);
		musicHelper = CrosswordApplication.getMusicHelper();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mScreenSize 	= metrics.widthPixels;
		mScreenHeight 	= metrics.heightPixels;
		mScreenDpi 		= metrics.densityDpi;

		// The list must be found before updateBonuses runs, which sets its adapter and click
		// listener; with these steps reversed, mList would still be null there.
		mList = (ListView) view.findViewById(R.id.shop_list_container);

		initClicks(view);
		updateBonuses();

		return view;
	}

	/**
	 * Adds nothing to the base lifecycle step; the list is built once in onCreateView and is not
	 * refreshed here.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Builds a fresh adapter, installs the row click handler that maps positions to actions, and
	 * then opens the earn offer if the host activity was started with the OPEN_OFFER extra set to
	 * "true". Calling it again replaces both the adapter and the click listener.
	 */
	private void updateBonuses()
	{
		adapter = null;
		
		// The row count and row contents come from ShopListAdapter, so the position numbers in the
		// click handler below must stay in step with that adapter's row order.
		adapter = new ShopListAdapter(getActivity(), R.layout.awards_element_view, null, 7);
		mList.setAdapter(adapter);
		// The scrolling cache is turned off for this list; notifyDataSetChanged and invalidate
		// then force the rows to be built and redrawn.
		mList.setScrollingCacheEnabled(false);
		adapter.notifyDataSetChanged();
		mList.invalidate();

		// Positions are shifted down by one before the switch, so row 0 lands on case -1 and row n
		// on case n-1. Rows 0 to 10 have actions; any later position matches no case and the tap
		// does nothing.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Read on every tap rather than cached, so a changed sale level applies from the
				// next tap. Only 2, 3, 5, 10 and 15 select discounted products in rows 3 to 6; any
				// other value, including 0, falls back to products 1 to 4.
				int sale = SaveDataHelper.getSale(getActivity());
				switch (position-1)
				{
					case -1: // daily rotating offer, chosen by days since install
						// Each case checks the gate itself instead of once before the switch, so
						// rows with no action never read it.
						if(!mClickableShop) return;
						
						// One day in milliseconds; the elapsed time is divided by it to count
						// whole days.
						long time = 86400000L;
						long mInstallServerTime = SaveDataHelper.getServerInstallDate(getActivity());
						// Current device time minus the saved correction; its difference from the
						// saved install date gives the elapsed milliseconds.
						long mFinishServerTime = System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(getActivity());
						// The cast is applied before % 4, so whole days elapsed cycle through 0 to
						// 3. Example: 9.5 days after install gives 9 whole days, 9 % 4 = 1,
						// product 56. Integer division truncates toward zero, so less than one day
						// ahead of the install date still gives step 0; a full day or more ahead
						// makes the quotient negative, Java's % keeps the sign, and no check below
						// matches, so nothing is bought.
						int mStep = (int)(0 + (mFinishServerTime-mInstallServerTime)/time)%4;
						// Step 0 buys 7, step 1 buys 56, step 2 buys 57, step 3 buys 58.
						// onBuyGasButtonClicked skips 7, 56 and 57 entirely once the no-ads flag
						// is saved, but still lets 58 through.
						if (mStep == 0)
						{
							onBuyGasButtonClicked(7);
						}
						if (mStep == 1)
						{
							onBuyGasButtonClicked(56);
						}
						if (mStep == 2)
						{
							onBuyGasButtonClicked(57);
						}
						if (mStep == 3)
						{
							onBuyGasButtonClicked(58);
						}

						break;
					case 0: // video
						if(!mClickableShop) return;
						
						// Rows 1 and 2 play the click sound themselves because they do not go
						// through onBuyGasButtonClicked, which plays it for the purchase rows.
						musicHelper.playClickNew();
						// Stores a source tag in saved data before asking MenuActivity for the
						// next video; the cast below throws if the host activity is not a
						// MenuActivity.
						SaveDataHelper.setVideoDescription("_fragment_list_item_click", getActivity());
						((MenuActivity) getActivity()).showNextVideo(false);
						break;
					case 1: // next earn
						if(!mClickableShop) return;
						
						musicHelper.playClickNew();
						((MenuActivity) getActivity()).showNextEarn(false);
						break;
					// Row 3: the sale level selects 59, 63, 40, 44 or 48, otherwise 1. Rows 4 to 6
					// use the same sale order with each product number one higher than the row
					// above; for example sale 10 gives 44, 45, 46 and 47 for rows 3 to 6.
					case 2:
						if(!mClickableShop) return;
						
						if (sale==2){
							onBuyGasButtonClicked(59);
						}else if (sale==3){
							onBuyGasButtonClicked(63);
						}else if (sale==5){
							onBuyGasButtonClicked(40);
						}else if(sale==10){
							onBuyGasButtonClicked(44);
						}else if(sale==15){
							onBuyGasButtonClicked(48);
						}else{
							onBuyGasButtonClicked(1);
						}
						break;
					// Row 4; with no recognized sale level it buys product 2, whose purchase
					// callback credits the amount saved at index 16.
					case 3:
						if(!mClickableShop) return;
						
						if (sale==2){
							onBuyGasButtonClicked(60);
						}else if (sale==3){
							onBuyGasButtonClicked(64);
						}else if (sale==5){
							onBuyGasButtonClicked(41);
						}else if(sale==10){
							onBuyGasButtonClicked(45);
						}else if(sale==15){
							onBuyGasButtonClicked(49);
						}else{
							onBuyGasButtonClicked(2);
						}
						break;
					// Row 5; the fallback product 3 is credited from index 17 in the purchase
					// callback.
					case 4:
						if(!mClickableShop) return;
						
						if (sale==2){
							onBuyGasButtonClicked(61);
						}else if (sale==3){
							onBuyGasButtonClicked(65);
						}else if (sale==5){
							onBuyGasButtonClicked(42);
						}else if(sale==10){
							onBuyGasButtonClicked(46);
						}else if(sale==15){
							onBuyGasButtonClicked(50);
						}else{
							onBuyGasButtonClicked(3);
						}
						break;
					// Row 6; the fallback product 4 is credited from index 18, and saveInapp also
					// saves the no-ads flag for it.
					case 5:
						if(!mClickableShop) return;
						
						if (sale==2){
							onBuyGasButtonClicked(62);
						}else if (sale==3){
							onBuyGasButtonClicked(66);
						}else if (sale==5){
							onBuyGasButtonClicked(43);
						}else if(sale==10){
							onBuyGasButtonClicked(47);
						}else if(sale==15){
							onBuyGasButtonClicked(51);
						}else{
							onBuyGasButtonClicked(4);
						}
						break;
					// Rows 7 and 8 ignore the sale level and always buy products 5 and 6, which
					// saveInapp also treats as setting the no-ads flag.
					case 6:
						if(!mClickableShop) return;
						
						onBuyGasButtonClicked(5);
						break;
					case 7:
						if(!mClickableShop) return;
						
						onBuyGasButtonClicked(6);
						break;
					// Rows 9 and 10 buy products 52 and 53; both save the no-ads flag in
					// saveInapp's second lookup block.
					case 8:
						if(!mClickableShop) return;
						
						onBuyGasButtonClicked(52);
						break;
					case 9:
						if(!mClickableShop) return;
						
						onBuyGasButtonClicked(53);
						break;
				}
			}
		});	

		// Runs after the list is set up, so the earn offer opens over a ready shop. Any failure
		// here, such as a host activity that is not a MenuActivity, is swallowed and the shop
		// shows without the offer.
		try
		{
			String count = getActivity().getIntent().getStringExtra(Const.OPEN_OFFER);
			// Only the exact string "true" opens the offer; a missing extra yields null and is
			// stopped by the first test.
			if(count != null && count.equals("true"))
			{
				((MenuActivity) getActivity()).showNextEarn(false);
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Wires the back button: it plays an activity sound and asks MenuActivity to switch to the
	 * HOME fragment.
	 */
	private void initClicks(View view)
	{ 
		ImageButton mBack 			= (ImageButton) view.findViewById(R.id.btn_back);

		mBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Uses the application's helper directly instead of the musicHelper field, so this
				// handler does not depend on that field being set.
				CrosswordApplication.getMusicHelper().playActivity(1);
				((MenuActivity) getActivity()).handleClickToday(FragmentsEnum.HOME);
			}
		});			
		
	}

	/**
	 * Starts the store purchase for one product number. Recognized numbers are 1 to 7, 29 to 34,
	 * 40 to 53 and 56 to 66; each matching block calls purchase with the corresponding SKU
	 * constant and then posts that SKU through RequestsHelper. Any other number, and every number
	 * while SKU_COINS_1 equals "no_data", does nothing beyond the click sound and the saved-data
	 * reads. An exception anywhere in the flow ends in createToast's connection message.
	 */
	public void onBuyGasButtonClicked(int btn_num)
	{
		// Repeated here, and not only in the list handler, because this public method can be
		// called without going through the list.
		if (!mClickableShop) return;

		try
		{
			musicHelper.playClickNew();
			Utils.getPlayerId(getActivity());

			SaveDataHelper.getFirstStartTime(getActivity());

			// While SKU_COINS_1 still equals "no_data", the whole block is skipped, with no toast
			// and no call to prepareInapps.
			if (!CrosswordApplication.SKU_COINS_1.equals("no_data"))
			{
				// Base product for row 3. The connector is checked for null on each click; if
				// present, the purchase flow starts for the current activity, otherwise the user
				// sees a retry toast and prepareInapps creates it for a later tap. The statistic
				// below is posted in both cases, so it counts requests, not completed purchases.
				if (btn_num == 1)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_1);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_1);
				}

				// Base product of row 4, reached when no recognized sale level is saved; a missing
				// connector means no purchase starts on this tap.
				if (btn_num == 2)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_2);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_2);
				}

				// Base product of row 5; the purchase callback credits coins from index 17.
				if (btn_num == 3)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_3);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_3);
				}

				// Base product of row 6; after a completed purchase, saveInapp saves the no-ads
				// flag for this SKU.
				if (btn_num == 4)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_4);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_4);
				}

				// Reached from row 7 only within this class; same purchase, fallback and statistic
				// pattern as the blocks above.
				if (btn_num == 5)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_5);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_5);
				}

				// Reached from row 8; saveInapp saves the no-ads flag after its purchase.
				if (btn_num == 6)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_6);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_6);
				}

				// Day-0 step of the rotating offer. The saved no-ads flag is checked first; once
				// it is true, the block does nothing, not even the statistic, so the tap only
				// plays the click sound.
				if (btn_num == 7)
				{
					if(!SaveDataHelper.getWasNoAds(getActivity())) {
						if (CrosswordApplication.getIapConnector() != null) {
							CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_7);
						} else {
							Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

							prepareInapps();
						}

						new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_7);
					}
				}


				// No row of this fragment's list passes 29 to 34; these blocks run only when
				// another caller invokes this public method. Their purchase callbacks add gems
				// instead of coins.
				if (btn_num == 29)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_29);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_29);
				}

				if (btn_num == 30)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_30);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_30);
				}

				if (btn_num == 31)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_31);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_31);
				}

				if (btn_num == 32)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_32);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_32);
				}

				if (btn_num == 33)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_33);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_33);
				}

				if (btn_num == 34)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_34);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_34);
				}

				// Products 40 to 43 come from rows 3 to 6 when the saved sale level is 5.
				if (btn_num == 40)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_40);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_40);
				}

				if (btn_num == 41)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_41);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_41);
				}

				if (btn_num == 42)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_42);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_42);
				}

				if (btn_num == 43)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_43);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_43);
				}

				// Products 44 to 47 come from rows 3 to 6 when the saved sale level is 10.
				if (btn_num == 44)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_44);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_44);
				}

				if (btn_num == 45)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_45);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_45);
				}

				if (btn_num == 46)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_46);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_46);
				}

				if (btn_num == 47)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_47);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_47);
				}

				// Products 48 to 51 come from rows 3 to 6 when the saved sale level is 15.
				if (btn_num == 48)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_48);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_48);
				}

				if (btn_num == 49)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_49);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_49);
				}

				if (btn_num == 50)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_50);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_50);
				}

				if (btn_num == 51)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_51);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_51);
				}

				// Products 52 and 53 come from rows 9 and 10 whatever the sale level.
				if (btn_num == 52)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_52);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_52);
				}

				if (btn_num == 53)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_53);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_53);
				}

				// Day-1 step of the rotating offer; like 7 and 57, it is skipped entirely once the
				// no-ads flag is saved.
				if (btn_num == 56)
				{
					if(!SaveDataHelper.getWasNoAds(getActivity())) {
						if (CrosswordApplication.getIapConnector() != null) {
							CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_56);
						} else {
							Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

							prepareInapps();
						}

						new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_56);
					}
				}

				// Day-2 step; it has the same no-ads check as 56.
				if (btn_num == 57)
				{
					if(!SaveDataHelper.getWasNoAds(getActivity())) {
						if (CrosswordApplication.getIapConnector() != null) {
							CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_57);
						} else {
							Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

							prepareInapps();
						}

						new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_57);
					}
				}

				// Day-3 step; unlike the other three offer products it has no no-ads check, so it
				// can still be bought after the flag is saved.
				if (btn_num == 58)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_58);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_58);
				}

				// Products 59 to 62 come from rows 3 to 6 when the saved sale level is 2.
				if (btn_num == 59)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_59);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_59);
				}

				if (btn_num == 60)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_60);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_60);
				}

				if (btn_num == 61)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_61);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_61);
				}

				if (btn_num == 62)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_62);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_62);
				}

				// Products 63 to 66 come from rows 3 to 6 when the saved sale level is 3.
				if (btn_num == 63)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_63);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_63);
				}

				if (btn_num == 64)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_64);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_64);
				}

				if (btn_num == 65)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_65);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_65);
				}

				if (btn_num == 66)
				{
					if (CrosswordApplication.getIapConnector() != null) {
						CrosswordApplication.getIapConnector().purchase(getActivity(), CrosswordApplication.SKU_COINS_66);
					} else {
						Toast.makeText(getActivity(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();

						prepareInapps();
					}

					new RequestsHelper(getActivity()).postInappStat(CrosswordApplication.SKU_COINS_66);
				}
			}
		}
		catch (Exception e)
		{
			// Any exception from the connector, the helpers or the casts lands here; the custom
			// toast is sized from the stored screen width.
			createToast(mScreenSize, "Problem in connection with Google Play ");
		}
	}

	/**
	 * Builds a toast with a custom view: a transparent RelativeLayout holding a stretched
	 * background image with the centred text on top. Both children get width * 20 / 23 by width /
	 * 6 in integer pixels; for a 1080-pixel-wide screen that is 939 by 180. The parameter shadows
	 * the field of the same name, and the only caller passes that field.
	 */
	private void createToast(int mScreenSize, String text)
	{

		RelativeLayout layout_toast_s_main 		= new RelativeLayout(getActivity());
		layout_toast_s_main.setBackgroundColor(Color.TRANSPARENT);
		final TextView toast_textview 			= new TextView(getActivity());
		toast_textview.setTextColor(getResources().getColor(R.color.colorBase));
		toast_textview.setTypeface(FontCreateHelper.get(getActivity(), "Lato-Bold"));
		// Base text size divided by 65; setTextSize with a single argument treats the value as
		// scaled pixels.
		toast_textview.setTextSize(CrosswordApplication.getBaseTextSize()/65);
		toast_textview.setGravity(Gravity.CENTER);

		toast_textview.setText(text);

		final ImageView toast_background 		= new ImageView(getActivity());
		try
		{
			toast_background.setImageResource(R.drawable.toast_bg_v2);
			toast_background.setScaleType(ImageView.ScaleType.FIT_XY);

			// One params object is set on both the image and the container, so both take the same
			// box; LinearLayout params are accepted wherever ViewGroup.LayoutParams is expected.
			LinearLayout.LayoutParams params 		= new LinearLayout.LayoutParams(mScreenSize*20/23, mScreenSize/6);

			toast_background.setLayoutParams(params);
			layout_toast_s_main.setLayoutParams(params);

			// Order of addView sets drawing order: the text view, added second, is drawn above the
			// background.
			layout_toast_s_main.addView(toast_background);
			layout_toast_s_main.addView(toast_textview);
		}
		catch(Exception e){}

		try
		{
			// addView gave the text view default layout params, which are resized here to match
			// the background. If the block above failed before addView, getLayoutParams returns
			// null, the exception is swallowed, and the text keeps its default size.
			ViewGroup.LayoutParams textViewParams 	= toast_textview.getLayoutParams();
			textViewParams.height 					= mScreenSize/6;
			textViewParams.width 					= mScreenSize*20/23;
			toast_textview.setLayoutParams(textViewParams);
		}
		catch(Exception e){}

		// A Toast with a custom view is shown at the screen centre with no offset; no duration is
		// set, so the Toast default applies.
		Toast toast_savings = new Toast(getActivity());
		toast_savings.setView(layout_toast_s_main);
		toast_savings.setGravity(Gravity.CENTER, 0, 0);
		toast_savings.show();
	}

	/**
	 * Called from onBuyGasButtonClicked only when the connector is null at click time. It asks the
	 * application to create the connector for this activity, writes a debug log line, and
	 * registers this fragment's purchase listener so that later purchases are credited here.
	 */
	private void prepareInapps()
	{
		CrosswordApplication.initIapConnector(getActivity());

		ALog.print("!!! prepareInapps shop ", 12);

		// The listener is created once per fragment instance, so a second call passes the same
		// object to addPurchaseListener instead of a new one.
		if(mPurchaseListener == null) mPurchaseListener = getListener();
		CrosswordApplication.addPurchaseListener(mPurchaseListener);
	}

	/**
	 * Returns a new anonymous listener on each call; prepareInapps calls it at most once per
	 * fragment because it keeps the result.
	 */
	private PurchaseServiceListener getListener()
	{
		return new PurchaseServiceListener()
		{
			// Compares the purchased SKU with every SKU constant in turn. Each match calls
			// saveInapp with its index and then adds the saved amount for that index to the coin
			// total; 29 to 34 add to gems instead. The checks are independent ifs, so every
			// matching branch runs. The profile refresh at the end runs whether or not anything
			// matched.
			@Override
			public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchase) {
				// If SKUs are still "no_data", updateSkyies is asked to load them; the separate
				// test below reads the constant again, so the purchase is still matched in this
				// same call if that load has already replaced the value.
				if (CrosswordApplication.SKU_COINS_1.equals("no_data")) {
					CrosswordApplication.updateSkyies(getActivity());
				}

				if (!CrosswordApplication.SKU_COINS_1.equals("no_data")) {
					// SKU_COINS_1 is recorded and credited with index 15, and the offset continues
					// up to SKU_COINS_6 at 20; SKU_COINS_7 uses 14, and every other SKU uses its
					// own number. Example: 300 saved coins and an amount of 100 at index 15 give a
					// new total of 400.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_1)) {
						// The data string reads "time:<purchase time>, type:consumable,
						// purchaseState:<state>"; component10 is passed as saveInapp's
						// purchaseToken argument.
						saveInapp(15, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						// saveInapp runs outside this try, so an exception there leaves the
						// callback before any coins are added. An exception while reading or
						// writing coins is swallowed, and the order stays recorded but the coins
						// are not added.
						try {
							// The total is read fresh from saved data on each callback, so two
							// purchases handled in turn both add their amount; setCoinsCountInapp
							// also receives the SKU.
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 15),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_2 uses index 16; it is bought from row 4 when no sale level
					// matches.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_2)) {
						saveInapp(16, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 16),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_3 uses index 17; it is bought from row 5 when no sale level
					// matches.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_3)) {
						saveInapp(17, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 17),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_4 uses index 18; saveInapp also saves the no-ads flag and
					// refreshes the list for this SKU.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_4)) {
						saveInapp(18, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 18),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_5 uses index 19; it also sets the no-ads flag in saveInapp.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_5)) {
						saveInapp(19, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 19),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_6 uses index 20; it also sets the no-ads flag in saveInapp.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_6)) {
						saveInapp(20, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 20),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_7 breaks the offset pattern and uses index 14, the same index
					// saveInapp reads its price string from.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_7)) {
						saveInapp(14, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 14),
									getActivity());
						} catch (Exception e) {
						}
					}

					// SKU_COINS_29 to 34 raise the gem count through setGemsCount, which takes no
					// SKU argument; their indexes equal their SKU numbers.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_29)) {
						saveInapp(29, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setGemsCount(SaveDataHelper
											.getGemsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 29),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_30)) {
						saveInapp(30, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setGemsCount(SaveDataHelper
											.getGemsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 30),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_31)) {
						saveInapp(31, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setGemsCount(SaveDataHelper
											.getGemsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 31),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_32)) {
						saveInapp(32, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setGemsCount(SaveDataHelper
											.getGemsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 32),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_33)) {
						saveInapp(33, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setGemsCount(SaveDataHelper
											.getGemsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 33),
									getActivity());
						} catch (Exception e) {
						}
					}

					// SKU_COINS_34 also sets the no-ads flag inside saveInapp's second lookup
					// block.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_34)) {
						saveInapp(34, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setGemsCount(SaveDataHelper
											.getGemsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 34),
									getActivity());
						} catch (Exception e) {
						}
					}

					// From here on, each index equals its SKU number and coins are credited; 40 to
					// 51 are the sale-level variants of rows 3 to 6.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_40)) {
						saveInapp(40, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 40),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_41)) {
						saveInapp(41, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 41),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_42)) {
						saveInapp(42, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 42),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_43)) {
						saveInapp(43, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 43),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_44)) {
						saveInapp(44, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 44),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_45)) {
						saveInapp(45, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 45),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_46)) {
						saveInapp(46, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 46),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_47)) {
						saveInapp(47, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 47),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_48)) {
						saveInapp(48, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 48),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_49)) {
						saveInapp(49, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 49),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_50)) {
						saveInapp(50, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 50),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_51)) {
						saveInapp(51, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 51),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_52 and 53, bought from rows 9 and 10, also set the no-ads flag in
					// saveInapp.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_52)) {
						saveInapp(52, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 52),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_53)) {
						saveInapp(53, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 53),
									getActivity());
						} catch (Exception e) {
						}
					}

					// SKU_COINS_56 to 58 are the rotating daily offer products; 56 and 57 set the
					// no-ads flag in saveInapp, and 58 does not.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_56)) {
						saveInapp(56, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 56),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_57)) {
						saveInapp(57, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 57),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_58)) {
						saveInapp(58, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 58),
									getActivity());
						} catch (Exception e) {
						}
					}
					// SKU_COINS_59 and 60 use the plain data string; from 61 on, the string gains
					// a suffix.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_59)) {
						saveInapp(59, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 59),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_60)) {
						saveInapp(60, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 60),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_61)) {
						// Unlike the blocks above, this data string ends with ", from_game:true";
						// 62 to 66 use the same suffix.
						saveInapp(61, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 61),
									getActivity());
						} catch (Exception e) {
						}

					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_62)) {
						saveInapp(62, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 62),
									getActivity());
						} catch (Exception e) {
						}

					}
					// SKU_COINS_63 to 66 are the sale-level-3 variants of rows 3 to 6.
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_63)) {
						saveInapp(63, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 63),
									getActivity());
						} catch (Exception e) {
						}
					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_64)) {
						saveInapp(64, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 64),
									getActivity());
						} catch (Exception e) {
						}

					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_65)) {
						saveInapp(65, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 65),
									getActivity());
						} catch (Exception e) {
						}

					}
					if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_66)) {
						saveInapp(66, purchase.getOrderId(), "time:"
								+ purchase.getPurchaseTime() + ", type:"
								+ "consumable" + ", purchaseState:"
								+ purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
						try {
							SaveDataHelper.setCoinsCountInapp(
									purchase.getSku(),
									SaveDataHelper.getCoinsCount(getActivity())
											+ SaveDataHelper
											.getInappsPrice(
													getActivity(), 66),
									getActivity());
						} catch (Exception e) {
						}

					}

				}
				((MenuActivity) getActivity()).notifyProfile();
			}

			// Restored purchases take the same path as new ones, so a restore also calls saveInapp
			// and adds coins or gems again.
			@Override
			public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
				onProductPurchased(purchaseInfo);
			}

			// This listener ignores price map updates.
			@Override
			public void onPricesUpdated(@NotNull Map iapKeyPrices) {

			}
		};

	}

	/**
	 * Records one order. Only order ids that contain "GPA" post statistics: events 2 and 3 the
	 * first time a purchase is seen, guarded by the saved was-inapp flag, event 4 every time, and
	 * then an event map with price, payment type, index, SKU and currency. Some SKUs also save the
	 * no-ads flag and refresh the list. The order itself is posted through RequestsHelper in every
	 * case that gets past the first price lookup.
	 */
	private void saveInapp(int inappid, String orderId, String data,
						   String sku, String paymentState, String purchaseToken, String originalJson, String signature) {
		// An orderId without "GPA" skips all statistics and flags, including the no-ads flag for
		// SKUs that would set it, and goes straight to postInapp below; a null orderId throws
		// here.
		if (orderId.contains("GPA")) {
			// The flag is saved before posting, so events 2 and 3 are not posted again on later
			// purchases even if this post fails.
			if (SaveDataHelper.getWasInapp(getActivity()) == false) {
				SaveDataHelper.setWasInapp(getActivity());
				Utils.postStatistic(getActivity(), 2, null);
				Utils.postStatistic(getActivity(), 3, null);

			}
			Utils.postStatistic(getActivity(), 4, null);
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// Starts from the price string at index 15 and is overwritten below for matching SKUs.
			// This first lookup is outside any try: an unparsable string throws out of saveInapp,
			// so postInapp is not sent and onProductPurchased skips its coin credit.
			float price = Float.parseFloat(SaveDataHelper.getInappsString(
					getActivity(), 15));

			if (sku.equals(CrosswordApplication.SKU_COINS_2)) {
				price = Float.parseFloat(SaveDataHelper.getInappsString(
						getActivity(), 16));
			}
			if (sku.equals(CrosswordApplication.SKU_COINS_3)) {
				price = Float.parseFloat(SaveDataHelper.getInappsString(
						getActivity(), 17));
			}

			// SKUs 4 to 7 save the no-ads flag here and refresh the list so the adapter rebuilds
			// its rows from the new saved state; the adapter must already exist, which
			// updateBonuses ensures.
			if (sku.equals(CrosswordApplication.SKU_COINS_4)) {
				price = Float.parseFloat(SaveDataHelper.getInappsString(
						getActivity(), 18));
				SaveDataHelper.setWasNoAds(getActivity(), true);
				adapter.notifyDataSetChanged();
				mList.invalidate();
			}
			if (sku.equals(CrosswordApplication.SKU_COINS_5)) {
				price = Float.parseFloat(SaveDataHelper.getInappsString(
						getActivity(), 19));
				SaveDataHelper.setWasNoAds(getActivity(), true);
				adapter.notifyDataSetChanged();
				mList.invalidate();
			}
			if (sku.equals(CrosswordApplication.SKU_COINS_6)) {
				price = Float.parseFloat(SaveDataHelper.getInappsString(
						getActivity(), 20));
				SaveDataHelper.setWasNoAds(getActivity(), true);
				adapter.notifyDataSetChanged();
				mList.invalidate();
			}

			if (sku.equals(CrosswordApplication.SKU_COINS_7)) {
				price = Float.parseFloat(SaveDataHelper.getInappsString(
						getActivity(), 14));
				SaveDataHelper.setWasNoAds(getActivity(), true);
				adapter.notifyDataSetChanged();
				mList.invalidate();
			}

			// The price is recomputed from index 15 and each SKU-specific index inside a try; if a
			// parse fails, the exception is swallowed and price keeps the last value assigned.
			// Example: SKU_COINS_40 first gets index 15's price, then index 40's; if index 40's
			// string is not a number, index 15's value is reported.
			try {
				price = Float.parseFloat(SaveDataHelper.getInappsString(
						getActivity(), 15));
				if (sku.equals(CrosswordApplication.SKU_COINS_2)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 16));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_3)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 17));
				}

				if (sku.equals(CrosswordApplication.SKU_COINS_4)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 18));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_5)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 19));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_6)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 20));
				}

				if (sku.equals(CrosswordApplication.SKU_COINS_7)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 14));
				}

				// 29 to 33 only set the price; 34 also saves the no-ads flag.
				if (sku.equals(CrosswordApplication.SKU_COINS_29)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 29));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_30)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 30));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_31)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 31));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_32)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 32));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_33)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 33));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_34)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 34));
					SaveDataHelper.setWasNoAds(getActivity(), true);
					adapter.notifyDataSetChanged();
					mList.invalidate();
				}

				// 40 to 51 only change the price; the no-ads flag is set again only for 52, 53, 56
				// and 57 further down.
				if (sku.equals(CrosswordApplication.SKU_COINS_40)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 40));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_41)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 41));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_42)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 42));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_43)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 43));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_44)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 44));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_45)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 45));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_46)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 46));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_47)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 47));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_48)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 48));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_49)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 49));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_50)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 50));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_51)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 51));
				}
				// 52, 53, 56 and 57 also save the no-ads flag and refresh the list; an adapter
				// error here is swallowed by this try as well.
				if (sku.equals(CrosswordApplication.SKU_COINS_52)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 52));
					SaveDataHelper.setWasNoAds(getActivity(), true);
					adapter.notifyDataSetChanged();
					mList.invalidate();
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_53)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 53));
					SaveDataHelper.setWasNoAds(getActivity(), true);
					adapter.notifyDataSetChanged();
					mList.invalidate();
				}

				if (sku.equals(CrosswordApplication.SKU_COINS_56)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 56));
					SaveDataHelper.setWasNoAds(getActivity(), true);
					adapter.notifyDataSetChanged();
					mList.invalidate();
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_57)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 57));
					SaveDataHelper.setWasNoAds(getActivity(), true);
					adapter.notifyDataSetChanged();
					mList.invalidate();
				}
				// 58 to 66 only select the price.
				if (sku.equals(CrosswordApplication.SKU_COINS_58)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 58));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_59)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 59));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_60)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 60));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_61)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 61));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_62)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 62));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_63)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 63));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_64)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 64));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_65)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 65));
				}
				if (sku.equals(CrosswordApplication.SKU_COINS_66)) {
					price = Float.parseFloat(SaveDataHelper.getInappsString(
							getActivity(), 66));
				}

			} catch (Exception e) {
			}

			// Event fields: price as a float, the payment type passed in ("consumable" in every
			// call in this class), the integer index, the SKU, and a fixed currency code.
			eventValue.put("af_revenue", price);
			eventValue.put("af_content_type", paymentState);
			eventValue.put("af_content_id", inappid);
			eventValue.put("af_description", sku);
			eventValue.put("af_currency", "USD");

			// Event 15 carries the map and is posted only for orders whose id contains "GPA".
			Utils.postStatisticNew(getActivity(), 15, eventValue);
		}
		// Sent for every order that reaches this line, with or without "GPA", along with the
		// activity's class name relative to its package and the purchase's original JSON and
		// signature.
		new RequestsHelper(getActivity()).postInapp(inappid, orderId, data,
				purchaseToken, sku, getActivity().getLocalClassName(), originalJson, signature);
	}
}
