package com.cyvitia.crossword.utils;

/**
 * Standard Base64 (RFC 4648) decoding of key text, e.g. the body of a PEM file.
 */
public class Base64 {

    /**
     * Decodes standard Base64 text; line breaks and padding are accepted. Bad input throws
     * IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
