package com.cyvitia.crossword.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.cyvitia.crossword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A keyboard with a fixed height reports that height and its key rows fill it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyKeyboardTest {

    @Test
    public void fixedHeightStretchesTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        int height = 495;

        MyKeyboard keyboard = new MyKeyboard(context, R.xml.keyboard, true, height);

        assertEquals(height, keyboard.getHeight());
        int bottom = 0;
        for (Keyboard.Key key : keyboard.getKeys()) {
            bottom = Math.max(bottom, key.y + key.height);
        }
        // Each key is rounded down, and a gap under the last row stays scaled.
        assertTrue(bottom <= height && bottom > height * 9 / 10);
    }

    @Test
    public void withoutFixedHeightTheXmlHeightStays() {
        Context context = RuntimeEnvironment.getApplication();

        MyKeyboard keyboard = new MyKeyboard(context, R.xml.keyboard, false, 495);

        assertEquals(new Keyboard(context, R.xml.keyboard).getHeight(), keyboard.getHeight());
    }
}
