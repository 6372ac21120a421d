/*
 * Draws one square letter cell as a custom View. Each cell is a background bitmap rendered once,
 * with a single letter centered on it. The static SIZE must be set through setSize before the
 * Typeface constructor runs, because the text size and both bitmaps are built from it at that
 * point. onDraw picks the bitmap and paint pair that matches the current mode. The AttributeSet
 * constructor sets up neither the paints nor the bitmaps.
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

import com.cyvitia.crossword.R;

public class InputView extends View {

	private String currentLetter;
	
	private static final String TAG = "LetterView";
	
	public static final int MODE_ACTIVE = 1;

	public static final int MODE_INACTIVE = 2;

	private int mode;

	/**
	 * Cell side in pixels, shared by every instance; it is read only at construction, so later
	 * changes do not resize existing views.
	 */
	public static int SIZE;

	private Paint activeTextPaint;

	private Paint inActiveTextPaint;

	private RectF viewRectF;

	/**
	 * Scratch rectangle reused on each draw: right and bottom first hold the text width and
	 * height, then left and top are shifted to center it.
	 */
	private RectF drawabelRectF;

	private Bitmap activeBitmap;

	private Bitmap inActiveBitmap;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getCurrentLetter() {
		return currentLetter;
	}

	public void setCurrentLetter(String currentLetter) {
		this.currentLetter = currentLetter;
	}

	public InputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputView(Context context, Typeface typeface) {
		super(context);
		initTextPaints(typeface);
		drawBitmaps();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// Any mode other than the two constants draws nothing, including the default 0 before
		// setMode is called.
		switch (mode) {
		case MODE_ACTIVE:
			drawActiveButton(canvas);
			break;
		case MODE_INACTIVE:
			drawInActiveButton(canvas);
			break;
		}
	}
	
	private void drawActiveButton(Canvas canvas) {
		canvas.drawBitmap(activeBitmap, 0, 0, null);
		if (!TextUtils.isEmpty(currentLetter)) {
			drawabelRectF.left = viewRectF.left;
			drawabelRectF.top = viewRectF.top;
			// Only the first character is measured, so centering assumes a single letter; with
			// SIZE 80 and a width of 30, left becomes (80-30)/2 = 25.
			drawabelRectF.right = activeTextPaint.measureText(currentLetter, 0, 1);
			drawabelRectF.bottom = activeTextPaint.descent() - activeTextPaint.ascent();
			drawabelRectF.left += (viewRectF.width() - drawabelRectF.right)/2.0f;
			drawabelRectF.top += (viewRectF.height() - drawabelRectF.bottom)/2.0f;
			// Ascent is negative, so top minus ascent gives the baseline for text whose full
			// height, descent minus ascent, was centered.
			canvas.drawText(currentLetter, drawabelRectF.left, drawabelRectF.top - activeTextPaint.ascent(), activeTextPaint);
		}
	}
	
	private void initTextPaints(Typeface typeface) {
		activeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		activeTextPaint.setColor(Color.rgb(35, 4, 84));
		activeTextPaint.setTypeface(typeface);
		activeTextPaint.setAntiAlias(true);
		// Uses integer division, so SIZE 61 gives a text size of 30.
		activeTextPaint.setTextSize(SIZE/2);
		inActiveTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inActiveTextPaint.setColor(Color.rgb(147, 32, 97));
		inActiveTextPaint.setTypeface(typeface);
		inActiveTextPaint.setAntiAlias(true);
		inActiveTextPaint.setTextSize(SIZE/2);
	}
	
	private void drawInActiveButton(Canvas canvas) {
		canvas.drawBitmap(inActiveBitmap, 0, 0, null);
		if (!TextUtils.isEmpty(currentLetter)) {
			drawabelRectF.left = viewRectF.left;
			drawabelRectF.top = viewRectF.top;
			drawabelRectF.right = inActiveTextPaint.measureText(currentLetter, 0, 1);
			drawabelRectF.bottom = inActiveTextPaint.descent() - inActiveTextPaint.ascent();
			drawabelRectF.left += (viewRectF.width() - drawabelRectF.right)/2.0f;
			drawabelRectF.top += (viewRectF.height() - drawabelRectF.bottom)/2.0f;
			canvas.drawText(currentLetter, drawabelRectF.left, drawabelRectF.top - inActiveTextPaint.ascent(), inActiveTextPaint);
		}
	}

	/**
	 * Computes the cell size so that the grid fits into the given screen area.
	 */
	public static void setSize(int screenWidth, int screenHeight, int rows, int columns) {
		int size = 0;
		// Example: width 480 with 10 columns gives 480/13 = 36; with 15 rows and height 500, 36*15
		// >= 500 gives 500/15 = 33; then 33*10 < 480, so SIZE stays 33.
		if (columns <= 8) {
			size = screenWidth/8;
		} else {
			size = screenWidth/13;
		}
		SIZE = size;
		if (SIZE*rows >= screenHeight) {
			SIZE = screenHeight/rows;
		}
		if (SIZE*columns >= screenWidth) {
			SIZE = screenWidth/columns;
		}
	}

	private void drawBitmaps() {
		viewRectF = new RectF(0, 0, (float)SIZE, (float)SIZE);
		drawabelRectF = new RectF(viewRectF);
		// Each drawable is painted once into a SIZE-square bitmap, so onDraw only copies it at the
		// origin.
		Drawable d = getResources().getDrawable(R.drawable.cell_white_big);
		d.setBounds(0, 0, SIZE, SIZE);
		activeBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(activeBitmap);
		d.draw(canvas);

		d = getResources().getDrawable(R.drawable.cell_purpure_big);
		d.setBounds(0, 0, SIZE, SIZE);
		inActiveBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(inActiveBitmap);
		d.draw(canvas);
	}
}
