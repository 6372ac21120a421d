package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An award's coins are the server's price for its server id (local number + 1).
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsEnumTest {

    @Test
    public void coinsAreThePriceOfTheServerId() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit()
                .putInt("awards_coast_from_server_new_new_3", 750).commit();

        assertEquals(750, AwardsEnum.FACEBOOK_LOGIN.getCoinsCount(context));
        // No price stored for id 2: SaveDataHelper's default.
        assertEquals(200, AwardsEnum.RATE_US.getCoinsCount(context));
    }
}
