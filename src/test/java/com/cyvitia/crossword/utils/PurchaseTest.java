package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /** The screens compare this payload with player id + "_" + first start time. */
    @Test
    public void developerPayloadComesFromThePurchaseData() throws Exception {
        Purchase p = new Purchase("{\"productId\":\"coins_1\",\"developerPayload\":\"42_1500000000000\"}");
        assertEquals("42_1500000000000", p.getDeveloperPayload());
    }
}
