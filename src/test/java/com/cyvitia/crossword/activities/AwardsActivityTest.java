/*
 * Saves award 0 as ready with a balance of 100, opens AwardsActivity, presses the claim button of
 * the first row twice, and expects exactly one credit of the award's price.
 */
package com.cyvitia.crossword.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Claiming a ready award credits its coins once and marks it taken.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsActivityTest {

    @Test
    public void claimCreditsCoinsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Award 0 is marked ready before the activity is built, so setup already sees it when it
        // fills the list.
        SaveDataHelper.setWasAwardToShow(context, true, 0);
        SaveDataHelper.setCoinsCount(100, context);
        // The expected credit is read before any claim, so the assertion compares against the
        // unchanged price.
        int price = SaveDataHelper.getAwardsPrice(context, 1);
        AwardsActivity activity = Robolectric.buildActivity(AwardsActivity.class).setup().get();

        // The list's adapter is a HeaderViewListAdapter, so the row is built from the wrapped
        // adapter. Both clicks then go to this one row view.
        ListView list = (ListView) activity.findViewById(R.id.list_awards);
        // award 0 is ready and not taken, so its group is the first row
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_claim).performClick();
        // The second press must add nothing: a balance of 100 + price proves that only one credit
        // was made.
        row.findViewById(R.id.btn_claim).performClick();

        assertTrue(SaveDataHelper.getWasAward(activity, 0));
        assertEquals(100 + price, SaveDataHelper.getCoinsCount(activity));
    }
}
