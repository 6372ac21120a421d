package com.cyvitia.crossword.adapters;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cyvitia.crossword.custom_views.TopTimesFriendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After select all, the top-times list keeps a friend's own row and rebuilds a row that the list
 * recycled from another position.
 */
@RunWith(RobolectricTestRunner.class)
public class TopTimesListAdapterTest {

    @Test
    public void afterSelectAllARecycledRowShowsItsOwnFriend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        // day summary, friends title, two friends
        TopTimesListAdapter adapter = new TopTimesListAdapter(activity, 0, new int[]{0, 1, 2, 2}, 2, null);
        View title = adapter.getView(1, null, list);
        View firstFriend = adapter.getView(2, null, list);

        adapter.selectAll();

        assertSame(firstFriend, adapter.getView(2, firstFriend, list));
        assertNotSame(firstFriend, adapter.getView(3, firstFriend, list));
        assertTrue(adapter.getView(3, title, list) instanceof TopTimesFriendView);
    }
}
