package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cyvitia.crossword.R;

/**
 * One day tile of the archive calendar. It keeps the day's state (puzzle id, progress, spent and
 * remaining time, open/today/tournament flags) that GridElementCalendarAdapter sets and reads back
 * on a tap, and draws it: a rounded tile (gray for days outside the month, white for open days,
 * gold for today, red for the current tournament day), the day number in the upper part, a
 * progress bar filled to the solved percent, and the time text at the bottom.
 */
public class CalendarGridBackgroundView extends View {

    private int mPercent;
    private long mSpentTime;
    private long mLeftTime;
    private String mCrossId = "";
    private String mTimeText = "";
    private String mTimeTextLeft = "";
    private String mDateText = "";
    private boolean mIsOpen;
    private boolean mIsNow;
    private boolean mIsNowTourn;

    private final Paint mTilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CalendarGridBackgroundView(Context context) {
        super(context);
        init();
    }

    public CalendarGridBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarGridBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDatePaint.setTextAlign(Paint.Align.CENTER);
        mTimePaint.setTextAlign(Paint.Align.CENTER);
        mDatePaint.setColor(getResources().getColor(R.color.colorTextBlack));
        mTimePaint.setColor(getResources().getColor(R.color.colorTextBlack));
        mProgressPaint.setColor(getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientBegin));
        setTextSize(14);
    }

    public void setTypeface(Typeface typeface) {
        mDatePaint.setTypeface(typeface);
        mTimePaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * size is in sp, like TextView.setTextSize; the time text is drawn at 3/5 of it.
     */
    public void setTextSize(int size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mDatePaint.setTextSize(px);
        mTimePaint.setTextSize(px * 3 / 5);
        invalidate();
    }

    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    /**
     * Spent time in seconds.
     */
    public void setSpentTime(long spentTime) {
        mSpentTime = spentTime;
    }

    public int getSpentTime() {
        return (int) mSpentTime;
    }

    /**
     * Remaining time in seconds.
     */
    public void setLeftTime(long leftTime) {
        mLeftTime = leftTime;
    }

    public void setCrossId(String crossId) {
        mCrossId = crossId;
    }

    public String getCrossId() {
        return mCrossId;
    }

    public void setTimeTextLeft(String timeTextLeft) {
        mTimeTextLeft = timeTextLeft;
        invalidate();
    }

    public void setTimeText(String timeText) {
        mTimeText = timeText;
        invalidate();
    }

    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
        invalidate();
    }

    public void setIsNow(boolean isNow) {
        mIsNow = isNow;
        invalidate();
    }

    public boolean isNow() {
        return mIsNow;
    }

    public void setIsNowTourn(boolean isNowTourn) {
        mIsNowTourn = isNowTourn;
        invalidate();
    }

    public boolean isNowTourn() {
        return mIsNowTourn;
    }

    public void setDateText(String dateText) {
        mDateText = dateText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;

        // Tile: 1/16 of the width as margin and 1/8 as corner radius.
        float margin = w / 16f;
        float radius = w / 8f;
        mRect.set(margin, margin, w - margin, h - margin);
        int colorBegin;
        int colorEnd;
        if (!mIsOpen) {
            colorBegin = getResources().getColor(R.color.colorCalendarGridElementBGGray);
            colorEnd = colorBegin;
        } else if (mIsNowTourn) {
            colorBegin = getResources().getColor(R.color.colorMainGridRedGradientBegin);
            colorEnd = getResources().getColor(R.color.colorMainGridRedGradientEnd);
        } else if (mIsNow) {
            colorBegin = getResources().getColor(R.color.colorMainGridGoldGradientBegin);
            colorEnd = getResources().getColor(R.color.colorMainGridGoldGradientEnd);
        } else {
            colorBegin = getResources().getColor(R.color.colorMainGridWhiteGradientBegin);
            colorEnd = getResources().getColor(R.color.colorMainGridWhiteGradientEnd);
        }
        mTilePaint.setShader(new LinearGradient(0, mRect.top, 0, mRect.bottom, colorBegin, colorEnd, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mRect, radius, radius, mTilePaint);

        // Day number, centred in the upper half.
        float dateY = mRect.top + (mRect.height() / 2 - (mDatePaint.descent() + mDatePaint.ascent())) / 2;
        canvas.drawText(mDateText, w / 2f, dateY, mDatePaint);

        if (!mIsOpen) return;

        // Progress bar under the number: its width follows the percent, e.g. 50 fills half.
        int percent = Math.max(0, Math.min(100, mPercent));
        if (percent > 0) {
            float barTop = mRect.top + mRect.height() * 9 / 16;
            float barBottom = barTop + mRect.height() / 12;
            float barLeft = mRect.left + margin;
            float barRight = barLeft + (mRect.width() - 2 * margin) * percent / 100f;
            canvas.drawRect(barLeft, barTop, barRight, barBottom, mProgressPaint);
        }

        // Spent time; an unplayed tournament or today's puzzle shows the time still available.
        String time = mTimeText;
        if ((time == null || time.length() == 0) && (mIsNow || mIsNowTourn)) {
            time = mTimeTextLeft;
        }
        if (time != null && time.length() > 0) {
            float timeY = mRect.bottom - margin - mTimePaint.descent();
            canvas.drawText(time, w / 2f, timeY, mTimePaint);
        }
    }
}
