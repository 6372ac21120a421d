/*
 * Draws one square crossword cell on a canvas according to its integer mode: empty, line, active
 * line, picture-4 line, cursor, or hint. The static setSize computes a shared cell size and text
 * sizes, and these must be set before the six-argument constructor runs. That constructor builds
 * the paints and pre-renders each background drawable into a bitmap. onDraw then dispatches on
 * mode to a helper that copies the matching bitmap and, where there is one, centers currentLetter
 * over it. The twoWords flag adds a comma in the bottom-right corner.
 */
package com.cyvitia.crossword.mindblasters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cyvitia.crossword.helpers.ContentViewHelper;

public class CellView extends View {
    private final static String TAG = "CellView";

    /**
     * Mode codes read by onDraw. MODE_EMPTY and the field's default of 0 match no case there, so
     * such a cell paints nothing.
     */
    public final static int MODE_EMPTY = 1;

    public final static int MODE_LINE = 2;

    public final static int MODE_LINE_ACTIVE = 3;

    public final static int MODE_LINE_ACTIVE_PICTURE_4 = 4;

    public final static int MODE_CURSOR = 5;

    public final static int MODE_HINT = 6;

    /**
     * SIZE, TEXT_SIZE and COMMA_SIZE are shared by every cell, and the paints and bitmaps read
     * them at construction. A later setSize call therefore does not resize cells that already
     * exist.
     */
    public static int SIZE;

    public static int TEXT_SIZE;

    public static int COMMA_SIZE;

    public static String COMMA = ",";

    private int row;

    private int col;

    private int mode;

    private String letter = "";

    /**
     * currentLetter is the only text the draw methods paint; letter is stored and returned but
     * never drawn here.
     */
    private String currentLetter = "";

    private String number = "";

    /**
     * Only the picture-4 mode reads hint, where it selects the gold background and the hint paint
     * for a filled cell.
     */
    private boolean hint = false;

    private boolean twoWords = false;

    private boolean big = false;

    private Bitmap emptyCellBitmap;

    private Bitmap lineCellBitmap;

    private Bitmap cursorCellBitmap;

    private Bitmap completeCellBitmap;

    private Bitmap line4PictureCellEmptyBitmap;

    private Bitmap line4PictureCellNoEmptyBitmap;

    private Paint lineTextPaint;

    private Paint commaLineTextPaint;

    private Paint commaHintTextPaint;

    private Paint hintTextPaint;

    private Paint picture4TextPaint;

    private RectF viewTextRectF;

    /**
     * Reused scratch rectangle: right and bottom hold the measured text width and height, and left
     * and top hold the centered origin. Reusing it keeps onDraw from allocating.
     */
    private RectF drawabelTextRectF;

    /**
     * Inflation constructor: it builds no paints or bitmaps, so only the six-argument constructor
     * produces a cell that the draw helpers can paint.
     */
    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellView(Context context, int row, int col, String letter, Typeface tf, boolean big) {
        super(context);
        this.row = row;
        this.col = col;
        this.letter = letter;
        this.big = big;
        initTextPaints(tf);
        drawBitmaps();
    }

    /**
     * Line and comma-line paints share one colour, the two hint paints share a second, and
     * picture-4 uses a third. The picture-4 size is SIZE / 2 with integer division, so SIZE 101
     * gives 50, the same as TEXT_SIZE.
     */
    private void initTextPaints(Typeface tf) {
        lineTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineTextPaint.setColor(Color.rgb(0, 2, 1));
        lineTextPaint.setTypeface(tf);
        lineTextPaint.setAntiAlias(true);
        lineTextPaint.setTextSize(TEXT_SIZE);
        hintTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintTextPaint.setColor(Color.rgb(97, 11, 10));
        hintTextPaint.setTypeface(tf);
        hintTextPaint.setAntiAlias(true);
        hintTextPaint.setTextSize(TEXT_SIZE);
        commaLineTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        commaLineTextPaint.setColor(Color.rgb(0, 2, 1));
        commaLineTextPaint.setTypeface(tf);
        commaLineTextPaint.setAntiAlias(true);
        commaLineTextPaint.setTextSize(COMMA_SIZE);
        commaHintTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        commaHintTextPaint.setColor(Color.rgb(97, 11, 10));
        commaHintTextPaint.setTypeface(tf);
        commaHintTextPaint.setAntiAlias(true);
        commaHintTextPaint.setTextSize(COMMA_SIZE);
        picture4TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        picture4TextPaint.setColor(Color.rgb(35, 4, 84));
        picture4TextPaint.setTypeface(tf);
        picture4TextPaint.setAntiAlias(true);
        picture4TextPaint.setTextSize(SIZE / 2);
    }

    public boolean isHint() {
        return hint;
    }

    public void setHint(boolean hint) {
        this.hint = hint;
    }

