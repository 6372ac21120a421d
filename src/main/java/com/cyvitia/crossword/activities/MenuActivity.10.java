package com.cyvitia.crossword.activities;

import com.google.android.gms.common.api.GoogleApiClient;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;

/**
 * Menu screen that also handles Google API client connection callbacks. The method shown here
 * records a completed in-app purchase.
 */
public class MenuActivity extends ParentActivityFragment implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Records a finished purchase in statistics and posts it to the server. orderId and inappName
	 * must be non-null, because contains() and equals() are called on them.
	 */
	private void saveInapp(int inappId, String orderId, String description, String inappName,
												 String itemType, String token, String originalJson,
												 String signature) {
		// Only order ids containing "GPA" produce statistics events. Any other order goes straight
		// to the server post below.
		if (orderId.contains("GPA")) {
			// The persisted flag makes events 2 and 3 fire once per install, on the first
			// qualifying purchase. Event 4 fires on every qualifying purchase.
			if (!SaveDataHelper.getWasInapp(this)) {
				SaveDataHelper.setWasInapp(this);
				Utils.postStatistic(this, 2, null);
				Utils.postStatistic(this, 3, null);
			}
			Utils.postStatistic(this, 4, null);

			Map<String, Object> params = new HashMap<>();
			// Revenue of the purchased SKU, read from the stored in-app prices
			float revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 15));
			if (inappName.equals(CrosswordApplication.SKU_COINS_2)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 16));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_3)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 17));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_4)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 18));
				// The SKUs that set this flag are SKU_COINS_4 to 7, 9 to 13, 52 to 58 and 54_2.
				// The flag is only ever set to true here, never cleared.
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_5)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 19));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_6)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 20));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_7)) {
				// SKU_COINS_7 reads slot 14, not the slot matching its number.
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 14));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_8)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 21));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_9)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 22));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_10)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 23));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_11)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 24));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_12)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 25));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_13)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 26));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_14)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 27));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_15)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 28));
			}

			// A parse failure inside this block is caught. Revenue then keeps the value it already
			// held, and the purchase is still reported and posted.
			try {
				if (inappName.equals(CrosswordApplication.SKU_COINS_29)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 29));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_30)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 30));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_31)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 31));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_32)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 32));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_33)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 33));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_34)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 34));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_35)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 35));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_36)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 36));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_37)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 37));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_38)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 38));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_39)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 39));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_40)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 40));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_41)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 41));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_42)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 42));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_43)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 43));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_44)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 44));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_45)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 45));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_46)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 46));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_47)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 47));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_48)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 48));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_49)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 49));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_50)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 50));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_51)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 51));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_52)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 52));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_53)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 53));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_54)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 54));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_54_2)) {
					SaveDataHelper.setWasNoAds(this, true);
					// SKU_COINS_54_2 reads slot 13. Its price is kept apart from SKU_COINS_54,
					// which reads slot 54.
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 13));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_55)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 55));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_56)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 56));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_57)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 57));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_58)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 58));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_59)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 59));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_60)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 60));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_61)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 61));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_62)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 62));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_63)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 63));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_64)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 64));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_65)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 65));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_66)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 66));
				}
			} catch (Exception e) {
			}

			// Revenue is a float parsed from the stored string. For example, "1.99" becomes 1.99f,
			// and if nothing matches it stays at slot 15's value.
			params.put("af_revenue", revenue);
			params.put("af_content_type", itemType);
			params.put("af_content_id", inappId);
			params.put("af_description", inappName);
			// The currency is always reported as USD, whatever currency the stored price string
			// was in.
			params.put("af_currency", "USD");

			Utils.postStatisticNew(this, 15, params);
		}

		// The server post runs for every purchase, whether or not it passed the "GPA" check. It is
		// skipped only if an exception escapes the revenue lookup above.
		RequestsHelper requestsHelper = new RequestsHelper(this);
		requestsHelper.postInapp(inappId, orderId, description, token, inappName, getLocalClassName(), originalJson, signature);
	}

}
