/*
 * Places the letters of a string on a circle and lets the user spell a word by dragging a finger
 * across them. The picked letters are reported through a CallbackFromTextInput when the finger
 * lifts or focus is lost. setText must run first: it computes the radius, center and letter points
 * from init's size budget and installs the touch and focus listeners. The touch handlers and
 * onDraw share lineMovingArray and each point's selected flag; the array holds the text positions
 * of picked letters in pick order, followed by one entry tracking the finger. onDraw draws a
 * circle and a letter bitmap per point and, during a drag, three stacked curved paths through
 * those entries.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.PiePoint;
import com.cyvitia.crossword.helpers.CallbackFromTextInput;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.FontCreateHelper;

import java.util.ArrayList;
import java.util.Random;

public class PieBottomGameView extends ImageView {

    /**
     * Drawing area budget: 44/84 of the display height and the full display width, taken from
     * display metrics in init rather than from the view's measured size.
     */
    private int mSizeY;
    private int mSizeX;
    private int mSizeYBorder;
    private Context mContext;
    private String mText = "";
    private PiePoint mPoints[];
    private int mCenterY;
    private int mCenterX;
    private int mRadius;
    private int mPointsCount;
    /**
     * Divisor shared by the hit test, the drawn circle radius and the letter bitmap size, which
     * ties each of them to mRadius/3.
     */
    private static int KOEF_TOUCH = 3;
    private boolean mNeedDrawLine = false;

    private boolean isNow;

    private int textSize;
    private Typeface typeface;

    private String crossId;

    /**
     * Ordered text coordinates of picked letters, with the last entry always the moving finger
     * (or, right after a touch-down, a copy of the first letter). It is cleared on each release,
     * on cancel and on a new touch-down on a letter.
     */
    private ArrayList<int[]> lineMovingArray = new ArrayList<>();
    private CallbackFromTextInput callBackTextInput;

    private String txtDate;
    private String txtTime;
    private long spentTime;

    public boolean isNow() {
        return isNow;
    }

    public String getCrossId() {
        return crossId;
    }

    public void setCrossId(String crossId) {
        this.crossId = crossId;
    }

    public PieBottomGameView(Context context) {
        super(context);
        init(context);
    }

    public PieBottomGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieBottomGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Example: a 1920 px tall, 1080 px wide display gives mSizeY = 1920*44/84 = 1005 (integer
        // division) and mSizeX = 1080.
        mSizeY = dm.heightPixels * 44 / 84;
        mSizeX = dm.widthPixels;
    }

    /**
     * Receives the word built in fingerUp.
     */
    public void setCallbackAfterInput(CallbackFromTextInput playTextInput) {
        this.callBackTextInput = playTextInput;
    }

    /**
     * Each recorded entry is matched back to its letter by text coordinates. The trailing finger
     * entry is not matched, since it never stands for a pick of its own.
     */
    private void fingerUp() {
        if (lineMovingArray.size() > 0) {
            String finalString = "";
            // Stopping one short of the end skips the finger entry, and entries are scanned in
            // pick order, so the string keeps the order in which the letters were swept.
            for (int f = 0; f < lineMovingArray.size() - 1; f++) {
                for (int mp = 0; mp < mPointsCount; mp++) {
                    // This is an exact integer match against the stored text coordinates; the
                    // entries were copied from these same getters, so each picked letter matches
                    // its own point.
                    if (lineMovingArray.get(f)[0] == mPoints[mp].getTextX() && lineMovingArray.get(f)[1] == mPoints[mp].getTextY()) {
                        // строка
                        finalString += mText.substring(mp, mp + 1);
                    }
                }
            }

            // The callback is called without a null check, so setCallbackAfterInput must have run
            // before any gesture that picks a letter. A touch that missed every letter leaves the
            // list empty and sends nothing.
            callBackTextInput.callbackWithText(finalString);
        }

        // Resets the draw flag, the list and every selected flag so the next gesture starts with
        // all letters pickable; invalidate then redraws without the line.
        mNeedDrawLine = false;
        if (lineMovingArray != null) {
            lineMovingArray.clear();
            for (int mp = 0; mp < mPointsCount; mp++) {
                mPoints[mp].setInCurSelect(false);
            }
        }
        invalidate();
    }

    private void fingerDown(int x1, int y1) {
        for (int mp = 0; mp < mPointsCount; mp++) {
            int x = mPoints[mp].getX();
            int y = mPoints[mp].getY();
            // Hit test in squared distance against (mRadius^2)/9, which means within about
            // mRadius/3 of the point: with mRadius 418 the limit is 174724/3/3 = 19413, about 139
            // px.
            if ((x - x1) * (x - x1) + ((y - y1) * (y - y1)) < (mRadius * mRadius) / KOEF_TOUCH / KOEF_TOUCH) {
                if (lineMovingArray != null) {
                    lineMovingArray.clear();
                    int[] array = new int[]{
                            mPoints[mp].getTextX(),
                            mPoints[mp].getTextY()
                    };
                    // The same array is added twice: the first entry is the letter, and the second
                    // is the finger placeholder that fingerMove replaces on each move.
                    lineMovingArray.add(array);
                    lineMovingArray.add(array);
                    mNeedDrawLine = true;
                    mPoints[mp].setInCurSelect(true);
                    // Only the first point in index order that is hit starts the gesture. There is
                    // no invalidate here, so the line first appears on the next move.
                    break;
                }
            }
        }
    }

    private void fingerMove(int x1, int y1) {
        int[] array = new int[]{
                x1,
                y1
        };
        if (lineMovingArray != null && lineMovingArray.size() > 0) {
            // Replaces the finger entry with the current position; if the list is empty because
            // the touch started off every letter, nothing is recorded.
            lineMovingArray.remove(lineMovingArray.size() - 1);
            lineMovingArray.add(array);
        }
        for (int mp = 0; mp < mPointsCount; mp++) {
            // Letters already picked in this gesture are skipped, so each letter appears at most
            // once per word.
            if (!mPoints[mp].isInCurSelect()) {
                int x = mPoints[mp].getX();
                int y = mPoints[mp].getY();
                if ((x - x1) * (x - x1) + ((y - y1) * (y - y1)) < (mRadius * mRadius) / KOEF_TOUCH / KOEF_TOUCH) {
                    if (lineMovingArray != null) {
                        int[] array1 = new int[]{
                                mPoints[mp].getTextX(),
                                mPoints[mp].getTextY()
                        };
                        if (lineMovingArray.size() > 0) {
                            // Inserts the new letter just before the finger entry so the finger
                            // stays last. Returning here picks at most one letter per move event
                            // and skips invalidate for that event; the next move redraws.
                            lineMovingArray.add(lineMovingArray.size() - 1, array1);
                            mPoints[mp].setInCurSelect(true);
                            return;
                        }
                    }
                }
            }
        }
        invalidate();
    }

    public void setText(String text) {

        mText = text;

        // Radius is 10/24 of the smaller side of the size budget; with 1080 x 1005 it is
        // 1005*10/24 = 418, centered at (540, 502).
        mRadius = mSizeY > mSizeX ? mSizeX * 10 / 24 : mSizeY * 10 / 24;
        mCenterX = mSizeX / 2;
        mCenterY = mSizeY / 2;

        mPointsCount = text.length();
        mPoints = new PiePoint[mPointsCount];

        // Letter pc sits at angle 2π·pc/n, starting at the right and going clockwise because
        // screen y grows downward. Each point gets two positions on that ray, at 10/11 and 10/13
        // of mRadius; for n = 4 and pc = 1 with the numbers above, these are (540, 882) and (540,
        // 823). An empty string gives no points, and onDraw then draws nothing.
        for (int pc = 0; pc < mPointsCount; pc++) {
            mPoints[pc] = new PiePoint(
                    mCenterX + (int) (Math.cos(2 * Math.PI / mPointsCount * pc) * mRadius * 10.0 / 11.0),
                    mCenterY + (int) (Math.sin(2 * Math.PI / mPointsCount * pc) * mRadius * 10.0 / 11.0),

                    mCenterX + (int) (Math.cos(2 * Math.PI / mPointsCount * pc) * mRadius * 10.0 / 13.0),
                    mCenterY + (int) (Math.sin(2 * Math.PI / mPointsCount * pc) * mRadius * 10.0 / 13.0)
            );
        }

        // Listeners are set on each call, replacing the previous ones. Returning true consumes
        // every event so this view keeps receiving MOVE and UP.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fingerDown((int) event.getX(), (int) event.getY());
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fingerUp();
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Clearing first makes fingerUp skip the callback, so a cancelled gesture
                    // discards its letters.
                    lineMovingArray.clear();
                    fingerUp();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    fingerMove((int) event.getX(), (int) event.getY());
                }
                return true;
            }
        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus ends the gesture like a release, which also delivers any letters
                // picked so far.
                if (!hasFocus) {
                    fingerUp();
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colors are looked up from resources on every draw.
        int colorGray = mContext.getResources().getColor(R.color.colorCalendarGridElementBGGray);
        int colorRed = mContext.getResources().getColor(R.color.colorCalendarGridElementBGRedGradientBeginFull);
        int colorWhite = mContext.getResources().getColor(R.color.colorCalendarGridElementBGWhiteGradientEnd);
        int colorGold = mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientBegin);
        Paint paint = new Paint();
        // All sizes derive from mRadius, so they are zero until setText has run.
        paint.setTextSize((float) mRadius / 6.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(FontCreateHelper.get(mContext, "Display-Black"));
        paint.setStyle(Paint.Style.STROKE);
        // Main line stroke of width mRadius/25; the letter circles use the same stroke paint and
        // width.
        paint.setStrokeWidth(mRadius / 25);

        // Two wider, translucent white strokes drawn under the main line form a glow: width
        // mRadius/15 at alpha 100 and mRadius/10 at alpha 50.
        Paint paintLight1 = new Paint();
        paintLight1.setStyle(Paint.Style.STROKE);
        paintLight1.setStrokeWidth(mRadius / 15);
        paintLight1.setColor(colorWhite);
        paintLight1.setAlpha(100);

        Paint paintLight2 = new Paint();
        paintLight2.setStyle(Paint.Style.STROKE);
        paintLight2.setStrokeWidth(mRadius / 10);
        paintLight2.setColor(colorWhite);
        paintLight2.setAlpha(50);

        // Nothing is drawn until setText has supplied letters and a positive radius; this also
        // keeps the divisions by mRadius below from seeing zero.
        if (mPointsCount > 0 && mRadius > 0) {

            paint.setColor(colorGray);
            for (int pc = 0; pc < mPointsCount; pc++) {
                // выбираемый кружок
                paint.setColor(colorRed);
                // The circle radius equals the touch radius, so each circle marks the area that
                // fingerDown and fingerMove accept.
                canvas.drawCircle(mPoints[pc].getX(), mPoints[pc].getY(), mRadius / KOEF_TOUCH, paint);

                // буквы
                paint.setColor(colorGold);
                Bitmap b = getResourceByLetter(mText.substring(pc, pc + 1));
                // Each letter image is decoded and scaled on every frame to a mRadius/3 square,
                // then centered on the text position by subtracting half its side; with mRadius
                // 418 the square is 139 px and the shift is 69 px.
                Bitmap bm = Bitmap.createScaledBitmap(b, mRadius / KOEF_TOUCH, mRadius / KOEF_TOUCH, false);
                canvas.drawBitmap(bm, mPoints[pc].getTextX() - mRadius / KOEF_TOUCH / 2, mPoints[pc].getTextY() - mRadius / KOEF_TOUCH / 2, paint);
            }

            new Random();

            // A line needs at least two entries: a picked letter and the finger.
            if (mNeedDrawLine && lineMovingArray != null && lineMovingArray.size() > 1) {
                paint.setColor(colorWhite);
                Path path = null;
                path = new Path();
                path.moveTo(lineMovingArray.get(0)[0], lineMovingArray.get(0)[1]);

                Path path2 = null;
                Path path3 = null;
                path2 = new Path();
                path3 = new Path();

                if (lineMovingArray.size() > 1) {
                    float oldXY[] = new float[]{0f, 0f};

                    int startX0;
                    int startY0;
                    int endX0;
                    int endY0;
                    // Draws one cubic per consecutive pair of entries, so the last segment always
                    // ends at the finger.
                    for (int lm = 0; lm < lineMovingArray.size() - 1; lm++) {
                        // получаем начало и конец
                        startX0 = lineMovingArray.get(lm)[0];
                        startY0 = lineMovingArray.get(lm)[1];
                        endX0 = lineMovingArray.get(lm + 1)[0];
                        endY0 = lineMovingArray.get(lm + 1)[1];

                        // получаем первоначальные административные точки
                        int startXT0 = startX0 + (endX0 - startX0) / 4;
                        // The quarter and three-quarter points of the segment are the bases for
                        // the two control points.
                        int startYT0 = startY0 + (endY0 - startY0) / 4;
                        int endXT0 = startX0 + (endX0 - startX0) * 3 / 4;
                        int endYT0 = startY0 + (endY0 - startY0) * 3 / 4;

                        // мера для искривления
                        int koefLenght = (int) Math.sqrt(
                                (startX0 - endX0) * (startX0 - endX0) + (startY0 - endY0) * (startY0 - endY0)
                        );
                        // A zero-length segment (finger still on the last letter) would otherwise
                        // divide by zero in the start offsets of path2 and path3.
                        if (koefLenght == 0) {
                            koefLenght = 1;
                        }

                        int koefCurveSize = 3;
                        int koefCurveKoef = 4;
                        int koefCurveSize2 = 45;

                        // изначальные установки
                        float newXT0 = startXT0 - ((startXT0 - mCenterX) / koefCurveSize * koefLenght) / mRadius;
                        float newYT0 = startYT0 - ((startYT0 - mCenterY) / koefCurveSize * koefLenght) / mRadius;

                        // The second control point is pushed away from the center by (distance
                        // from center)/4 · length / mRadius in integer math. Example: for segment
                        // (540, 823) to (700, 823), center (540, 502) and mRadius 418, endXT0 =
                        // 660 and endYT0 = 823, so newXT1 = 660 + 30·160/418 = 671 and newYT1 =
                        // 823 + 80·160/418 = 853.
                        float newXT1 = endXT0 + ((endXT0 - mCenterX) / koefCurveKoef * koefLenght) / mRadius;
                        float newYT1 = endYT0 + ((endYT0 - mCenterY) / koefCurveKoef * koefLenght) / mRadius;

                        // The first segment's curve leaves straight from its start point, while
                        // the glow paths begin slightly behind it along the segment, by mRadius/45
                        // and mRadius/35 of a unit step. With the segment above, path2 starts at x
                        // 531 and path3 at x 529.
                        if (lm == 0) {
                            path2.moveTo(
                                    startX0 - (endX0 - startX0) * mRadius / koefLenght / koefCurveSize2,
                                    startY0 - (endY0 - startY0) * mRadius / koefLenght / koefCurveSize2);

                            path3.moveTo(
                                    startX0 - (endX0 - startX0) * mRadius / koefLenght / (koefCurveSize2 - 10),
                                    startY0 - (endY0 - startY0) * mRadius / koefLenght / (koefCurveSize2 - 10));

                            newXT0 = startX0;
                            newYT0 = startY0;
                        }
                        // On the last segment the second control point is the finger position
                        // itself, so that end of the curve has no outward bend.
                        if (lm == lineMovingArray.size() - 2) {
                            newXT1 = endX0;
                            newYT1 = endY0;
                        }
                        if (lm > 0) {
                            if (lm % 2 == 1) {
                                newXT0 = startXT0 + ((startXT0 - mCenterX) / koefCurveSize * koefLenght) / mRadius;
                                newYT0 = startYT0 + ((startYT0 - mCenterY) / koefCurveSize * koefLenght) / mRadius;
                            }
                        }
                        // From the second segment on, the first control point mirrors the previous
                        // segment's second control point through the shared start point, so
                        // adjacent curves join with a continuous tangent. For example, a previous
                        // control at (671, 853) and a start at (700, 823) give (729, 793).
                        if (lm > 0) {
                            // устанавливаем начальные точки корректировки
                            newXT0 = startX0 + (startX0 - oldXY[0]);
                            newYT0 = startY0 + (startY0 - oldXY[1]);
                        }

                        // запоминаем итоговые точки корректировки конечной точки
                        oldXY = new float[]{
                                newXT1,
                                newYT1
                        };

                        // непосредственно отрисовка
                        path.cubicTo(
                                // начальная корректировочная
                                newXT0, newYT0,
                                // конечная корректировочная
                                newXT1, newYT1,
                                // конечная точка
                                endX0, endY0
                        );

                        // path2 and path3 repeat the same curves from their shifted starts.
                        path2.cubicTo(
                                // начальная корректировочная
                                newXT0, newYT0,
                                // конечная корректировочная
                                newXT1, newYT1,
                                // конечная точка
                                endX0, endY0
                        );

                        path3.cubicTo(
                                // начальная корректировочная
                                newXT0, newYT0,
                                // конечная корректировочная
                                newXT1, newYT1,
                                // конечная точка
                                endX0, endY0
                        );
                    }

                    // The widest, faintest stroke is drawn first and the main stroke last, so the
                    // core line sits on top of its glow.
                    canvas.drawPath(path3, paintLight2);

                    canvas.drawPath(path2, paintLight1);

                    canvas.drawPath(path, paint);
                }
            }
        }

    }

    /**
     * Maps an uppercase Latin letter to drawable letters_01 through letters_26, numbered in
     * keyboard order Q W E R T Y and so on, and decodes a new bitmap on each call.
     */
    private Bitmap getResourceByLetter(String letter) {
        if (letter.equals("Q")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_01"));
        }
        if (letter.equals("W")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_02"));
        }
        if (letter.equals("E")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_03"));
        }
        if (letter.equals("R")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_04"));
        }
        if (letter.equals("T")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_05"));
        }
        if (letter.equals("Y")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_06"));
        }
        if (letter.equals("U")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_07"));
        }
        if (letter.equals("I")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_08"));
        }
        if (letter.equals("O")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_09"));
        }
        if (letter.equals("P")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_10"));
        }
        if (letter.equals("A")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_11"));
        }
        if (letter.equals("S")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_12"));
        }
        if (letter.equals("D")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_13"));
        }
        if (letter.equals("F")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_14"));
        }
        if (letter.equals("G")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_15"));
        }
        if (letter.equals("H")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_16"));
        }
        if (letter.equals("J")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_17"));
        }
        if (letter.equals("K")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_18"));
        }
        if (letter.equals("L")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_19"));
        }
        if (letter.equals("Z")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_20"));
        }
        if (letter.equals("X")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_21"));
        }
        if (letter.equals("C")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_22"));
        }
        if (letter.equals("V")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_23"));
        }
        if (letter.equals("B")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_24"));
        }
        if (letter.equals("N")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_25"));
        }
        if (letter.equals("M")) {
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_26"));
        }
        // Any other string, lowercase letters included, falls back to letters_11, the same image
        // used for A.
        return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_11"));
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
