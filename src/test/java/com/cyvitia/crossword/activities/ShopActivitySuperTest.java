/*
 * Opens ShopActivitySuper with the GEMS extra set to false or true and checks which adapter type
 * and how many rows the shop list gets. It then starts a coin purchase and checks that the balance
 * is untouched. Each test builds its own activity, but the SKU fields it sets are static and are
 * put back in tearDown.
 */
package com.cyvitia.crossword.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.ShopGemsListAdapter;
import com.cyvitia.crossword.adapters.ShopListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shop lists its coin packs (gems packs with "GEMS"), and buying a pack stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivitySuperTest {

    /**
     * The GEMS boolean extra picks between the coin list and the gems list.
     */
    private ShopActivitySuper open(boolean gems) {
        Intent intent = new Intent().putExtra("GEMS", gems);
        return Robolectric.buildActivity(ShopActivitySuper.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // The SKU fields are static, so they outlive the activity. Putting them back keeps later
        // tests from seeing the pack ids set here.
        CrosswordApplication.SKU_COINS_1 = "no_data";
        CrosswordApplication.SKU_COINS_7 = "no_data";
    }

    @Test
    public void listsCoinPacksOrGemsPacks() {
        ListView coins = (ListView) open(false).findViewById(R.id.list_shop);
        assertTrue(coins.getAdapter() instanceof ShopListAdapter);
        // With the default SKU values the coin list has 11 rows; the gems list below has 6.
        assertEquals(11, coins.getAdapter().getCount());

        ListView gems = (ListView) open(true).findViewById(R.id.list_shop);
        assertTrue(gems.getAdapter() instanceof ShopGemsListAdapter);
        assertEquals(6, gems.getAdapter().getCount());
    }

    @Test
    public void purchaseStaysUnpaid() {
        // The pack ids are set before the shop opens, so the activity built next sees them.
        CrosswordApplication.SKU_COINS_1 = "coins_pack_1";
        CrosswordApplication.SKU_COINS_7 = "coins_pack_7";
        ShopActivitySuper shop = open(false);
        // The balance is set after the shop opens, so 100 is the value just before the purchase.
        SaveDataHelper.setCoinsCount(100, shop);

        // The purchase is started for pack 1, and idling the looper runs whatever it posted. The
        // balance must still be 100 afterwards.
        shop.onBuyGasButtonClicked(1);
        ShadowLooper.idleMainLooper();

        assertEquals(100, SaveDataHelper.getCoinsCount(shop));
    }
}
