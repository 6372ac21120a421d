/*
 * Builds a MenuOfPuzzlesPuzzleDescriptionView in a plain activity and fills the same row twice
 * through init. The two calls use identical arguments except the fifteenth, which is true the
 * first time and false the second. The test then checks that the second call undoes the locked
 * look: the label no longer reads LOCKED, and the price text, showing 50, and the coin image are
 * visible again.
 */
package com.cyvitia.crossword.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cyvitia.crossword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A paid puzzle row that was locked shows its price and coin again once it is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOfPuzzlesPuzzleDescriptionViewTest {

    @Test
    public void anUnlockedRowShowsItsPriceAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuOfPuzzlesPuzzleDescriptionView row = new MenuOfPuzzlesPuzzleDescriptionView(activity);
        // With the fifteenth argument true the paid label reads LOCKED; the eleventh argument, 50,
        // is the price expected after unlocking.
        row.init(R.drawable.img_coins_awards2, "", "Pack", "Pro, 1 January", true, "", "", Color.WHITE, false, false, 50, 0, false, 1, true, 3, 0, false, false);
        TextView label = row.findViewById(R.id.txt_puzzle_right_paid1);
        TextView price = row.findViewById(R.id.txt_puzzle_right_paid2);
        assertEquals("LOCKED", label.getText().toString());

        // The same view is initialised again rather than a new one, so the test fails if init
        // leaves behind the visibility or text set by the locked call.
        row.init(R.drawable.img_coins_awards2, "", "Pack", "Pro, 1 January", true, "", "", Color.WHITE, false, false, 50, 0, false, 1, false, 3, 0, false, false);

        assertNotEquals("LOCKED", label.getText().toString());
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("50", price.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_puzzle_right_paid).getVisibility());
    }
}
