/*
 * Builds the rows of a coin shop list whose entries depend only on row position and on values read
 * from SaveDataHelper. The adapter holds `count` empty slots, so `getCount` is `count` and each
 * item is null. `getView` reuses or creates a `ShopListElementhView`, starts from free-coins
 * defaults, and overrides them per position. Positions 3 to 6 use a different in-app key for each
 * sale value (2, 3, 5, 10, 15); positions 7 to 10 always use a fixed key. The derived `buyNoAds`
 * flag then changes glow or egg on positions 6 and 8.
 */
package com.cyvitia.crossword.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.custom_views.ShopListElementhView;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

public class ShopListAdapter extends ArrayAdapter<String> {

  private final Context context;
  private final int resourceID;

  /**
   * Passing `new String[count]` fixes the row count at `count`, with every item null. Rows are
   * therefore built from `position` alone.
   */
  public ShopListAdapter(Context context, int resourceID, ArrayList<String> allAwards, int count) {
    super(context, resourceID, new String[count]);
    this.context = context;
    this.resourceID = resourceID;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // A recycled row is refilled in place, and a new `ShopListElementhView` is built only when
    // none is offered. If that construction throws, the method returns `convertView`, which is
    // null on this path, and skips filling.
    View view = convertView;
    if (view == null) {
      try {
        view = new ShopListElementhView(context);
      } catch (Exception ex) {
        return convertView;
      }
    }
    try {
      // These defaults stay in effect for any position below 0 or above 10, so such a row shows
      // "Free Coins" with "EARN" and no bonus.
      String icon = "icon_coins_0_v2";
      String lbl = "Free Coins";
      String priceTxt = "EARN";
      int coinsBonusNum = 0;
      int eggType = 0;
      boolean glowing = false;
      String save = "Coins";
      // `sale` is read once per row and matched against 2, 3, 5, 10 and 15 below. `buyNoAds` is
      // true only when `sale` is 0 or 1 (or lower) and the in-app level is above 1. For example,
      // sale 1 with level 2 gives true, and sale 2 gives false at any level.
      int sale = SaveDataHelper.getSale(context);
      boolean buyNoAds = false;
      if (sale <= 1 && SaveDataHelper.getInappsLevel(context) > 1) {
        buyNoAds = true;
      }

      if (position == 0) {
        icon = "icon_youtube_no_ads";
        // The price text is the stored in-app string for key 14 with "$" appended; other positions
        // follow the same pattern.
        priceTxt = SaveDataHelper.getInappsString(context, 14) + "$";
        lbl = "No Ads";
      }
      if (position == 1) {
        priceTxt = "Watch";
        // The label carries the count returned by `getVideoPrice`; for example, 25 gives "25 Free
        // Coins".
        lbl = SaveDataHelper.getVideoPrice(context) + " Free Coins";
      }
      if (position == 2) {
        // Same label and icon as the defaults; only the price text differs, as "Earn" rather than
        // "EARN".
        priceTxt = "Earn";
        lbl = "Free Coins";
        icon = "icon_coins_0_v2";
      }

      // Positions 3 to 6 follow one scheme: each sale value picks its own key, the label is that
      // key's coin amount, and the bonus is that amount divided by `sale` using integer division.
      // For example, 1000 coins at sale 3 gives 333, so `save` becomes "333 Coins".
      if (position == 3) {
        icon = "icon_coins_1_v2";
        if (sale == 2) {
          priceTxt = SaveDataHelper.getInappsString(context, 59) + "$";
          lbl = SaveDataHelper.getInappsPrice(context, 59) + " Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 59) / 2;
          save =coinsBonusNum + " Coins";
        } else if (sale == 3) {
          priceTxt = SaveDataHelper.getInappsString(context, 63) + "$";
          lbl = SaveDataHelper.getInappsPrice(context, 63) + " Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 63) / 3;
          save =coinsBonusNum + " Coins";
        } else if (sale == 5) {
          priceTxt = SaveDataHelper.getInappsString(context, 40) + "$";
          lbl = SaveDataHelper.getInappsPrice(context, 40) + " Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 40) / 5;
          save =coinsBonusNum + " Coins";
        } else if (sale == 10) {
          priceTxt = SaveDataHelper.getInappsString(context, 44) + "$";
          lbl = SaveDataHelper.getInappsPrice(context, 44) + " Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 44) / 10;
          save =coinsBonusNum + " Coins";
        } else if (sale == 15) {
          priceTxt = SaveDataHelper.getInappsString(context, 48) + "$";
          lbl = SaveDataHelper.getInappsPrice(context, 48) + " Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 48) / 15;
          save =coinsBonusNum + " Coins";
        } else {
          priceTxt = SaveDataHelper.getInappsString(context, 15) + "$";
          lbl = SaveDataHelper.getInappsPrice(context, 15) + " Coins";
        }
      }
      // Same scheme as position 3, with keys 60/64/41/45/49 and base key 16.
      if (position == 4) {
        icon = "icon_coins_2_v2";
        if (sale == 2) {
          priceTxt = SaveDataHelper.getInappsString(context, 60) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 60) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 60) / 2;
          save =coinsBonusNum + " Coins";
        } else if (sale == 3) {
          priceTxt = SaveDataHelper.getInappsString(context, 64) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 64) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 64) / 3;
          save =coinsBonusNum + " Coins";
        } else if (sale == 5) {
          priceTxt = SaveDataHelper.getInappsString(context, 41) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 41) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 41) / 5;
          save =coinsBonusNum + " Coins";
        } else if (sale == 10) {
          priceTxt = SaveDataHelper.getInappsString(context, 45) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 45) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 45) / 10;
          save =coinsBonusNum + " Coins";
        } else if (sale == 15) {
          priceTxt = SaveDataHelper.getInappsString(context, 49) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 49) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 49) / 15;
          save =coinsBonusNum + " Coins";
        } else {
          priceTxt = SaveDataHelper.getInappsString(context, 16) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 16) +" Coins";
        }
      }
      // Same scheme, with keys 61/65/42/46/50 and base key 17.
      if (position == 5) {
        icon = "icon_coins_2_2_v2";
        if (sale == 2) {
          priceTxt = SaveDataHelper.getInappsString(context, 61) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 61) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 61) / 2;
          save =coinsBonusNum + " Coins";
        } else if (sale == 3) {
          priceTxt = SaveDataHelper.getInappsString(context, 65) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 65) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 65) / 3;
          save =coinsBonusNum + " Coins";
        } else if (sale == 5) {
          priceTxt = SaveDataHelper.getInappsString(context, 42) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 42) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 42) / 5;
          save =coinsBonusNum + " Coins";
        } else if (sale == 10) {
          priceTxt = SaveDataHelper.getInappsString(context, 46) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 46) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 46) / 10;
          save =coinsBonusNum + " Coins";
        } else if (sale == 15) {
          priceTxt = SaveDataHelper.getInappsString(context, 50) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 50) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 50) / 15;
          save =coinsBonusNum + " Coins";
        } else {
          priceTxt = SaveDataHelper.getInappsString(context, 17) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 17) +" Coins";
        }
      }
      // Same scheme, with keys 62/66/43/47/51 and base key 18. This is the only one of positions 3
      // to 6 that can glow.
      if (position == 6) {
        icon = "icon_coins_3_v2";
        if (sale == 2) {
          priceTxt = SaveDataHelper.getInappsString(context, 62) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 62) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 62) / 2;
          save =coinsBonusNum + " Coins";
        } else if (sale == 3) {
          priceTxt = SaveDataHelper.getInappsString(context, 66) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 66) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 66) / 3;
          save =coinsBonusNum + " Coins";
        } else if (sale == 5) {
          priceTxt = SaveDataHelper.getInappsString(context, 43) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 43) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 43) / 5;
          save =coinsBonusNum + " Coins";
          glowing = true;
        } else if (sale == 10) {
          priceTxt = SaveDataHelper.getInappsString(context, 47) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 47) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 47) / 10;
          save =coinsBonusNum + " Coins";
          glowing = true;
        } else if (sale == 15) {
          priceTxt = SaveDataHelper.getInappsString(context, 51) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 51) +" Coins";
          coinsBonusNum = SaveDataHelper.getInappsPrice(context, 51) / 15;
          save =coinsBonusNum + " Coins";
          glowing = true;
        } else {
          priceTxt = SaveDataHelper.getInappsString(context, 18) +"$";
          lbl = SaveDataHelper.getInappsPrice(context, 18) +" Coins";
        }
        // Any sale of 2 or more turns on the glow here. This includes values such as 4 that fell
        // to the base key above.
        if (sale >= 2) {
          glowing =true;
        }
        // Runs after the sale check, so `buyNoAds` has the final say on this row's glow.
        if (buyNoAds) {
          glowing =false;
        }
        // Position 6 always gets egg type 1, whatever the sale.
        eggType = 1;
      }
      if (position == 7) {
        icon = "icon_coins_5";
        priceTxt = SaveDataHelper.getInappsString(context, 19) +"$";
        lbl = SaveDataHelper.getInappsPrice(context, 19) +" Coins";
        // Positions 7 to 10 always use fixed keys. Their egg type is set only when `sale` is below
        // 2; otherwise it stays 0.
        if (sale < 2) {
          eggType = 4;
        }
      }
      if (position == 8) {
        icon = "icon_coins_5";
        priceTxt = SaveDataHelper.getInappsString(context, 20) +"$";
        lbl = SaveDataHelper.getInappsPrice(context, 20) +" Coins";
        if (sale < 2) {
          eggType = 2;
        }
        // When `buyNoAds` holds, the egg is cleared and the row does not glow. Otherwise this row
        // always glows, with or without a sale.
        if (buyNoAds) {
          eggType = 0;
        } else {
          glowing = true;
        }
      }
      if (position == 9) {
        icon = "icon_coins_5";
        priceTxt = SaveDataHelper.getInappsString(context, 52) +"$";
        lbl = SaveDataHelper.getInappsPrice(context, 52) +" Coins";
        if (sale < 2) {
          eggType = 2;
        }
      }
      if (position == 10) {
        icon = "icon_coins_5";
        priceTxt = SaveDataHelper.getInappsString(context, 53) +"$";
        lbl = SaveDataHelper.getInappsPrice(context, 53) +" Coins";
        // Position 10 glows at every sale value.
        glowing = true;
        if (sale < 2) {
          eggType = 2;
        }
      }

      ((ShopListElementhView)view).init(icon, lbl, save, priceTxt, eggType, glowing, position, buyNoAds);

      } catch (Exception ex) {
      }

    // Also reached when the try block throws. The view is then returned unfilled if the failure
    // came before `init`.
    return view;
  }

}
