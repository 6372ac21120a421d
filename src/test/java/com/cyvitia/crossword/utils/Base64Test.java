package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64Test {

    /** Key text as Utils.getRsaPublic joins it: the standard alphabet ('+', '/') with padding. */
    @Test
    public void decodesStandardBase64() {
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff, 'k', 'e', 'y'}, Base64.decode("+/9rZXk="));
    }
}