    public void setTwoWords(boolean twoWords) {
        this.twoWords = twoWords;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Each drawable is rendered once into its own SIZE-by-SIZE ARGB_4444 bitmap, so onDraw only
     * copies a bitmap. A SIZE of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private void drawBitmaps() {
        viewTextRectF = new RectF(0, 0, SIZE, SIZE);
        drawabelTextRectF = new RectF(viewTextRectF);
        Drawable emptyDrawable = this.getResources().getDrawable(ContentViewHelper.getDrawable(getContext(), "cell_white"));
        emptyDrawable.setBounds(0, 0, SIZE, SIZE);
        emptyCellBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
        Canvas emptyCanvas = new Canvas(emptyCellBitmap);
        emptyDrawable.draw(emptyCanvas);
        Drawable lineDrawable = this.getResources().getDrawable(ContentViewHelper.getDrawable(getContext(), "cell_light_pink"));
        lineDrawable.setBounds(0, 0, SIZE, SIZE);
        lineCellBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
        Canvas lineCanvas = new Canvas(lineCellBitmap);
        lineDrawable.draw(lineCanvas);
        // big switches only the cursor and complete backgrounds to larger variants; both picture-4
        // backgrounds always use the big resources.
        String cursorCellName = "cell_pink";
        if (big) {
            cursorCellName = "cell_pink_big";
        }
        Drawable cursorDrawable = this.getResources().getDrawable(ContentViewHelper.getDrawable(getContext(), cursorCellName));
        cursorDrawable.setBounds(0, 0, SIZE, SIZE);
        cursorCellBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
        Canvas cursorCanvas = new Canvas(cursorCellBitmap);
        cursorDrawable.draw(cursorCanvas);
        String completeCellName = "cell_gold";
        if (big) {
            completeCellName = "cell_gold_big";
        }
        int cellId = ContentViewHelper.getDrawable(getContext(), completeCellName);
        Drawable completeDrawable = this.getResources().getDrawable(cellId);
        completeDrawable.setBounds(0, 0, SIZE, SIZE);
        completeCellBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
        Canvas completeCanvas = new Canvas(completeCellBitmap);
        completeDrawable.draw(completeCanvas);
        Drawable line4PictureEmptyDrawable = this.getResources().getDrawable(ContentViewHelper.getDrawable(getContext(), "cell_purpure_big"));
        line4PictureEmptyDrawable.setBounds(0, 0, SIZE, SIZE);
        line4PictureCellEmptyBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
        Canvas line4PictureEmptyCanvas = new Canvas(line4PictureCellEmptyBitmap);
        line4PictureEmptyDrawable.draw(line4PictureEmptyCanvas);
        Drawable line4PictureNoEmptyDrawable = this.getResources().getDrawable(ContentViewHelper.getDrawable(getContext(), "cell_white_big"));
        line4PictureNoEmptyDrawable.setBounds(0, 0, SIZE, SIZE);
        line4PictureCellNoEmptyBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
        Canvas line4PictureNoEmptyCanvas = new Canvas(line4PictureCellNoEmptyBitmap);
        line4PictureNoEmptyDrawable.draw(line4PictureNoEmptyCanvas);
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getCurrentLetter() {
        return currentLetter;
    }

    public void setCurrentLetter(String letter) {
        this.currentLetter = letter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each helper paints its background first and its text second, so the text stays on top.
        switch (mode) {
            case MODE_LINE:
                drawLineCell(canvas);
                break;
            case MODE_LINE_ACTIVE:
                drawLineActiveCell(canvas);
                break;
            case MODE_LINE_ACTIVE_PICTURE_4:
                drawLineActivePicture4Cell(canvas);
                break;
            case MODE_CURSOR:
                drawCursorCell(canvas);
                break;
            case MODE_HINT:
                drawHintCell(canvas);
                break;
        }
    }

    private void drawLineCell(Canvas canvas) {
        canvas.drawBitmap(emptyCellBitmap, 0, 0, null);
        if (twoWords) {
            // The comma's left edge and baseline both sit half a COMMA_SIZE in from the corner.
            // For example, SIZE 100 gives COMMA_SIZE 50 and the point 75,75.
            canvas.drawText(COMMA, SIZE - COMMA_SIZE / 2, SIZE - COMMA_SIZE / 2, commaLineTextPaint);
        }
    }

    private void drawCursorCell(Canvas canvas) {
        canvas.drawBitmap(cursorCellBitmap, 0, 0, null);
    }

    private void drawLineActiveCell(Canvas canvas) {
        canvas.drawBitmap(lineCellBitmap, 0, 0, null);
        if (!TextUtils.isEmpty(currentLetter)) {
            // center the letter inside the cell
            drawabelTextRectF.left = viewTextRectF.left;
            drawabelTextRectF.top = viewTextRectF.top;
            // Only the first character is measured, so the centering is exact only for a single
            // letter.
            drawabelTextRectF.right = lineTextPaint.measureText(currentLetter, 0, 1);
            // Text height is descent minus ascent, because ascent is negative above the baseline.
            drawabelTextRectF.bottom = lineTextPaint.descent() - lineTextPaint.ascent();
            drawabelTextRectF.left += (viewTextRectF.width() - drawabelTextRectF.right) / 2.0f;
            drawabelTextRectF.top += (viewTextRectF.height() - drawabelTextRectF.bottom) / 2.0f;
            // The baseline is the box top minus ascent. For example, with SIZE 100, width 30,
            // ascent -46 and descent 12: left = (100-30)/2 = 35, height 58, top = (100-58)/2 = 21,
            // baseline = 21+46 = 67.
            canvas.drawText(currentLetter, drawabelTextRectF.left, drawabelTextRectF.top - lineTextPaint.ascent(), lineTextPaint);
        }
        if (twoWords) {
            canvas.drawText(COMMA, SIZE - COMMA_SIZE / 2, SIZE - COMMA_SIZE / 2, commaLineTextPaint);
        }
    }

    private void drawHintCell(Canvas canvas) {
        canvas.drawBitmap(completeCellBitmap, 0, 0, null);
        if (!TextUtils.isEmpty(currentLetter)) {
            drawabelTextRectF.left = viewTextRectF.left;
            drawabelTextRectF.top = viewTextRectF.top;
            drawabelTextRectF.right = hintTextPaint.measureText(currentLetter, 0, 1);
            drawabelTextRectF.bottom = hintTextPaint.descent() - hintTextPaint.ascent();
            drawabelTextRectF.left += (viewTextRectF.width() - drawabelTextRectF.right) / 2.0f;
            drawabelTextRectF.top += (viewTextRectF.height() - drawabelTextRectF.bottom) / 2.0f;
            canvas.drawText(currentLetter, drawabelTextRectF.left, drawabelTextRectF.top - hintTextPaint.ascent(), hintTextPaint);
        }
        if (twoWords) {
            canvas.drawText(COMMA, SIZE - COMMA_SIZE / 2, SIZE - COMMA_SIZE / 2, commaHintTextPaint);
        }
    }

    private void drawLineActivePicture4Cell(Canvas canvas) {
        // An empty letter shows only the purple background. A filled cell uses the gold background
        // with the hint paint when hint is set, otherwise the white background with the picture-4
        // paint.
        if (TextUtils.isEmpty(currentLetter)) {
            canvas.drawBitmap(line4PictureCellEmptyBitmap, 0, 0, null);
        } else {
            if (hint) {
                canvas.drawBitmap(completeCellBitmap, 0, 0, null);
                drawabelTextRectF.left = viewTextRectF.left;
                drawabelTextRectF.top = viewTextRectF.top;
                drawabelTextRectF.right = hintTextPaint.measureText(currentLetter, 0, 1);
                drawabelTextRectF.bottom = hintTextPaint.descent() - hintTextPaint.ascent();
                drawabelTextRectF.left += (viewTextRectF.width() - drawabelTextRectF.right) / 2.0f;
                drawabelTextRectF.top += (viewTextRectF.height() - drawabelTextRectF.bottom) / 2.0f;
                canvas.drawText(currentLetter, drawabelTextRectF.left, drawabelTextRectF.top - hintTextPaint.ascent(), hintTextPaint);
            } else {
                canvas.drawBitmap(line4PictureCellNoEmptyBitmap, 0, 0, null);
                drawabelTextRectF.left = viewTextRectF.left;
                drawabelTextRectF.top = viewTextRectF.top;
                drawabelTextRectF.right = picture4TextPaint.measureText(currentLetter, 0, 1);
                drawabelTextRectF.bottom = picture4TextPaint.descent() - picture4TextPaint.ascent();
                drawabelTextRectF.left += (viewTextRectF.width() - drawabelTextRectF.right) / 2.0f;
                drawabelTextRectF.top += (viewTextRectF.height() - drawabelTextRectF.bottom) / 2.0f;
                canvas.drawText(currentLetter, drawabelTextRectF.left, drawabelTextRectF.top - picture4TextPaint.ascent(), picture4TextPaint);
            }
        }
    }

    /**
     * A margin of width/150 is taken from both dimensions. The base cell is then 1/8 of the width
     * for at most 8 columns, otherwise 1/13. For example, width 1080 gives delta 7 and width 1073,
     * so SIZE is 134 with sizeY 8 or 82 with sizeY 13.
     */
    public static void setSize(int width, int height, int sizeX, int sizeY) {
        int delta = width / 150;
        width -= delta;
        height -= delta;
        if (sizeY <= 8) {
            SIZE = width / 8;
        } else {
            SIZE = width / 13;
        }
        // The clamps shrink SIZE so that sizeX cells fit the height and sizeY cells fit the width.
        // A sizeX or sizeY of 0 here divides by zero.
        if (SIZE * sizeX >= height) {
            SIZE = height / sizeX;
        }
        if (SIZE * sizeY >= width) {
            SIZE = width / sizeY;
        }
        // Letter and comma text are half a cell, rounded down, so SIZE 135 gives 67.
        TEXT_SIZE = (int) (SIZE / 2);
        COMMA_SIZE = (int) (SIZE / 2);
    }
}
