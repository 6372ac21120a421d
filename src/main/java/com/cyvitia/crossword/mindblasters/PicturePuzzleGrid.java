/*
 * Lays out a crossword grid of CellView children centred in this FrameLayout, and drives word
 * selection and letter entry through integer cell modes. init builds the cells from
 * PicturePuzzleData and must run after onSizeChanged has stored the view size, because cell
 * placement uses width and height. Taps go through performCellClick to lineClick, which picks a
 * row or column run of non-blocked cells, stores it in currentWord and puts a cursor on its first
 * empty cell. letterClick fills the cursor cell, and moveCursor advances it in the direction held
 * in currentLetter. A fully correct word is locked as solved and animated, and GameAction receives
 * the selection, letter, word and level callbacks.
 */
package com.cyvitia.crossword.mindblasters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.PicturePuzzleData;
import com.cyvitia.crossword.data.PicturePuzzleDataGrid;
import com.cyvitia.crossword.data.PicturePuzzleDataLines;

import java.util.ArrayList;
import java.util.List;

public class PicturePuzzleGrid extends FrameLayout {

	// Cell modes: 1 blocked, 2 letter cell, 3 in active word, 5 cursor, 6 solved or hint.
	private static final String TAG = "GameGrid";
	private int sizeX, sizeY;
	private int width, height;
	/**
	 * Indexed [column][row]; filled by initViews in row-major order from the flat grid list.
	 */
	private CellView[][] letterArray;
	private PicturePuzzleData data;
	/**
	 * Set true when a word completes; it stays true only for the last word, until the delayed
	 * level-complete runnable clears it.
	 */
	private boolean animate;
	private GameAction gameAction;
	private static String TWO_WORDS = "1";
	/**
	 * Cells of the selected word in reading order, rebuilt by activateWordA and activateWordD; the
	 * cursor, hint, completion and duplicate logic all walk this list.
	 */
	private List<CellView> currentWord = new ArrayList<CellView>();
	/**
	 * Direction of the selected word: LETTER_A for a row, LETTER_D for a column. moveCursor
	 * switches on it.
	 */
	private String currentLetter;
	private static final String HINT = "1";
	/**
	 * Number of non-blocked cells counted in initViews; isLevelMiddle compares filled cells
	 * against half of it.
	 */
	private int letterCount;

	/**
	 * Host callbacks. gameAction must be set before any cell is tapped, letter typed or hint
	 * requested, since these paths call it directly.
	 */
	public static interface GameAction {
		void onCellClick(PicturePuzzleDataLines line);

		void onLetterAdd(String letter);

		void onLetterDelete(String letter);

		void onNoActiveWord();

		void onWordCompleted();

		void onLevelComplete();
	}

	public PicturePuzzleGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores the size that init later reads to place and centre the cells.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	public void setGameAction(GameAction gameAction) {
		this.gameAction = gameAction;
	}

	public void init(PicturePuzzleData data) {
		this.data = data;
		sizeX = data.getSizeX();
		sizeY = data.getSizeY();
		// CellView.setSize is called before initViews, which reads CellView.SIZE for every cell's
		// layout.
		CellView.setSize(width, height, sizeY, sizeX);
		letterArray = new CellView[sizeX][sizeY];
		 initViews(data.getGrid());
	}

	
	/**
	 * Reads gridData as a flat row-major list with index i = y * sizeX + x, so it must hold at
	 * least sizeX * sizeY entries; with sizeX 5, the cell at x 2, y 1 reads entry 7.
	 */
	private void initViews(ArrayList<PicturePuzzleDataGrid> gridData) {
		// Centres the grid: with width 1000, sizeX 8 and a cell size of 110, startX is (1000 -
		// 880) / 2 = 60.
		int startX = (width - sizeX * CellView.SIZE) / 2;
		int startY = (height - sizeY * CellView.SIZE) / 2;
		
		letterCount = 0;
		String fontPath = "fonts/SFUIDisplay_Heavy.ttf";
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
		int i = 0;
		for (int y = 0; y < sizeY; y++) {
			for (int x = 0; x < sizeX; x++, i++) {
				PicturePuzzleDataGrid gridItem = gridData.get(i);
				CellView cell = new CellView(getContext(), y, x,
						gridItem.getLetter(), typeface,
						false);

				LayoutParams params = new LayoutParams(CellView.SIZE,
						CellView.SIZE);
				params.setMargins(startX + x * CellView.SIZE, startY + y
						* CellView.SIZE, 0, 0);
				cell.setLayoutParams(params);
				cell.setTwoWords(gridItem.getIsTwoWords().equals(TWO_WORDS));
				cell.setNumber(gridItem.getNumber());
				
				boolean isHint = gridItem.getHint().equals(HINT);
				cell.setHint(isHint);
				addView(cell);

				// An empty letter makes a blocked cell. The hint flag overrides this to mode 6 and
				// preloads the correct letter, so the cell shows as already filled.
				int mode;
				if (TextUtils.isEmpty(gridItem.getLetter())) {
					mode = 1;
				} else {
					mode = 2;
				}
				
				if(isHint) {
					mode = 6;
				}
				
				if(mode != 1) {
					letterCount++;
				}
				
				if(isHint) {
					cell.setCurrentLetter(gridItem.getLetter());
				}
				
				cell.setMode(mode);

				cell.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						performCellClick(v);
					}
				});

