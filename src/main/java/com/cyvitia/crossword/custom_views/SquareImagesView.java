/*
 * Draws the drawable's bitmap scaled into a rounded rectangle with two framing rounded rectangles
 * behind it, centred in the view. onDraw copies the bitmap and passes it, with the view size, to
 * getCroppedBitmap. That method builds a new ARGB_8888 bitmap on each draw, and onDraw does not
 * call the ImageView's own drawing.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvitia.crossword.R;

public class SquareImagesView extends ImageView {
    private Context mContext;

    public SquareImagesView(Context context) {
        super(context);
        mContext = context;
    }

    public SquareImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SquareImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Nothing is drawn while there is no drawable, while the view has no size yet, or when the
        // bitmap is null.
        if (drawable == null) {
            return;
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap b =  ((BitmapDrawable) drawable).getBitmap();
        if(b == null) {
            return;
        }

        // A mutable ARGB_8888 copy is made on every draw; the drawable's bitmap itself is left
        // unchanged.
        Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);

        int w = getWidth();
        int h = getHeight();

        Bitmap roundBitmap =  getCroppedBitmap(bitmap, w, h);
        // Centres the result in the view using integer halves of the leftover space on each axis.
        canvas.drawBitmap(roundBitmap, (w - roundBitmap.getWidth())/2, (h - roundBitmap.getHeight())/2, null);

    }

    /**
     * Sizes scale from h for a bitmap taller than wide and from w otherwise. The image takes about
     * 86.7% of that side, and each frame and the output add the same margin on both axes. With w
     * of 1080 and a wider bitmap, the widths come to about 936 for the image, 944 and 968 for the
     * frames, and 1019 for the output. The blue frame therefore shows about 4 pixels around the
     * image, and the outer frame about 12 more.
     */
    public Bitmap getCroppedBitmap(Bitmap bmp, int w, int h) {
        int smallH = 112*getWidth()/1080;
        int smallW = 112*getWidth()/1080;
        int smallerW;
        int smallerH;
        int normalW;
        int normalH;
        int biggerW;
        int biggerH;
        int imageW;
        int imageH;
        if (bmp.getHeight() > bmp.getWidth()) {
            float hF = (float) h;
            biggerH = (int) (0.9444444f * hF);
            normalH = (int) (0.8962963f * hF);
            smallerH = (int) (0.8740741f * hF);
            imageH = (int) (hF * 0.8666667f);
            imageW = (int) (hF * bmp.getWidth() / bmp.getHeight() * 0.8666667f);
            smallerW = smallerH - imageH + imageW;
            normalW = normalH - imageH + imageW;
            biggerW = biggerH - imageH + imageW;

        } else {
            float wF = (float) w;
            biggerW = (int) (0.9444444f * wF);
            normalW = (int) (0.8962963f * wF);
            smallerW = (int) (0.8740741f * wF);
            imageW = (int) (wF * 0.8666667f);
            imageH = (int) (wF / bmp.getWidth() * bmp.getHeight() * 0.8666667f);
            smallerH = imageH + (smallerW - imageW);
            normalH = normalW - imageW + imageH;
            biggerH = biggerW - imageW + imageH;
        }

        Bitmap cutBitmap = Bitmap.createScaledBitmap(bmp, imageW, imageH, false);

        // Frames are centred inside the output bitmap
        int normalLeft = (biggerW-normalW)/2;
        int normalTop = (biggerH-normalH)/2;
        RectF normalRect = new RectF(normalLeft, normalTop, normalLeft+normalW, normalTop+normalH);

        int smallerLeft = (biggerW-smallerW)/2;
        int smallerTop = (biggerH-smallerH)/2;
        RectF smallerRect = new RectF(smallerLeft, smallerTop, smallerLeft+smallerW, smallerTop+smallerH);

        Paint paint = new Paint();
        Bitmap output = Bitmap.createBitmap(biggerW, biggerH,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        Paint paint2 = new Paint();

        int imageLeft = (biggerW-imageW)/2;
        int imageTop = (biggerH-imageH)/2;
        RectF imageRect = new RectF(imageLeft, imageTop, imageW+imageLeft, imageH+imageTop);
        paint2.setAntiAlias(true);
        paint2.setFilterBitmap(true);
        paint2.setDither(true);
        // The rounded image rectangle is drawn first as a mask, and SRC_IN then keeps the scaled
        // bitmap only inside it, which rounds its corners. The radius is w/32, or 33 pixels for a
        // w of 1080.
        canvas.drawRoundRect(imageRect, w/32, w/32, paint2);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cutBitmap, imageLeft, imageTop, paint2);
        // DST_OVER paints beneath what is already drawn. The blue frame, and then the
        // base-coloured frame with radius w/30, land behind the image in that order, each visible
        // only where it extends past the layers above it.
        paint2.setXfermode((new PorterDuffXfermode(PorterDuff.Mode.DST_OVER)));
        paint2.setColor(mContext.getResources().getColor(R.color.colorStrokeBlue));
        canvas.drawRoundRect(smallerRect, w/32, w/32, paint2);
        paint2.setColor(mContext.getResources().getColor(R.color.colorBase));

        canvas.drawRoundRect(normalRect, w/30, w/30, paint2);

        return output;
    }
}
