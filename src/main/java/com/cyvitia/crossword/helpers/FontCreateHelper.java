package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Creates typefaces from the font files in assets/fonts and keeps each one for the life of the
 * process, so a font file is read only once however many views ask for it. A name such as
 * "Lato-Bold" is read from assets/fonts/Lato-Bold.ttf.
 */
public class FontCreateHelper {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    /**
     * The font of the plain custom text views and of the crossword grid.
     */
    public static final String DEFAULT_FONT = "Lato-Regular";

    private static final String FONTS_FOLDER = "fonts/";
    private static final String FONT_EXTENSION = ".ttf";

    /**
     * Returns null when the font file cannot be read; a null typeface leaves the view or paint on
     * the system default font.
     */
    public static Typeface get(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), FONTS_FOLDER + name + FONT_EXTENSION);
                    cache.put(name, t);
                } catch (Exception e) {
                    ALog.print("Could not get typeface '" + name + "' because " + e.getMessage(), 1);
                    return null;
                }
            }
            return cache.get(name);
        }
    }

    public static Typeface get(Context c) {
        return get(c, DEFAULT_FONT);
    }
}