				letterArray[x][y] = cell;
			}
		}
	}

	/**
	 * Blocked cells and any unlisted mode do nothing. Taps inside the active word go to
	 * lineActiveClick, which may erase a letter.
	 */
	private void performCellClick(View v) {
		CellView targetCell = (CellView) v;
		int mode = targetCell.getMode();
		switch (mode) {
		case 3:
			lineActiveClick(targetCell);
			break;
		case 2:
		case 5:
		case 6:
			lineClick(targetCell);
			break;
		default:
			break;
		}
	}

	public boolean isAnimate() {
		return animate;
	}

	/**
	 * Tapping a filled, non-hint cell of the active word erases its letter, moves the cursor back
	 * to the first empty cell and reports the removed letter. An empty or hint cell is handled as
	 * a new selection instead.
	 */
	private void lineActiveClick(CellView targetCell) {
		String letter = targetCell.getCurrentLetter();
		if (TextUtils.isEmpty(letter) || targetCell.isHint()) {
			lineClick(targetCell);
			return;
		}

		targetCell.setCurrentLetter("");
		targetCell.invalidate();

		setCursor();
		gameAction.onLetterDelete(letter);
	}

	/**
	 * Puts mode 5 on the first empty cell of currentWord and resets every later cell to 3, or to 6
	 * for hints. Cells before it keep their mode, and a word with no empty cell is left unchanged.
	 */
	private void setCursor() {
		boolean selected = false;
		for (CellView cell : currentWord) {
			String curLetter = cell.getCurrentLetter();
			if (!selected && TextUtils.isEmpty(curLetter)) {
				selected = true;
				cell.setMode(5);
				cell.invalidate();
			} else if (selected) {
				cell.setMode(cell.isHint() ? 6 : 3);
				cell.invalidate();

			}

		}
	}

	/**
	 * Scans the whole grid for a mode 5 cell; once cursorActive is set it stays true through the
	 * remaining loop.
	 */
	public boolean isCursorActive() {
		boolean cursorActive = false;
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				CellView cell = letterArray[x][y];
				if (cell.getMode() == 5) {
					cursorActive = true;
					break;
				}
			}
		}
		return cursorActive;
	}

	/**
	 * With no cursor, the row is tried first and the column is the fallback. Tapping an empty cell
	 * of the active row switches to its column, and the reverse for the active column, while a tap
	 * anywhere else reselects row first. If no cursor results, the host gets onNoActiveWord.
	 * deactivateLetters then reports the letters present in the new word.
	 */
	private void lineClick(CellView targetCell) {
		int tx = targetCell.getCol();
		int ty = targetCell.getRow();

		// Because this empties every non-hint cell, the empty-letter checks below fail only for
		// hint cells. Tapping a hint cell of the active word therefore just clears the selection.
		clearWrongCells();
		if (!isCursorActive()) {
			clearAllCells();
			if(!activateWordA(tx, ty)) {
				activateWordD(tx, ty);
			}
		} else if (isActiveWordA(tx, ty)) {
			clearAllCells();
			if(TextUtils.isEmpty(targetCell.getCurrentLetter())) {
				activateWordD(tx, ty);
			}
		} else if (isActiveWordD(tx, ty)) {
			clearAllCells();
			if(TextUtils.isEmpty(targetCell.getCurrentLetter())) {
				activateWordA(tx, ty);
			}
		} else {
			clearAllCells();
			if(!activateWordA(tx, ty)) {
				activateWordD(tx, ty);
			}
		}
		
		if (!isCursorActive()) {
			gameAction.onNoActiveWord();
		}
		deactivateLetters();
	}

	/**
	 * Wipes every typed letter that is not a hint, so unfinished entries in all words are
	 * discarded on each new selection.
	 */
	private void clearWrongCells() {
		for (int x=0; x<sizeX; x++) {
			for (int y = 0; y<sizeY; y++) {
				CellView cell = letterArray[x][y];
				if(cell.isHint()) {
					continue;
				}
				cell.setCurrentLetter("");
				cell.invalidate();
			}
		}
	}

	/**
	 * Removes selection highlighting: every non-blocked cell not already in mode 6 returns to 2,
	 * or to 6 if it is flagged as a hint. Typed letters are kept.
	 */
	private void clearAllCells() {
		for (int y = 0; y < sizeY; y++) {
			for (int x = 0; x < sizeX; x++) {
				int mode = letterArray[x][y].getMode();
				if (mode == 1) {
					continue;
				}
				if (mode != 6) {
					letterArray[x][y].setMode(letterArray[x][y].isHint() ? 6 : 2);
					letterArray[x][y].invalidate();
				}

			}
		}
	}

	/**
	 * True when the row run through (tx, ty) holds the cursor and contains no plain mode 2 cell. A
	 * single-cell run is never active because the loop condition skips it.
	 */
	public boolean isActiveWordA(int tx, int ty) {
		int startIdx = getWordLeftIdx(tx, ty);
		int endIdx = getWorldRightIdx(tx, ty);

		boolean isActive = false;
		for (int x = startIdx; x <= endIdx && startIdx != endIdx; x++) {
			int mode = letterArray[x][ty].getMode();
			if (mode == 2) {
				isActive = false;
				break;
			}
			if (mode == 5) {
				isActive = true;
			}

		}
		return isActive;
	}

	public boolean isActiveWordD(int tx, int ty) {
		int startIdx = getWordTopIdx(tx, ty);
		int endIdx = getWordBottomIdx(tx, ty);

		boolean isActive = false;
		for (int y = startIdx; y <= endIdx && startIdx != endIdx; y++) {
			int mode = letterArray[tx][y].getMode();
			if (mode == 2) {
				isActive = false;
				break;
			}
			if (mode == 5) {
				isActive = true;
			}

		}
		return isActive;
	}

	/**
	 * Selects the row run through (tx, ty). It collects the non-blocked cells into currentWord,
	 * puts the cursor on the first empty one and passes the matching clue to the host. When the
	 * run is a single cell or has no empty cell, nothing is highlighted and false is returned, so
	 * lineClick can try the column.
	 */
	private boolean activateWordA(int tx, int ty) {
		int startIdx = getWordLeftIdx(tx, ty);
		int endIdx = getWorldRightIdx(tx, ty);
		currentWord.clear();
		currentLetter = LETTER_A;
		boolean cursor = false;
		for (int x = startIdx; x <= endIdx && startIdx != endIdx; x++) {

			CellView targetCell = letterArray[x][ty];
			if (targetCell.getMode() != 1) {
				currentWord.add(targetCell);

				if (!cursor && TextUtils.isEmpty(targetCell.getCurrentLetter())) {
					targetCell.setMode(5);
					targetCell.invalidate();
					cursor = true;
					
					initInputAreaA(startIdx, ty);
				}
				
			}
		}
		
		// The second pass marks the other cells of the word as mode 3, leaving the cursor and the
		// solved or hint cells as they are.
		if(cursor) {
			for (int x = startIdx; x <= endIdx && startIdx != endIdx; x++) {
				CellView cell = letterArray[x][ty];
				
				int mode = cell.getMode();
				if (mode == 1 || mode == 5 || mode == 6) {
					continue;
				}
				
				cell.setMode(3);
				cell.invalidate();
			}
			
		}
		
		return cursor;
	}

	/**
	 * Direction tag for column words; it is matched against PicturePuzzleDataLines.getLetter to
	 * find the clue and kept in currentLetter.
	 */
	private static final String LETTER_D = "d";

	/**
	 * Column counterpart of activateWordA, walking y from the top to the bottom of the run through
	 * (tx, ty).
	 */
	private boolean activateWordD(int tx, int ty) {
		int startIdx = getWordTopIdx(tx, ty);
		int endIdx = getWordBottomIdx(tx, ty);
		currentWord.clear();
		currentLetter = LETTER_D;
		boolean cursor = false;
		for (int y = startIdx; y <= endIdx && startIdx != endIdx; y++) {

			CellView targetCell = letterArray[tx][y];
			if (targetCell.getMode() != 1) {
				currentWord.add(targetCell);

				if (!cursor && TextUtils.isEmpty(targetCell.getCurrentLetter())) {
					targetCell.setMode(5);
					targetCell.invalidate();
					cursor = true;
					
					initInputAreaD(tx, startIdx);
				}
				
			}
		}
		if(cursor) {
			for (int y = startIdx; y <= endIdx && startIdx != endIdx; y++) {
				CellView cell = letterArray[tx][y];
				
				int mode = cell.getMode();
				if (mode == 1 || mode == 5 || mode == 6) {
					continue;
				}
				
				cell.setMode(3);
				cell.invalidate();
			}
			
		}
		return cursor;
	}

	/**
	 * Passes the host the first clue whose number equals the number on the word's first cell and
	 * whose direction is LETTER_A. If no clue matches, no callback is made.
	 */
	private void initInputAreaA(int startIdx, int ty) {
		for (PicturePuzzleDataLines line : data.getLines()) {
			String lineNumber = line.getNumber();
			String lineLetter = line.getLetter();
			if (letterArray[startIdx][ty].getNumber().equals(lineNumber) && lineLetter.equals(LETTER_A)) {
				gameAction.onCellClick(line);
				break;
			}
		}
		
	}

	private void initInputAreaD(int tx, int startIdx) {
		for (PicturePuzzleDataLines line : data.getLines()) {
			String lineNumber = line.getNumber();
			String lineLetter = line.getLetter();
			if (letterArray[tx][startIdx].getNumber().equals(lineNumber) && lineLetter.equals(LETTER_D)) {
				gameAction.onCellClick(line);
				break;
			}
		}
		
	}

	/**
	 * Reports each non-empty letter in currentWord through onLetterAdd. After clearWrongCells
	 * these are the hint letters already placed in the new word.
	 */
	private void deactivateLetters() {
		for (CellView cell : currentWord) {
			String curLetter = cell.getCurrentLetter();

			if (!TextUtils.isEmpty(curLetter)) {
				gameAction.onLetterAdd(curLetter);
			}
		}
	}

	/**
	 * Walks up while the cell above is not blocked and returns the row of the word's first cell;
	 * with a blocked cell at row 1 and ty 4, it returns 2.
	 */
	private int getWordTopIdx(int tx, int ty) {
		int endIdx = ty;
		while (endIdx > 0 && letterArray[tx][endIdx - 1].getMode() != 1) {
			endIdx--;
		}
		return endIdx;
	}

	/**
	 * Walks down while the next cell is not blocked, stopping at row sizeY - 1.
	 */
	private int getWordBottomIdx(int tx, int ty) {
		int endIdx = ty;
		while (endIdx < sizeY - 1
				&& letterArray[tx][endIdx + 1].getMode() != 1) {
			endIdx++;
		}
		return endIdx;
	}

	/**
	 * Row counterparts of the column bounds: the left bound stops at column 0 or after a blocked
	 * cell, and the right bound stops at sizeX - 1.
	 */
	private int getWordLeftIdx(int tx, int ty) {
		int startIdx = tx;
		while (startIdx > 0 && letterArray[startIdx - 1][ty].getMode() != 1) {
			startIdx--;
		}
		return startIdx;

	}

	private int getWorldRightIdx(int tx, int ty) {
		int endIdx = tx;
		while (endIdx < sizeX - 1
				&& letterArray[endIdx + 1][ty].getMode() != 1) {
			endIdx++;
		}
		return endIdx;
	}

	/**
	 * Writes the letter into the first cursor cell found in row-major order, marks it as part of
	 * the word and advances the cursor. With no cursor, the letter is ignored.
	 */
	public void letterClick(String letter) {
		for (int y = 0; y < sizeY; y++) {
			for (int x = 0; x < sizeX; x++) {
				int mode = letterArray[x][y].getMode();

				if (mode == 5) {
					letterArray[x][y].setCurrentLetter(letter);
					letterArray[x][y].setMode(3);
					letterArray[x][y].invalidate();

					moveCursor(x, y);
					return;
				}

			}
		}
	}

	/**
	 * Direction tag for row words, the counterpart of LETTER_D.
	 */
	private static final String LETTER_A = "a";

	private void moveCursor(int x, int y) {
		switch (currentLetter) {
		case LETTER_A:
			moveCursorRight(x, y);
			break;
		case LETTER_D:
			moveCursorBottom(x, y);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the cursor on the first empty non-blocked cell of the row run, scanning from the run's
	 * start rather than from tx, so gaps left by deletions are filled first. When no empty cell
	 * remains and every letter matches, the row is locked as solved and animated. A full but wrong
	 * word is left with no cursor.
	 */
	private void moveCursorRight(int tx, int ty) {
		int startIdx = getWordLeftIdx(tx, ty);
		int endIdx = getWorldRightIdx(tx, ty);
		boolean cursor = false;
		for (int x = startIdx; x <= endIdx; x++) {
			CellView targetCell = letterArray[x][ty];
			if (targetCell.getMode() != 1
					&& TextUtils.isEmpty(targetCell.getCurrentLetter())) {
				targetCell.setMode(5);
				targetCell.invalidate();
				cursor = true;
				break;
			}
		}
		if (!cursor && isAllLetterRight()) {
			completeWordA(tx, ty);
			startWordCompleteAnimation();
		}
	}

	/**
	 * Column counterpart of moveCursorRight.
	 */
	private void moveCursorBottom(int tx, int ty) {
		int startIdx = getWordTopIdx(tx, ty);
		int endIdx = getWordBottomIdx(tx, ty);
		boolean cursor = false;
		for (int y = startIdx; y <= endIdx; y++) {
			CellView targetCell = letterArray[tx][y];
			if (targetCell.getMode() != 1
					&& TextUtils.isEmpty(targetCell.getCurrentLetter())) {
				targetCell.setMode(5);
				targetCell.invalidate();
				cursor = true;
				break;
			}
		}
		if (!cursor && isAllLetterRight()) {
			completeWordD(tx, ty);
			startWordCompleteAnimation();
		}
	}

	/**
	 * Marks every cell of currentWord as mode 6 and overlays each with an ImageView running the
	 * anim_snake frame animation, starting them 70 ms apart. For any word but the last,
	 * onWordCompleted fires at once. On the last word, a runnable stops the animations, removes
	 * all child views and calls onLevelComplete; with 4 cells, the starts are at 0, 70, 140 and
	 * 210 ms and the level callback at 280 + 500 = 780 ms.
	 */
	private void startWordCompleteAnimation() {
		animate = true;
		if(!isLevelComplete()) {
			gameAction.onWordCompleted();
			animate = false;
		}
		int startDelay = 0;
		final List<AnimationDrawable> animList = new ArrayList<AnimationDrawable>();
		for(CellView cell : currentWord) {
			cell.setMode(6);
			cell.invalidate();
			
			// The overlay is placed at the cell's current position inside this layout, so it sits
			// directly on top of the cell.
			float x = cell.getX();
			float y = cell.getY();
			ImageView iv = new ImageView(getContext());
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CellView.SIZE, CellView.SIZE);
			params.setMargins((int)x, (int)y, 0, 0);
			iv.setLayoutParams(params);
			addView(iv);
			iv.setVisibility(View.VISIBLE);
			
			iv.setBackgroundResource(R.drawable.anim_snake);
			animList.add((AnimationDrawable) iv.getBackground());
		}
		
		for(final AnimationDrawable animationDrawable : animList) {
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					animationDrawable.start();
				}
			}, startDelay);
		
			startDelay += 70;
		}
		
		if(isLevelComplete()) {
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					animate = false;
					for(AnimationDrawable animationDrawable : animList) {
						animationDrawable.stop();
					}
					removeAllViews();
					gameAction.onLevelComplete();
				}
			}, startDelay + 500);
		}

	}

	/**
	 * Flags every cell of the row run as a hint in mode 6, so clearWrongCells, clearAllCells and
	 * getProgress treat it as solved from then on.
	 */
	private void completeWordA(int tx, int ty) {
		int startIdx = getWordLeftIdx(tx, ty);
		int endIdx = getWorldRightIdx(tx, ty);
		for (int x = startIdx; x <= endIdx; x++) {
			letterArray[x][ty].setHint(true);
			letterArray[x][ty].setMode(6);
			letterArray[x][ty].invalidate();
		}
	}

	private void completeWordD(int tx, int ty) {
		int startIdx = getWordTopIdx(tx, ty);
		int endIdx = getWordBottomIdx(tx, ty);
		for (int y = startIdx; y <= endIdx; y++) {
			letterArray[tx][y].setHint(true);
			letterArray[tx][y].setMode(6);
			letterArray[tx][y].invalidate();
		}
	}

	/**
	 * Compares the typed and correct letter of each cell in currentWord; an empty currentWord
	 * returns true.
	 */
	public boolean isAllLetterRight() {
		for (CellView cell : currentWord) {
			if (!cell.getCurrentLetter().equals(cell.getLetter())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reveals the correct letter at the cursor cell, locks it as a hint and advances the cursor,
	 * which can complete the word. Nothing happens when no cell of currentWord holds the cursor.
	 */
	public void hint() {
		for (CellView cell : currentWord) {
			if (cell.getMode() != 5) {
				continue;
			}

			cell.setCurrentLetter(cell.getLetter());
			cell.setHint(true);
			cell.setMode(6);
			cell.invalidate();
			gameAction.onLetterAdd(cell.getCurrentLetter());
			moveCursor(cell.getCol(), cell.getRow());
			break;
		}
	}

	/**
	 * Clears the first mode 3 cell of currentWord that shows this letter where it is not the
	 * correct one, and recomputes the cursor. Correct placements of the same letter are kept.
	 */
	public void deleteDuplicateLetter(String letter) {
		for (CellView cell : currentWord) {
			if (cell.getMode() != 3) {
				continue;
			}

			if (cell.getCurrentLetter().equals(letter)) {
				if (cell.getLetter().equals(letter)) {
					continue;
				}
				cell.setCurrentLetter("");
				cell.setMode(2);
				cell.invalidate();
				setCursor();
				break;

			}
		}
	}

	/**
	 * True only when every non-blocked cell is in mode 6.
	 */
	public boolean isLevelComplete() {
		for(int x=0; x<sizeX; x++) {
			for(int y=0; y<sizeY; y++) {
				CellView cell = letterArray[x][y];
				int mode = cell.getMode();
				if(mode == 1 || mode == 6) {
					continue;
				}
				
				return false;
				
			}
		}
		
		return true;
	}
	
	/**
	 * Counts cells showing any letter and compares them with half of letterCount using integer
	 * division; letterCount 9 gives a threshold of 4, so 5 filled cells return true.
	 */
	public boolean isLevelMiddle() {
		int painted = 0;
		for(int x=0; x<sizeX; x++) {
			for(int y=0; y<sizeY; y++) {
				CellView cell = letterArray[x][y];
				if(!TextUtils.isEmpty(cell.getCurrentLetter())) {
					painted++;
				}
			}
		}
		
		return painted > letterCount / 2;
	}
	
	/**
	 * One entry per cell in row-major order, 1 for hint-flagged cells and 0 otherwise, in the
	 * order setProgress reads. Returns null when no non-blocked cell lacks the hint flag, meaning
	 * the whole grid is solved.
	 */
	public List<Integer> getProgress() {
		List<Integer> progress = new ArrayList<Integer>();
		boolean empty = true;
		for(int y = 0; y<sizeY; y++) {
			for(int x=0; x<sizeX; x++) {
				int isHint = letterArray[x][y].isHint() ? 1 : 0;
				if(letterArray[x][y].getMode() != 1 && isHint == 0) {
					empty = false;
				}
				progress.add(isHint);
			}
		}
		return empty ? null : progress;
	}
	
	/**
	 * Expects a list in getProgress order with at least sizeX * sizeY entries, read after init has
	 * built the cells. Each 1 restores that cell as a revealed hint showing its correct letter.
	 */
	public void setProgress(List<Integer> progress) {
		if(progress == null || progress.size() == 0) {
			return;
		}
		
		int i = 0;
		for(int y = 0; y<sizeY; y++) {
			for(int x=0; x<sizeX; x++, i++) {
				if(progress.get(i) == 1) {
					CellView cell = letterArray[x][y];
					cell.setCurrentLetter(cell.getLetter());
					cell.setMode(6);
					cell.setHint(true);
					cell.invalidate();
				}
			}
		}
	}
}
