/*
 * Shows a crossword image in an ImageView, taken from bundled drawables, a cached bitmap file or
 * the network, in that order. setWithoutExecute and prepearWithoutExecute run on the calling
 * thread and report whether a download is needed. If one is, the caller starts the task with
 * execute or prepearImages: doInBackground downloads and caches the bitmap, and onPostExecute puts
 * it on the view. stopPrevious sets a volatile flag that the background steps and onPostExecute
 * check, so a cancelled load skips downloading, caching and the view update once it sees the flag.
 */
package com.cyvitia.crossword.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageIfNeeded  extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;
    Context mContext;
    boolean disableCache;
    CallbackFromPrepearingImages mCallback = null;
    /**
     * Passed to writeBitmap with each downloaded image; true unless prepearImages sets it.
     */
    boolean mIsBonus = true;


    /**
     * Written by stopPrevious and read on the worker thread, hence volatile.
     */
    private volatile boolean stopAll = false;



    /**
     * Keeps the application context, since it is used for cache and resource access after the task
     * starts.
     */
    public DownloadImageIfNeeded(ImageView bmImage, Context c, boolean disableCache) {
        this.disableCache = disableCache;
        this.mContext = c.getApplicationContext();
        this.bmImage = bmImage;
        ALog.print("!!! DownloadImageIfNeeded bmImage "  + bmImage, 332);
    }

    /**
     * Returns true when the image came from a bundled drawable (URLs containing tutorial_image) or
     * from the cache file, and false when a download is needed. Resets stopAll first, so it also
     * re-enables a later onPostExecute update.
     */
    public boolean setWithoutExecute(String urldisplay){
        stopAll = false;
        if (urldisplay.contains("tutorial_image")) {
            if (bmImage != null && !stopAll) {
                bmImage.setImageDrawable(mContext.getResources().getDrawable(ContentViewHelper.getDrawable(mContext, urldisplay)));
                bmImage.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            final Bitmap mIcon11 = new WriteObjectFile(mContext).readBitmap(getName(urldisplay));
            if (mIcon11 != null) {
                if (bmImage != null && !stopAll) {
                    bmImage.setImageBitmap(mIcon11);
                    bmImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Like setWithoutExecute but touches no view; a cached bitmap counts only when this task has
     * an ImageView.
     */
    public boolean prepearWithoutExecute(String urldisplay){
        if (urldisplay.contains("tutorial_image")) {
            return true;
        } else {
            final Bitmap mIcon11 = new WriteObjectFile(mContext).readBitmap(getName(urldisplay));
            if (bmImage != null && mIcon11 != null) return true;
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        // Cleared when execute is called, so a later stopPrevious still has effect.
        stopAll = false;
    }

    /**
     * Runs on the worker thread with urls[0] as the image URL; tutorial images return null because
     * they come from resources.
     */
    protected Bitmap doInBackground(String... urls) {
        Bitmap mIcon11 = null;
        ALog.print("!!! DownloadImageIfNeeded doInBackground 1", 891);
        String urldisplay = urls[0];
        ALog.print("!!! DownloadImageIfNeeded doInBackground 2 " + urldisplay, 891);
        if (urldisplay.contains("tutorial_image")) {
            return null;
        }
        try {
            ALog.print("!!! DownloadImageIfNeeded doInBackground 3", 891);
            // A cache hit is returned without rewriting it, and the callback fires from this
            // worker thread.
            if (!disableCache) {
                try {
                    mIcon11 = new WriteObjectFile(mContext).readBitmap(getName(urldisplay));
                    if (mIcon11 != null) {
                        if (mCallback != null) {
                            mCallback.callbackIsReady(true);
                        }
                        ALog.print("!!! DownloadImageIfNeeded doInBackground 4", 891);
                        return mIcon11;
                    }
                } catch (Exception e) {
                    ALog.print("!!! DownloadImageIfNeeded doInBackground 5 " + e.getMessage(), 891);
                    e.printStackTrace();
                }
            }

            ALog.print("!!! DownloadImageIfNeeded doInBackground 6", 891);
            if (stopAll) {
                ALog.print("!!! DownloadImageIfNeeded doInBackground 7", 891);
                return null;
            }
            ALog.print("!!! DownloadImageIfNeeded doInBackground 9", 891);
            // The first attempt decodes straight from openStream. If that yields no bitmap, a
            // second request through openConnection is tried, and its result is returned without
            // being cached.
            InputStream in = new java.net.URL(urldisplay).openStream();
            try {
                if (Const.IS_SPEED_TEST2) {
                    ALog.print("Request DownloadImageIfNeeded 2 " + urldisplay, 330);
                }
                mIcon11 = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            ALog.print("!!! DownloadImageIfNeeded doInBackground 10", 891);
            if (mIcon11 == null) {
                ALog.print("!!! DownloadImageIfNeeded doInBackground 11", 891);
                if (stopAll) {
                    ALog.print("!!! DownloadImageIfNeeded doInBackground 12", 891);
                    return null;
                }

                URL url = null;
                url = new URL(urldisplay);
                ALog.print("!!! DownloadImageIfNeeded doInBackground 13 " + url, 891);

                ALog.print("!!! DownloadImageIfNeeded doInBackground 15", 891);
                if (Const.IS_SPEED_TEST2) {
                    ALog.print("Request DownloadImageIfNeeded 4 " + urldisplay, 330);
                }
                InputStream in2 = url.openConnection().getInputStream();
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(in2);
                } finally {
                    in2.close();
                }
                if (mCallback != null) {
                    mCallback.callbackIsReady(true);
                }
                return bmp;
            }
        } catch (Exception e) {
            ALog.print("!!! DownloadImageIfNeeded doInBackground 16 " + e.getMessage(), 891);
            e.printStackTrace();
        }
        // Reached after a successful first decode or after an exception; any error from
        // writeBitmap is printed and the callback still fires.
        if (stopAll) {
            ALog.print("!!! DownloadImageIfNeeded doInBackground 17", 891);
            return null;
        }
        try {
            ALog.print("!!! DownloadImageIfNeeded doInBackground 18", 891);
            new WriteObjectFile(mContext).writeBitmap(mIcon11, mIsBonus, getName(urldisplay));
        } catch (Exception e) {
            ALog.print("!!! DownloadImageIfNeeded doInBackground 19 " + e.getMessage(), 891);
            e.printStackTrace();
        }
        if (mCallback != null) {
            mCallback.callbackIsReady(true);
        }

        ALog.print("!!! DownloadImageIfNeeded doInBackground 20 " + mIcon11, 891);
        return mIcon11;
    }

    /**
     * Runs on the UI thread; a null result or a stop request leaves the view unchanged.
     */
    protected void onPostExecute(Bitmap result) {
        if (bmImage != null && !stopAll && result != null) {
            bmImage.setImageBitmap(result);
            bmImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports ready at once when the bitmap is already cached. Otherwise it stores the callback
     * and bonus flag for doInBackground and starts this task, which AsyncTask allows only once per
     * instance.
     */
    public void prepearImages(String urldisplay, boolean isBonus, CallbackFromPrepearingImages c){
        if (urldisplay.contains("tutorial_image")) {
            c.callbackIsReady(true);
        }
        final Bitmap mIcon11 = new WriteObjectFile(mContext).readBitmap(getName(urldisplay));
        if (mIcon11 != null) {
            c.callbackIsReady(true);
        } else {
            mCallback = c;
            mIsBonus = isBonus;
            execute(urldisplay);
        }
    }


    public void stopPrevious(){
        //stop previous
        stopAll = true;
    }

    /**
     * Same stripping as the JSON cache names, with .png added. A 150-character name keeps
     * characters 0–89 and 120–149, giving 120 characters that still end in .png. Names of 120
     * characters or fewer are kept whole.
     */
    private String getName(final String in) {
        String ret = in.toString().replace("/", "");
        ret = ret.replace("&", "");
        ret = ret.replace("?", "");
        ret = ret.replace(".", "");
        ret = ret.replace("=", "");
        ret = ret.replace(":", "") + ".png";
        if (ret.length() > 120) {
            return ret.substring(0, 90) + ret.substring(ret.length() - 30);
        } else {
            return ret;
        }
    }
}
