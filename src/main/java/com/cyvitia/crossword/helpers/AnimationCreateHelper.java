/*
 * Loads view animations from anim resources by name and keeps each one in a static map, so later
 * calls for the same name return the same Animation object.
 */
package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Hashtable;

public class AnimationCreateHelper {
    private static final Hashtable<String, Animation> cache = new Hashtable<String, Animation>();

    public static Animation get(Context c, String name) {
        // The check and the insert run under one lock, so concurrent callers load a name only
        // once.
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Animation anim = AnimationUtils.loadAnimation(c,
                        c.getResources().getIdentifier(name, "anim", c.getPackageName()));
                cache.put(name, anim);
            }

            return cache.get(name);
        }
    }
}
