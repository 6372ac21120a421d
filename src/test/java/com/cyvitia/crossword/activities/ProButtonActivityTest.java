/*
 * Seeds three product aliases in the app's shared preferences and checks that ProButtonActivity
 * maps them to productId1 through productId3 during setup. It then launches purchases of the first
 * and the third pack and checks that the balance stays at 100.
 */
package com.cyvitia.crossword.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyvitia.crossword.helpers.SaveDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older coin-pack screen opens with its three packs (in-app ids 21 to 23) and a purchase
 * through the billing service stays unpaid: no coins.
 */
@RunWith(RobolectricTestRunner.class)
public class ProButtonActivityTest {

    @Test
    public void listsThreePacksAndPurchaseStaysUnpaid() {
        Context context = RuntimeEnvironment.getApplication();
        // The keys end with the in-app ids 21, 22 and 23. They are committed before the activity
        // is built because the assertions right after setup already expect the aliases.
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit()
                .putString("inapps_alias_on_gp_from_server_new_new_21", "pack_small")
                .putString("inapps_alias_on_gp_from_server_new_new_22", "pack_large")
                .putString("inapps_alias_on_gp_from_server_new_new_23", "pack_huge")
                .commit();
        SaveDataHelper.setCoinsCount(100, context);

        ProButtonActivity activity = Robolectric.buildActivity(ProButtonActivity.class).setup().get();
        assertEquals("pack_small", activity.productId1);
        assertEquals("pack_large", activity.productId2);
        assertEquals("pack_huge", activity.productId3);

        // Packs 1 and 3 are the first and last of the three. Neither call may change the coin
        // count.
        activity.launchPurchase(1);
        activity.launchPurchase(3);
        // Idling the main looper runs any work the purchases posted before the balance is read.
        ShadowLooper.idleMainLooper();

        assertEquals(100, SaveDataHelper.getCoinsCount(activity));
    }
}
