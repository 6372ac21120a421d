/*
 * Draws the view's image inside a rounded frame, layering a gray shadow bitmap, a purple rounded
 * rectangle, a thinner dark inner border, and then the drawable clipped to rounded corners. All
 * thicknesses scale with the measured height, and the shadow bitmap is built on the first draw and
 * reused afterwards.
 */
package com.cyvitia.crossword.mindblasters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvitia.crossword.R;

public class PurpleBorderImageView extends ImageView {
    private static final String TAG = "PurpleImageView";
    private Paint paintPurple;
    private RectF rectF = new RectF();
    /**
     * Shadow layer created on the first onDraw at the size measured then, and reused on every
     * later draw.
     */
    private Bitmap shaderBitmap;
    private Paint paintBlack;

    public PurpleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        paintPurple = new Paint();
        paintPurple.setColor(Color.rgb(165, 36, 136));
        paintPurple.setStyle(Paint.Style.FILL);

        paintBlack = new Paint();
        paintBlack.setColor(Color.rgb(56, 2, 60));
        paintBlack.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int imgH = getMeasuredHeight();
        int imgW = getMeasuredWidth();

        // purple border thickness, proportional to the height
        int PP = imgH * 7 / 350;

        // black border thickness, proportional to the height
        int PB = imgH / 350;

        // space left for the shadow around the frame
        int PP_PS = imgH * 9 / 350;

        // The outer frame leaves half the shadow margin on each side and the full margin at the
        // bottom; height 350 gives PP 7, PB 1 and PP_PS 9, so the frame spans x 4 to width - 4 and
        // y 0 to 341.
        rectF.set(PP_PS / 2, 0, imgW - PP_PS / 2, imgH - PP_PS);

        if (shaderBitmap == null) {
            createShaderBitmap(imgH, imgW);
        }

        canvas.drawBitmap(shaderBitmap, 0, 0, null);

        canvas.drawRoundRect(rectF, PP * 2, PP * 2, paintPurple);

        // Each inset shrinks the previous rectangle, so the dark border sits PP inside the purple
        // one.
        rectF.set(rectF.left + PP, rectF.top + PP, rectF.right - PP, rectF.bottom - PP);
        canvas.drawRoundRect(rectF, PP, PP, paintBlack);

        rectF.set(rectF.left + PB, rectF.top + PB, rectF.right - PB, rectF.bottom - PB);

        try {
            Drawable drawable = this.getDrawable();

            // The image area is the view size minus both borders on each side and the shadow
            // margin; height 350 gives 350 - 14 - 2 - 9 = 325.
            int w = imgW - PP * 2 - PB * 2 - PP_PS;
            int h = imgH - PP * 2 - PB * 2 - PP_PS;

            drawable.setBounds(0, 0, w, h);
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

            Canvas c = new Canvas(b);

            Path path = new Path();
            rectF.set(0, 0, w, h);
            path.addRoundRect(rectF, PP, PP, Path.Direction.CCW);
            // Clipping before drawing gives the image the same corner radius as the dark border.
            c.clipPath(path);

            drawable.draw(c);

            // The offset PP + PB + PP_PS / 2 places the image at the inner corner of the dark
            // border.
            canvas.drawBitmap(b, PP + PB + PP_PS / 2, PP + PB, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createShaderBitmap(int imgH, int imgW) {
        Drawable dr = getResources().getDrawable(R.drawable.shadow_gray);
        dr.setBounds(0, 0, imgW, imgH);
        shaderBitmap = Bitmap.createBitmap(imgW, imgH, Bitmap.Config.ARGB_4444);
        Canvas canvasBm = new Canvas(shaderBitmap);
        dr.draw(canvasBm);
    }
}
