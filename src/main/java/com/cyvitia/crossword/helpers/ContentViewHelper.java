/*
 * Resolves layout and drawable resource ids by name, choosing between the plain name and a
 * "small_" variant based on a screen width stored once in a static map. When the width is above
 * MAX_SIZE, the plain name is tried first and the prefixed name is the fallback; otherwise the
 * order is reversed. With MAX_SIZE at 0, any positive width takes the plain-first path, and
 * getDeviceType returns DEVICE_NORMAL.
 */
package com.cyvitia.crossword.helpers;

import android.content.Context;

import java.util.Hashtable;

public class ContentViewHelper {
    /**
     * Only the "width" key is used. Whichever method runs first fills it, and it is never
     * refreshed, so later changes in display width are ignored.
     */
    private static final Hashtable<String, Integer> cache = new Hashtable<String, Integer>();
    private static int MAX_SIZE = 0;
    public static final int DEVICE_SMALL = 0;
    public static final int DEVICE_NORMAL = 1;

    public static int getLayout(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey("width"))
                cache.put("width", c.getResources().getDisplayMetrics().widthPixels);
            if(cache.get("width") > MAX_SIZE) {
                int layoutId = c.getApplicationContext().getResources().getIdentifier(name, "layout", c.getApplicationContext().getPackageName());
                // getIdentifier returns 0 for a missing name, which triggers the fallback; if
                // neither name exists, the result is still 0. For example, "main" at width 1080
                // tries main first, then small_main.
                return (layoutId == 0) ? c.getApplicationContext().getResources().getIdentifier("small_" + name, "layout", c.getApplicationContext().getPackageName()) : layoutId;
            }
            else {
                int layoutId = c.getApplicationContext().getResources().getIdentifier("small_" + name, "layout", c.getApplicationContext().getPackageName());
                return (layoutId == 0) ? c.getApplicationContext().getResources().getIdentifier(name, "layout", c.getApplicationContext().getPackageName()) : layoutId;
            }
        }
    }
    public static int getDrawable(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey("width"))
                cache.put("width", c.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
            if(cache.get("width") > MAX_SIZE) {
                int layoutId = c.getApplicationContext().getResources().getIdentifier(name, "drawable", c.getApplicationContext().getPackageName());
                return (layoutId == 0) ? c.getApplicationContext().getResources().getIdentifier("small_" + name, "drawable", c.getApplicationContext().getPackageName()) : layoutId;
            }
            else {
                int layoutId = c.getApplicationContext().getResources().getIdentifier("small_" + name, "drawable", c.getApplicationContext().getPackageName());
                return (layoutId == 0) ? c.getApplicationContext().getResources().getIdentifier(name, "drawable", c.getApplicationContext().getPackageName()) : layoutId;
            }
        }
    }
    public static int getDeviceType(Context c){
        synchronized (cache) {
            if (!cache.containsKey("width"))
                cache.put("width", c.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
            return (cache.get("width") > MAX_SIZE) ? DEVICE_NORMAL : DEVICE_SMALL;
        }
    }

}
