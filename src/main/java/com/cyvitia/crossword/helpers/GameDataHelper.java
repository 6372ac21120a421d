package com.cyvitia.crossword.helpers;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.TextViewBlueBorder;
import com.cyvitia.crossword.data.BackFragmentElementhDataHolder;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.data.LetterPosition;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.data.Words;
import com.cyvitia.crossword.data.WordsArrays;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.fragments.CardBackFragment;
import com.cyvitia.crossword.fragments.CardFrontFragment;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.DownloadJsonIfNeeded;
import com.cyvitia.crossword.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * Хэлпер для хранения состояния кроссворда
 */

public class GameDataHelper {

	/**
	 * Cells are indexed [col][row] everywhere in this class, while clicked takes (row, col);
	 * swapping the two silently selects the mirrored cell.
	 */
	Letters[][] lettersTable;
	ArrayList<Words> wordsArrayHorizontal;
	ArrayList<Words> wordsArrayVertical;

	private boolean seeWrongActive = false;
	private float koefText = 1;
	
	/*фрагменты и вью контейнеров для них*/
	private Fragment back;
	private Fragment front;
	private TextView qText;
	private TextViewBlueBorder qTextBG;
	private ImageView textImage;
	private CustomDialog dialog;

	/*переменные, определяющие текущее состояние игрового процесса*/
	protected Words currentSelectedWord;
	protected boolean isShowingBack;
	protected Activity mContext;
	private final int mWidth;
	private final int mHeight;

	private int coinsCount;

	protected GameMoveLogicPathHelper path;
	private boolean mConverted;
	private final int mDpi;
	private int mWidth16;
	private int mCount;
	private boolean mResumed;
	private boolean isFinished;
	private boolean wasBackUpdated;
	private boolean isNotToday;
	/**
	 * Guards getFromUrl against starting a second download; it is cleared in
	 * RequestTask.onPostExecute.
	 */
	private boolean mIsDownloading = false;

	private boolean mIsTrain;

	private int mRepeats;
	protected MusicHelper musicHelper;
	protected boolean mStartedFromFinish = false;

	/**
	 * Set by typing a letter and cleared after the "filled but wrong" message, so that message
	 * appears once per input.
	 */
	protected boolean isLetterInput = true;
	private boolean isActualInputClick;
	/**
	 * Starts true and is cleared for good by the first isAllCorrect call that finds a wrong
	 * letter.
	 */
	protected boolean mCorrectAtStart = true;
	private boolean mMoved = false;
	private boolean mInput = false;
	private String mLastUrl;

	/**
	 * For screens without the clue's shadow view (the mini crossword): a detached
	 * TextViewBlueBorder takes the shadow text, so the clue updates need no view on screen.
	 */
	public GameDataHelper(Fragment front, Fragment back, TextView qText, ImageView textImage, Activity context, String url, boolean finished, boolean isNotToday, boolean isTrain){
		this(front, back, qText, new TextViewBlueBorder(context), textImage, context, url, finished, isNotToday, isTrain);
	}

	/**
	 * Основной конструктор
	 * @param front - указатель на фронтальный Fragment
	 * @param back - указатель на задний Fragment
	 * @param qText - указатель на вью для хранения описания слова
	 * @param context - контекст
	 */
	public GameDataHelper(Fragment front, Fragment back, TextView qText, TextViewBlueBorder qTextBG, ImageView textImage, Activity context, String url, boolean finished, boolean isNotToday, boolean isTrain){
		this.front = front;
		this.back = back;
		this.qText = qText;
		this.qTextBG = qTextBG;
		this.textImage = textImage;
		this.mContext = context;
		this.isFinished = finished;
		this.isNotToday = isNotToday;
		mIsTrain = isTrain;

		coinsCount = SaveDataHelper.getCoinsCount(context);

		musicHelper = CrosswordApplication.getMusicHelper();
		
		/*узнаем размеры дисплея*/
		final DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		mWidth = mDisplayMetrics.widthPixels;
		mHeight = mDisplayMetrics.heightPixels;
		mDpi = mDisplayMetrics.densityDpi;
		
		// Tall screens with a height/width ratio above 1.6 keep factor 1; shorter ones use 1.2.
		if((float) mHeight/mWidth > 1.6){
			koefText = 1f;
		} else {
			koefText = 1.2f;
		}
		
		// Integer division runs first. 1080x1920 gives 1080/12 = 90; 1200x1600 gives 100/1.2 = 83.
		mWidth16 = (int) (mWidth/12/koefText);
		
		path = new GameMoveLogicPathHelper();
		
		wordsArrayHorizontal = new ArrayList<Words>();
		wordsArrayVertical = new ArrayList<Words>();

		lettersTable = new Letters[CrosswordApplication.LINE_SIZE][CrosswordApplication.LINE_SIZE];
		
		initLetters();

		// Any url shorter than 5 characters means "today's crossword" and is replaced by a
		// date-based request.
		if(url.length()<5){
			/*строим ссылку на кроссворд текущего дня*/
			long mDate = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context);
			String m = "";
			String d = "";

			String wholeUrl = ConstCommon.CROSSWORD_URL;

			// The month getter is offset by one before printing. A single-digit month or day gets
			// a leading zero, so 3 becomes "03".
			if ((Utils.getMonthByMillis(mDate + Const.DIFF_TIME_3) + 1 + "").length() < 2) {
				m += "0";
			}

			if ((Utils.getDayByMillis(mDate + Const.DIFF_TIME_3) + "").length() < 2) {
				d += "0";
			}

			// Result: CROSSWORD_URL + "?date=" + year + "-" + MM + "-" + DD.
			wholeUrl += "?date=" +
					Utils.getYearByMillis(mDate + Const.DIFF_TIME_3)  +
					"-" + m + (Utils.getMonthByMillis(mDate + Const.DIFF_TIME_3) + 1) +
					"-" + d + Utils.getDayByMillis(Const.DIFF_TIME_3 + mDate);

			url = wholeUrl;
		}

		// Urls containing "test_new" or "test_2" are read as asset file names instead of being
		// downloaded.
		if (url.contains("test_new") || url.contains("test_2")) {
			getLocal(url);
		} else {
			getFromUrl(url);
		}
	}

	public boolean areArraysReady(){
		// Ready means at least one word across both lists.
		return ((wordsArrayVertical != null) && (wordsArrayHorizontal != null) && ((wordsArrayVertical.size() + wordsArrayHorizontal.size()) > 0));
	}

	public boolean isShowingBack() {
		return isShowingBack;
	}

	public void setIsShowingBack(boolean isShowingBack) {
		this.isShowingBack = isShowingBack;
	}

	public Words getCurrentSelectedWord() {
		return currentSelectedWord;
	}

	/**
	 * Получить текущее количество монет
	 * @return
     */
	public int getCoinsCount() {
		return coinsCount;
	}

	/**
	 * Установить количество монет
	 * @param coinsCount
     */
	public void setCoinsCount(int coinsCount, boolean save) {
		// With save set, the whole state is persisted via saveState, not only the coins.
		this.coinsCount = coinsCount;

		if (save) {
			saveState();
		}
	}

	public void callRelease() {
		// Dismisses only the last dialog stored by checkResult.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public String loadJSONFromAsset(String tableName) {
		String json = null;
		try {
			InputStream is = mContext.getAssets().open(tableName);
			// The buffer is sized by available() and filled by one read, then decoded as UTF-8. An
			// IOException returns null.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	private void getLocal(String crossword) {
		// Null means the asset could not be read, and the screen is closed rather than showing an
		// empty grid.
		String crosswordText = loadJSONFromAsset(crossword);
		/*если загрузить не удалось - закрываем экран*/
		if(crosswordText == null){
			((MainActivity) mContext).finish();
			return;
		}
		/*парсим загруженное*/
			/*получаем два двумерных масива для слов вертикально и горизонтально*/
		WordsArrays array =  Utils.parseJson(crosswordText, mContext);
		wordsArrayHorizontal = array.getWordsArrayHorizontal();
		wordsArrayVertical = array.getWordsArrayVertical();

			/*конвертируем слова в массив букв*/
		convertWordsToLetters();

		// During the first help step the cursor is forced to row 7, column 5 and saved progress is
		// not restored.
		if (SaveDataHelper.getHelpStep(mContext) ==
				Const.helpSteps.STEP1_NEW) {
			clicked(7, 5, false, false, false);
		} else {
			// checkResult parses the text again and also updates the fragments and images, so
			// those steps run twice on this path.
			checkResult(crosswordText, crossword);
		}

		ALog.print("!!! onClicked 4_2_4_1 pre 1", 26);

		/*обновляем головной и задний фрагменты*/
		updateFragments(true);

		/*подгружаем картинки*/
		prepearImages();
	}
	
	protected void getFromUrl(final String crossword){

		// Only one RequestTask runs at a time; calls during a download are dropped.
		if (mIsDownloading) {
			return;
		}

		// Every exception in this method is swallowed, so a failure leaves the screen as it is.
		try {
			/*если интернета нет - берем сохраненные данные*/
			if (!Utils.isInternet(mContext)) {
				/*получаем текст ответа*/
				final DownloadJsonIfNeeded downloadIfNeeded = new DownloadJsonIfNeeded();
				// mLastUrl lets checkResult delete this cached file when its content fails to
				// parse.
				mLastUrl = crossword;
				JSONObject resultJSON = downloadIfNeeded.getJSONFromUrlWithoutDownloading(crossword, mContext);
				// No cached copy while offline becomes the "finish" marker, which checkResult
				// turns into the no-internet dialog.
				String result = resultJSON != null ? resultJSON.toString() : "finish";

				checkResult(result, crossword);
			} else {
				final DownloadJsonIfNeeded downloadIfNeeded = new DownloadJsonIfNeeded();
				mLastUrl = crossword;
				JSONObject resultJSON = null;

				try {
					// Even online, a cached copy is used first; a download starts only when the
					// cache has nothing.
					resultJSON = downloadIfNeeded.getJSONFromUrlWithoutDownloading(crossword, mContext);
				} catch (Exception e) {}

				if (resultJSON != null) {
					checkResult(resultJSON.toString(), crossword);
				} else {
					/*отмечаем загрузку и запускаем ее*/
					mIsDownloading = true;
					((MainActivity) mContext).startProgress();

					// Runs on the thread pool executor, so it does not wait behind other
					// AsyncTasks.
					new RequestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, crossword);
				}
			}
		} catch (Exception e) {
		}
	}

	/*для первого шага хэлпа*/
	public void initHelp(){
		// Fixed cells for the first help step; these indices assume a grid of at least 13 by 13.
		lettersTable[0][0].setInputText(lettersTable[0][0].getRealText());
		lettersTable[0][1].setInputText(lettersTable[0][1].getRealText());
		lettersTable[0][2].setInputText(lettersTable[0][2].getRealText());
		lettersTable[0][4].setInputText(lettersTable[0][4].getRealText());
		lettersTable[0][6].setInputText(lettersTable[0][6].getRealText());
		lettersTable[0][7].setInputText(lettersTable[0][7].getRealText());
		lettersTable[0][10].setInputText(lettersTable[0][10].getRealText());
		lettersTable[0][11].setInputText(lettersTable[0][11].getRealText());
		lettersTable[1][1].setInputText(lettersTable[1][1].getRealText());
		lettersTable[1][2].setInputText(lettersTable[1][2].getRealText());
		lettersTable[1][3].setInputText(lettersTable[1][3].getRealText());
		lettersTable[1][6].setInputText(lettersTable[1][6].getRealText());
		lettersTable[1][7].setInputText(lettersTable[1][7].getRealText());
		lettersTable[1][8].setInputText(lettersTable[1][8].getRealText());
		lettersTable[1][12].setInputText(lettersTable[1][12].getRealText());
		lettersTable[2][0].setInputText(lettersTable[2][0].getRealText());
		lettersTable[2][2].setInputText(lettersTable[2][2].getRealText());
		lettersTable[2][3].setInputText(lettersTable[2][3].getRealText());
		lettersTable[2][4].setInputText(lettersTable[2][4].getRealText());
		lettersTable[2][6].setInputText(lettersTable[2][6].getRealText());
		lettersTable[2][7].setInputText(lettersTable[2][7].getRealText());
		lettersTable[2][11].setInputText(lettersTable[2][11].getRealText());
		lettersTable[2][12].setInputText(lettersTable[2][12].getRealText());
		lettersTable[3][2].setInputText(lettersTable[3][2].getRealText());
		lettersTable[3][4].setInputText(lettersTable[3][4].getRealText());
		lettersTable[3][5].setInputText(lettersTable[3][5].getRealText());
		lettersTable[3][7].setInputText(lettersTable[3][7].getRealText());
		lettersTable[3][9].setInputText(lettersTable[3][9].getRealText());
		lettersTable[3][10].setInputText(lettersTable[3][10].getRealText());
		lettersTable[3][12].setInputText(lettersTable[3][12].getRealText());
		lettersTable[4][0].setInputText(lettersTable[4][0].getRealText());
		lettersTable[4][1].setInputText(lettersTable[4][1].getRealText());
		lettersTable[4][4].setInputText(lettersTable[4][4].getRealText());
		lettersTable[4][6].setInputText(lettersTable[4][6].getRealText());
		lettersTable[4][9].setInputText(lettersTable[4][9].getRealText());
		lettersTable[4][10].setInputText(lettersTable[4][10].getRealText());
		lettersTable[4][11].setInputText(lettersTable[4][11].getRealText());
		lettersTable[5][0].setInputText(lettersTable[5][0].getRealText());
		lettersTable[5][1].setInputText(lettersTable[5][1].getRealText());
		lettersTable[5][2].setInputText(lettersTable[5][2].getRealText());
		lettersTable[5][5].setInputText(lettersTable[5][5].getRealText());
		lettersTable[5][9].setInputText(lettersTable[5][9].getRealText());
		lettersTable[6][0].setInputText(lettersTable[6][0].getRealText());
		lettersTable[6][1].setInputText(lettersTable[6][1].getRealText());
		lettersTable[6][2].setInputText(lettersTable[6][2].getRealText());
		lettersTable[6][5].setInputText(lettersTable[6][5].getRealText());
		lettersTable[6][7].setInputText(lettersTable[6][7].getRealText());
		lettersTable[6][9].setInputText(lettersTable[6][9].getRealText());
		lettersTable[6][10].setInputText(lettersTable[6][10].getRealText());
		lettersTable[6][11].setInputText(lettersTable[6][11].getRealText());
		lettersTable[7][4].setInputText(lettersTable[7][4].getRealText());
		lettersTable[7][5].setInputText(lettersTable[7][5].getRealText());
		lettersTable[7][6].setInputText(lettersTable[7][6].getRealText());
		lettersTable[7][7].setInputText(lettersTable[7][7].getRealText());
		lettersTable[7][9].setInputText(lettersTable[7][9].getRealText());
		lettersTable[7][12].setInputText(lettersTable[7][12].getRealText());
		lettersTable[8][0].setInputText(lettersTable[8][0].getRealText());
		lettersTable[8][1].setInputText(lettersTable[8][1].getRealText());
		lettersTable[8][2].setInputText(lettersTable[8][2].getRealText());
		lettersTable[8][4].setInputText(lettersTable[8][4].getRealText());
		lettersTable[8][6].setInputText(lettersTable[8][6].getRealText());
		lettersTable[8][8].setInputText(lettersTable[8][8].getRealText());
		lettersTable[8][10].setInputText(lettersTable[8][10].getRealText());
		lettersTable[8][11].setInputText(lettersTable[8][11].getRealText());
		lettersTable[8][12].setInputText(lettersTable[8][12].getRealText());
		lettersTable[9][0].setInputText(lettersTable[9][0].getRealText());
		lettersTable[9][2].setInputText(lettersTable[9][2].getRealText());
		lettersTable[9][4].setInputText(lettersTable[9][4].getRealText());
		lettersTable[9][5].setInputText(lettersTable[9][5].getRealText());
		lettersTable[9][7].setInputText(lettersTable[9][7].getRealText());
		lettersTable[9][9].setInputText(lettersTable[9][9].getRealText());
		lettersTable[10][1].setInputText(lettersTable[10][1].getRealText());
		lettersTable[10][2].setInputText(lettersTable[10][2].getRealText());
		lettersTable[10][4].setInputText(lettersTable[10][4].getRealText());
		lettersTable[10][5].setInputText(lettersTable[10][5].getRealText());
		lettersTable[10][6].setInputText(lettersTable[10][6].getRealText());
		lettersTable[10][8].setInputText(lettersTable[10][8].getRealText());
		lettersTable[10][9].setInputText(lettersTable[10][9].getRealText());
		lettersTable[10][10].setInputText(lettersTable[10][10].getRealText());
		lettersTable[10][11].setInputText(lettersTable[10][11].getRealText());
		lettersTable[10][12].setInputText(lettersTable[10][12].getRealText());
		lettersTable[11][0].setInputText(lettersTable[11][0].getRealText());
		lettersTable[11][1].setInputText(lettersTable[11][1].getRealText());
		lettersTable[11][8].setInputText(lettersTable[11][8].getRealText());
		lettersTable[11][12].setInputText(lettersTable[11][12].getRealText());
		lettersTable[12][0].setInputText(lettersTable[12][0].getRealText());
		lettersTable[12][1].setInputText(lettersTable[12][1].getRealText());
		lettersTable[12][2].setInputText(lettersTable[12][2].getRealText());
		lettersTable[12][4].setInputText(lettersTable[12][4].getRealText());
		lettersTable[12][5].setInputText(lettersTable[12][5].getRealText());
		lettersTable[12][6].setInputText(lettersTable[12][6].getRealText());
		lettersTable[12][8].setInputText(lettersTable[12][8].getRealText());
		lettersTable[12][9].setInputText(lettersTable[12][9].getRealText());
		lettersTable[12][10].setInputText(lettersTable[12][10].getRealText());
		lettersTable[12][11].setInputText(lettersTable[12][11].getRealText());

		ALog.print("!!! onClicked 4_2_4_1 pre 2", 26);

		/*обновляем головной и задний фрагменты*/
		updateFragments(false);
	}

	/*открываем буквы для шага хэлпа*/
	public void initHelp28() {
		// Extra cells opened for a later help step, indexed [col][row].
		lettersTable[2][8].setInputText(lettersTable[2][8].getRealText());
		lettersTable[5][8].setInputText(lettersTable[5][8].getRealText());
		lettersTable[1][0].setInputText(lettersTable[1][0].getRealText());
		lettersTable[4][2].setInputText(lettersTable[4][2].getRealText());
		lettersTable[5][6].setInputText(lettersTable[5][6].getRealText());
		lettersTable[7][10].setInputText(lettersTable[7][10].getRealText());
		lettersTable[7][11].setInputText(lettersTable[7][11].getRealText());
		lettersTable[11][5].setInputText(lettersTable[11][5].getRealText());
		lettersTable[11][6].setInputText(lettersTable[11][6].getRealText());
		lettersTable[11][9].setInputText(lettersTable[11][9].getRealText());

		ALog.print("!!! onClicked 4_2_4_1 pre 3", 26);

		/*обновляем головной и задний фрагменты*/
		updateFragments(false);
	}

	/**
	 * Обрабатываем загруженные данные
	 * @param result
	 */
	protected void checkResult(String result, final String crossword){
		/*проверяем на отсутствие данных*/
		if(result != null && result.equals("finish")){

			// Kept in dialog so callRelease can dismiss it when the screen goes away.
			dialog = DialogHelper.showNoInternetReal(mContext, "No Internet Connection", "Please, check your\ninternet connection.",
					new CallbackFromHintDialog() {
						@Override
						public void callbackPositive() {
							// Retry goes through getFromUrl again, so the cache and the download
							// flag are checked anew.
							getFromUrl(crossword);
							((MainActivity) mContext).getInterstitial(false);
						}

						@Override
						public void callbackNegative() {
							((MainActivity) mContext).cleanGame();
							((MainActivity) mContext).finish();
						}
					}, 100);
		} else {
			try {
				/*парсим загруженное*/
				/*получаем два двумерных масива для слов вертикально и горизонтально*/
				WordsArrays array =  Utils.parseJson(result, mContext);

				try {
					// UI updates are wrapped separately so a failure here does not stop parsing
					// and restoring.
					ALog.print("!!! Coins Count Main update pre 2 ", 1);
					((MainActivity) mContext).updateCoinsCount(SaveDataHelper.getCoinsCount(mContext));
					((MainActivity) mContext).setReady();
				} catch (Exception e) {}

				wordsArrayHorizontal = array.getWordsArrayHorizontal();
				wordsArrayVertical = array.getWordsArrayVertical();

				/*конвертируем слова в массив букв*/
				convertWordsToLetters();

				/*выставляем позицию курсора по сохраненным данным*/
				if (lettersTable[SaveDataHelper.getLastCol(mContext)][SaveDataHelper.getLastRow(mContext)].isBlackField()) {
					/*если сохраненная позиция на черном поле - ищем первую не черную ячейку*/
					if (lettersTable[0][0].isBlackField()) {
						// The saved cursor is on a black cell. It falls back to the first open
						// cell of row 0, scanning columns left to right.
						int lineSize = CrosswordApplication.LINE_SIZE;
						// The scan may go past a grid smaller than 13; the catch below ends it at
						// the table edge.
						int maxLastX = lineSize > 13 ? lineSize : 13;
						int lastX = 0;
						/*ищем заголовок куда попасть*/
						for (int i = 0; i < maxLastX; i++) {
							try {
								if (lettersTable[i][0].isBlackField()) {
									lastX++;
								} else {
									break;
								}
							} catch (Exception ex) {
								break;
							}
						}
						ALog.print("!!! onClicked 4_2_4_1 pre 31 pre 1", 26);
						// If the whole row is black, lastX equals LINE_SIZE and clicked ignores it
						// as out of range.
						clicked(0, lastX, false, false, false);
					} else {
						ALog.print("!!! onClicked 4_2_4_1 pre 31 pre 2", 26);
						clicked(0, 0, false, false, false);
					}
				} else {
					ALog.print("!!! onClicked 4_2_4_1 pre 31 pre 3", 26);
					// Saved values are a column and a row, passed to clicked as (row, col). The
					// stored flag is inverted because clicked flips direction when changeDirection
					// is set.
					clicked(SaveDataHelper.getLastRow(mContext), SaveDataHelper.getLastCol(mContext), !SaveDataHelper.getLastHorizontal(mContext), false, false);
				}

				// Runs after clicked so the cursor exists before saved letters and free hints are
				// applied.
				resumeState();

			/*обновляем головной и задний фрагменты*/
				try {
					ALog.print("!!! onClicked 4_2_4_1 pre 4", 26);
					updateFragments(true);
				} catch (Exception e) {
					// If the fragments cannot be updated, the timer is still resumed.
					try {
						((MainActivity) mContext).resumeTimer(false, true, false);
					} catch (Exception ex) {
					}
				}
			
			/*подгружаем картинки*/
				prepearImages();
			} catch (Exception e) {
				// Reached when the response cannot be parsed or restored; the same retry and exit
				// choices are offered.
				dialog = DialogHelper.showNoInternetReal(mContext, "Sorry, something went wrong", "An error occurred, please try again later.",
						new CallbackFromHintDialog() {
							@Override
							public void callbackPositive() {
								getFromUrl(crossword);
								((MainActivity) mContext).getInterstitial(false);
							}

							@Override
							public void callbackNegative() {
								((MainActivity) mContext).cleanGame();
								((MainActivity) mContext).finish();
							}
						}, 100);

				DownloadJsonIfNeeded downloadIfNeeded = new DownloadJsonIfNeeded();
				// The cached file is deleted so a retry downloads a fresh copy instead of the same
				// broken one.
				if (mLastUrl != null) {
					downloadIfNeeded.removeFile(mContext, mLastUrl);
				}
			}
		}
	}
	
	/**
	 * Двигаем "палец" с позиции на позицию
	 * @param mydirection - направление в котором двигаем палец
	 */
	public void moveSelectedPosition(int mydirection) {
		// Disabled clicks block movement before the move sound plays.
		if (!((MainActivity) mContext).getClicksEnabled()) {
			return;
		}

		musicHelper.playMove();
		/*если не выбрано слово - выходим, так как менять некуда*/
		if(currentSelectedWord == null){ return; }
		currentSelectedWord.isHorizontal();
		
		// 0 is left and 1 is right within the grid or the word. 2 and 3 are up and down in the
		// grid, or previous and next word when the back side is shown.
		switch (mydirection) {
			case 0:
				/*если вывернуто то двигаем влево по слову*/
				if(isShowingBack){
					path.nextLeftInWord(currentSelectedWord);	
				} else {
					/*если позиция не следующая за текущей*/
					if(!path.nextLeftInGrid(lettersTable)){return;}
				}
				break;

			case 1:
				/*если вывернуто то двигаем вправо по слову*/
				if(isShowingBack){
					path.nextRightInWord(currentSelectedWord);	
				} else {
					/*если позиция не следующая за текущей*/
					if(!path.nextRightInGrid(lettersTable)){return;}			
				}
				break;

			case 2:
				/*если вывернуто то переходим к предыдущему слову*/
				if(isShowingBack){
					// moveToPrevWord and moveToNextWord already call clicked, so the final clicked
					// below is skipped.
					moveToPrevWord(true);
					return;
				} else {
					/*если позиция не следующая за текущей*/
					if(!path.nextTopInGrid(lettersTable)){return;}
				}
				break;

			case 3:
				/*если вывернуто то переходим к следующему слову*/
				if(isShowingBack){
					moveToNextWord(true);	
					return;
				} else {
					/*если позиция не следующая за текущей*/
					if(!path.nextBottomInGrid(lettersTable)){return;}
				}
				break;

		}
		
		ALog.print("!!! onClicked 4_2_4_1 pre 31 pre 4", 26);
		// The path helper has already moved the cursor; clicked re-selects the word under it.
		clicked(path.getmLastRow(), path.getmLastCol(), false, true, false);
	}

	/**
	 * 	Прописываем следующее слово
	 */
	public void moveToNextWord(boolean redraw){
		if(currentSelectedWord == null){ return; }

		// Filled words are skipped only when the grid is fully filled and the clues setting is on.
		LetterPosition letterPosition = path.moveToNextWord(wordsArrayHorizontal, wordsArrayVertical, lettersTable, currentSelectedWord,
				isAllFilled() && SaveDataHelper.getSettingsClues(mContext),
				SaveDataHelper.getSettingsClues(mContext), SaveDataHelper.getSettingsCells(mContext));
		/*клеим слово*/
		ALog.print("!!! onClicked 4_2_4_1 pre 31 pre 5", 26);
		// redraw serves as both needToUpdate and needRedraw.
		clicked(letterPosition.getRow(), letterPosition.getCol(),letterPosition.isChangeDirection(), redraw, false, redraw);
	}

	/**
	 * 	Переходим к следующей букве в слове
	 */
	public void moveToNextLetter(boolean redraw){
		if(currentSelectedWord == null){ return; }

		// The old cursor cell is unmarked before the search marks the new one.
		lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(false);
		FindNextIncorrectLetterinWordAndSelect();
	}

	public void setMoved(boolean moved) {
		mMoved = moved;
	}

	public void setMInput(boolean canInput) {
		mInput = canInput;
	}

	/**
	 * The previous word with a redraw, as the prev button and the up move on the back card use it.
	 */
	public void moveToPrevWord(){
		moveToPrevWord(true);
	}

	/**
	 * 	Прописываем предыдущее слово
	 */
	public void moveToPrevWord(boolean redraw){
		if(currentSelectedWord == null){ return; }
		
		LetterPosition letterPosition = path.moveToPrevWord(wordsArrayHorizontal, wordsArrayVertical, lettersTable, currentSelectedWord,
				SaveDataHelper.getSettingsClues(mContext), SaveDataHelper.getSettingsCells(mContext));
		/*клеим слово*/
			ALog.print("!!! onClicked 4_2_4_1 pre 31 pre 6", 26);
		// needToUpdate is always true here, so redraw alone decides whether fragments refresh.
		clicked(letterPosition.getRow(), letterPosition.getCol(), letterPosition.isChangeDirection(), true, false, redraw);
	}

	/**
	 * Записать букву в ячейку выделенную сейчас
	 * @param letter
	 */
	public void letterInput(String letter) {
		// Together with mMoved, this flag gates the progress interstitials in updateFragments.
		mInput = true;
		isActualInputClick = false;

		ALog.print("!!! onClicked 4_2_1 ", 26);

		int buff = 0;

		/*запоминаем, была ли ячейка пустой до ввода*/
		if (lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText() == null || lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText().equals(" ")) {
			// buff records that the cell was blank before this input. Erasing an already blank
			// cell moves backward, while erasing a filled cell only clears it.
			buff = 1;
		}
		
		/*если в ячейке уже что-то есть*/
		if(lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText() != null) {
			/*если можно вообще изменять ячейку*/
			if(lettersTable[path.getmLastCol()][path.getmLastRow()].isCanBeChanged()) {
				// A locked cell keeps its letter, but the cursor below still advances as if the
				// letter had been typed.
				lettersTable[path.getmLastCol()][path.getmLastRow()].setInputText(letter);
			}
		/*иначе просто записываем*/
		} else {
			lettersTable[path.getmLastCol()][path.getmLastRow()].setInputText(letter);
		}

		ALog.print("!!! onClicked 4_2_2 ", 26);

		/*если набрали букву - двигаемся дальше, если стерли пустую - назад*/
		if (!letter.equals(" ") && currentSelectedWord != null) {
			ALog.print("!!! onClicked 4_2_22 ", 26);
			// Re-arms the one-time "filled but wrong" message in checkForFinish for this input.
			isLetterInput = true;
			lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(false);

			/*выделяем следующий пустой и двигаем курсор к нему*/
			FindNextIncorrectLetterinWordAndSelect();
		} else if(buff == 1){
			// Only an erase on an already blank cell gets here. mRepeats is reset so the backward
			// recursion gets its full budget.
			ALog.print("!!! onClicked 4_2_23 ", 26);
			/*при стирании*/
			/*выделяем предыдущий пустой и двигаем курсор к нему*/
			lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(false);
			/*обнуляем счетчик повторов при переборе*/
			mRepeats = 0;
			FindPreviousIncorrectLetterinWordAndSelect();
		}

		ALog.print("!!! onClicked 4_2_3 ", 26);

		if (seeWrongActive)
		{
			// While wrong-letter display is on, each correct letter is locked as soon as it is
			// entered.
			updateNoChangableLetters();
		}

		ALog.print("!!! onClicked 4_2_4 ", 26);

		ALog.print("!!! onClicked 4_2_4_1 pre 5", 26);
		/*обновляем головной и задний фрагменты*/
		updateFragments(false);

		ALog.print("!!! onClicked 4_2_5 ", 26);
	}

	/**
	 * Находит следующую пустую ячейку которую можно изменить, выделяет ее, проставляет в ней курсор,
	 * а также переходит к следующему слову если подходящей ячейки нет
	 */
	private void FindNextIncorrectLetterinWordAndSelect() {
		// The search starts one cell after the cursor and only looks inside the current word.
		// Moving to another word is left to the not-found branch below.
		boolean isFound = false;
		
		boolean showAllWordsFilled = SaveDataHelper.getSettingsCells(mContext);
		boolean settingsClues = SaveDataHelper.getSettingsClues(mContext);

		/*если работаем с горизонтальным словом*/
		if (currentSelectedWord.isHorizontal()) {
			for (int i = 0; i < (currentSelectedWord.getWord().length()); i++) {
				path.setmLastCol(path.getmLastCol() + 1);

				/*если вышли за пределы слова*/
				if (path.getmLastCol() >= currentSelectedWord.getCol() + currentSelectedWord.getWord().length()) {
					/*если слово еще не заполнено - возвращаемся к его началу*/
					if (!isCurrentWordFull()) {
						// Wrapping to the start does not select a cell. isFound stays false, so
						// the block below still decides the final cursor cell. A full word leaves
						// the cursor one cell past its end.
						path.setmLastCol(currentSelectedWord.getCol());
					}
					break;
				} else {
					if (lettersTable[path.getmLastCol()][path.getmLastRow()].getRealText() != null) {
						/*если выбранное пусто то останавливаемся*/
						if (lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText() == null) {
							// A cell is a stop if its input is null, or if it is changeable and
							// either the all-blank setting is off or it holds " ".
							isFound = true;
							lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
							break;
						/*если в выбранном что-то уже написано и можно это поменять,
						* не забываем, что может стоять флаг "показывать все пустые"*/
						} else if (lettersTable[path.getmLastCol()][path.getmLastRow()].isCanBeChanged() &&
								(!showAllWordsFilled || lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText().equals(" "))) {
							isFound = true;
							lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
							break;
						}
					}
				}
			}
		/*работаем с вертикальным словом*/
		} else {
			for (int i = 0; i < (currentSelectedWord.getWord().length()); i++) {
				path.setmLastRow(path.getmLastRow() + 1);

				/*если вышли за пределы слова*/
				if (path.getmLastRow() >= currentSelectedWord.getRow() + currentSelectedWord.getWord().length()) {
					/*если слово еще не заполнено - возвращаемся к его началу*/
					if (!isCurrentWordFull()) {
						path.setmLastRow(currentSelectedWord.getRow());
					}
					break;
				} else {
					if (lettersTable[path.getmLastCol()][path.getmLastRow()].getRealText() != null) {
						/*если выбранное пусто то останавливаемся*/
						if (lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText() == null) {
							isFound = true;
							lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
							break;
						/*если в выбранном что-то уже написано и можно это поменять,
						* не забываем, что может стоять флаг "показывать все пустые"*/
						} else if (lettersTable[path.getmLastCol()][path.getmLastRow()].isCanBeChanged() &&
								(!showAllWordsFilled || lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText().equals(" "))) {
							isFound = true;
							lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
							break;
						}
					}
				}
			}
		}

		if (!isFound) {
			/*если вышли за пределы ячейки то возвращаемся, если надо, в границы*/
			if (path.getmLastRow() > 12) {
				// The cursor can step one past the last grid index when a word ends on the edge.
				// It is pulled back to index 12, which assumes a 13-cell line.
				path.setmLastRow(12);
			}
			if (path.getmLastCol() > 12) {
				path.setmLastCol(12);
			}

			/*отправляем аналитику на шаге туториала*/
			if(SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.STEP11_NEW ) {
				Utils.postDeltaDna(mContext, "tutorialEnterWord", null, null, mContext.getLocalClassName());
			}

			/*если стоит настройка с переходом к новому слову после окончания текущего*/
			if (settingsClues) {
				/*нужно проверить сколько раз проверилось так как например если все заполнено а у нас варнинг
				* то переключатель перейдет с последнего горизонтального на первое вертикальное и начнет крутить
				* цикл уже по вертикальным бесконечно*/
				int maxChecks = 100;

				if ((wordsArrayVertical != null) && (wordsArrayHorizontal != null) && (currentSelectedWord != null)) {
					// Example: with 20 horizontal words and a horizontal current word, at most 21
					// jumps are made. 100 is used only if a list or the word is missing.
					maxChecks = wordsArrayVertical.size() + 1;
					if (currentSelectedWord.isHorizontal()) {
						maxChecks = wordsArrayHorizontal.size() + 1;
					}
				}

				if (!isAllFilled()) {
					/*двигаемся дальше только если текущие переполнены, иначе будем искать на других и все перепутаем*/
					int checks = 0;
					// moveToNextWord(false) does not redraw, so the loop can jump several words
					// and updateAll below draws the end state once.
					while (isCurrentWordFull() && checks < maxChecks) {
						checks++;
						setMoved(true);
						moveToNextWord(false);
					}
				} else {
					/*если заполнено все - то переходим один раз, если текущее слово заполнено*/
					if (isCurrentWordFull()) {
						setMoved(true);
						moveToNextWord(false);
					}
				}

				// moveToNextWord не обновляет все, поэтому обновляем здесь всегда
				ALog.print("!!! onClicked 4_2_4_1 pre 21", 26);
				updateAll();
			} else {
				/*иначе просто переходим к следующему слову*/
				setMoved(true);
				moveToNextWord(true);
			}

			/*если есть пустые ячейки - выделяем первую пустую*/
			if (!isCurrentWordFull() && showAllWordsFilled) {
				// Finds the first " " cell of the new word; 0 is kept if none is found. Cells
				// before it lose strong selection so only the cursor cell is marked.
				int mLastPosition = 0;
				for (int i = 0; i < currentSelectedWord.getWord().length(); i++) {
					if (currentSelectedWord.isHorizontal()) {
						if (lettersTable[currentSelectedWord.getCol() + i][currentSelectedWord.getRow()].getInputText().equals(" ")) {
							mLastPosition = i;
							break;
						}
					} else {
						if (lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow() + i].getInputText().equals(" ")) {
							mLastPosition = i;
							break;
						}
					}
				}

				/*двигаем курсор*/
				if (currentSelectedWord.isHorizontal()) {
					if (mLastPosition > 0) {
						for (int i = 0; i < mLastPosition; i++) {
							lettersTable[currentSelectedWord.getCol() + i][currentSelectedWord.getRow()].setIsStrongSelected(false);
						}
					}
					path.setmLastRow(currentSelectedWord.getRow());
					path.setmLastCol(currentSelectedWord.getCol() + mLastPosition);
					lettersTable[currentSelectedWord.getCol() + mLastPosition][currentSelectedWord.getRow()].setIsStrongSelected(true);
				} else {
					if (mLastPosition > 0) {
						for (int i = 0; i < mLastPosition; i++) {
							lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow() + i].setIsStrongSelected(false);
						}
					}
					path.setmLastRow(currentSelectedWord.getRow() + mLastPosition);
					path.setmLastCol(currentSelectedWord.getCol());
					lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow() + mLastPosition].setIsStrongSelected(true);
				}
			}
		}
	}

	/**
	 * Проверяет полностью ли заполнено текущее слово
	 * @return полностью ли заполнено текущее слово
	 */
	private boolean isCurrentWordFull() {
		// Full means no cell of the word holds " ". With no selected word the result is false.
		if (currentSelectedWord != null) {
			for (int i = 0; i < (currentSelectedWord.getWord().length()); i++) {
				if (currentSelectedWord.isHorizontal()) {
					if (lettersTable[currentSelectedWord.getCol() + i][currentSelectedWord.getRow()].getInputText().equals(" ")) {
						return false;
					}
				} else {
					if (lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow() + i].getInputText().equals(" ")) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 	Находит предыдущую ячейку которую можно изменить, выделяет ее, проставляет в ней курсор,
	 * 	а также переходит к предыдущему слову если данное пусто-полностью
	 */
	private void FindPreviousIncorrectLetterinWordAndSelect() {
		// Counts nested backward searches. letterInput resets it, and the bound below stops the
		// recursion after as many calls as there are words in total.
		mRepeats++;
		if((wordsArrayVertical == null) || (wordsArrayHorizontal == null) || (currentSelectedWord == null)){
			return;
		}

		// Example: 15 horizontal and 14 vertical words allow 29 calls to do work; the 30th returns
		// at once.
		if(mRepeats  > wordsArrayVertical.size() + wordsArrayHorizontal.size()) { return; }

		if(currentSelectedWord == null){ return; }

		if (currentSelectedWord.isHorizontal()) {
			lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(false);
			/*крутим все слово назад*/
			for (int i = 0; i < (currentSelectedWord.getWord().length()); i++) {
				// Unlike the forward search, stepping back past the word start wraps to its last
				// cell. After word-length steps the cursor is back where it started.
				path.setmLastCol(path.getmLastCol() - 1);
				/*если вышли за пределы ячейки то возвращаемся назад к концу слова*/
				if (path.getmLastCol() < currentSelectedWord.getCol()) {
					/*переходим к "концу текущего горизонтального слова"*/
					path.setmLastCol(currentSelectedWord.getCol() + currentSelectedWord.getWord().length() - 1);
				}

				if (lettersTable[path.getmLastCol()][path.getmLastRow()].getRealText() != null) {
					/*если выбранное пусто то останавливаемся*/
					if (lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText() == null) {
						lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
						break;
					/*если в выбранном что-то уже написано и его можно изменить*/
					} else if (lettersTable[path.getmLastCol()][path.getmLastRow()].isCanBeChanged()) {
						lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
						break;
					}
				}
			}
		} else {
			lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(false);
			/*крутим все слово назад*/
			for (int i = 0; i < (currentSelectedWord.getWord().length()); i++) {
				path.setmLastRow(path.getmLastRow() - 1);

				/*если вышли за пределы ячейки то возвращаемся назад к концу слова*/
				if (path.getmLastRow() < currentSelectedWord.getRow()) {
					/*переходим к "концу текущего вертикального слова"*/
					path.setmLastRow(currentSelectedWord.getRow() + currentSelectedWord.getWord().length() - 1);
				}

				if (lettersTable[path.getmLastCol()][path.getmLastRow()].getRealText() != null) {
					/*если выбранное пусто то останавливаемся*/
					if (lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText() == null) {
						lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
						break;
						/*если в выбранном что-то уже написано и его можно изменить*/
					} else if (lettersTable[path.getmLastCol()][path.getmLastRow()].isCanBeChanged()) {
						lettersTable[path.getmLastCol()][path.getmLastRow()].setIsStrongSelected(true);
						break;
					}
				}
			}
		}
		
		// Landing on a blank cell in a word with no changeable input means the word is effectively
		// empty. The cursor then continues into the previous word.
		if ((lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText() != null) && (lettersTable[path.getmLastCol()][path.getmLastRow()].getInputText().equals(" "))) {
			if(isNoInput()) {
				/*если вошли в полностью пустое слово то возвращаемся к предыдущему*/
				int wordRow = currentSelectedWord.getRow();
				int wordCol = currentSelectedWord.getCol();

				// A word starting at the top-left corner has row + col of 0 and never steps back,
				// which ends the chain there.
				if (wordRow + wordCol > 0) {
					moveToPrevWord(false);
					// Recurse only if moveToPrevWord actually changed the word; otherwise the same
					// word would be searched again.
					if ((currentSelectedWord.getRow() != wordRow) || (currentSelectedWord.getCol() != wordCol)) {
						FindPreviousIncorrectLetterinWordAndSelect();
					}
				}
			}
		}
	}

	private boolean isNoInput() {
		// True when every cell of the word is either " " or locked, so letters opened by hints do
		// not count as input. False without a word.
		if(currentSelectedWord != null) {
			/*проверяем все слово*/
			if (currentSelectedWord.isHorizontal()) {
				for (int i = 0; i < (currentSelectedWord.getWord().length()); i++) {
					if (!lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].getInputText().equals(" ")) {
						if(lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].isCanBeChanged()){
							return false;
						}
					}
				}
			}  else {
				for (int i = 0; i < (currentSelectedWord.getWord().length()); i++) {
					if (!lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].getInputText().equals(" ")) {
						if(lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].isCanBeChanged()){
							return false;
						}
					}
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Возвращает ссылку на картинку от текущего слова имеющего ее
	 * @return строку ссылки или "null"
	 */
	public String getWordImage() {
		if (currentSelectedWord != null) {
			return currentSelectedWord.getWordImage();
		}

		// Returns the text "null", not a null reference, when no word is selected.
		return "null";
	}

	/**
	 * Сохраняем состояние игрока, направление позицию курсора, текущее состояние букв
	 */
	public void saveState(){
		/*сохраняем в этом случае заодно и на сервер*/
			SaveDataHelper.saveDataAndSend(lettersTable, mContext);
			// Letters, wrong-letter state and coins are saved even before a word is selected; the
			// cursor is saved only after.
			SaveDataHelper.saveSeeWrongState(seeWrongActive, mContext);
			ALog.print("!!! Coins Count Main PRE Helper 1 ", 1);
			SaveDataHelper.setCoinsCount(coinsCount, mContext);

		/*если еще не был вызван страт инициализации и нечего сохранять*/
		if (path == null || currentSelectedWord == null) { return; }

		// Stored as separate column and row, and read back in checkResult as [col][row] for the
		// cell check.
		SaveDataHelper.setLastCol(mContext, path.getmLastCol());
		SaveDataHelper.setLastRow(mContext, path.getmLastRow());
		SaveDataHelper.setLastHorizontal(mContext, currentSelectedWord.isHorizontal());
	}

	/**
	 * Сохраняем в пустоту только посылаем на сервер при этом
	 */
	public void saveStateToZerro(){
		try {
			// initLetters turns every cell into a blank black cell. That empty grid is what gets
			// saved and sent.
			initLetters();
		} catch (Exception ex) {}
		/*сохраняем в этом случае заодно и на сервер*/
		SaveDataHelper.saveDataAndSend(lettersTable, mContext);
		SaveDataHelper.saveSeeWrongState(false, mContext);
		SaveDataHelper.setSeeWrongWasNotPaidForThisCrossword(mContext);

		SaveDataHelper.setLastCol(mContext, 0);
		SaveDataHelper.setLastRow(mContext, 0);
		// Hint states 1 to 4 are zeroed for the current crossword id.
		SaveDataHelper.saveSavedUsedHintsState(mContext, SaveDataHelper.getCrosswordID(mContext), 1, 0);
		SaveDataHelper.saveSavedUsedHintsState(mContext, SaveDataHelper.getCrosswordID(mContext), 2, 0);
		SaveDataHelper.saveSavedUsedHintsState(mContext, SaveDataHelper.getCrosswordID(mContext), 3, 0);
		SaveDataHelper.saveSavedUsedHintsState(mContext, SaveDataHelper.getCrosswordID(mContext), 4, 0);

		SaveDataHelper.setLastHorizontal(mContext, true);
	}

	/**
	 * Обнуляем буквы без сохранения
	 */
	public void saveStateToZerroMini(){
		try {
			initLetters();
		} catch (Exception ex) {}
	}

	/**
	 * Восстанавливаем состояние игрока, направление позицию курсора, текущее состояние букв
	 */
	public void resumeState(){

		/*подгружаем сохраненные данные, если кроссворд не завершен или хэлп пройден*/
		if (!isFinished || !isNotToday || (!mIsTrain && ((SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.FINISH) || (SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.OFF)))) {
			/*если сетки нет или она пустая - берем сохраненные данные*/
			if (lettersTable == null) {
				// This block is skipped only when the crossword is finished, is not today's, and
				// either is a training one or the help is still running.
				lettersTable = SaveDataHelper.getSavedData(lettersTable, mContext);
			} else if ((lettersTable[0][0].getInputText().equals("") || lettersTable[0][0].getInputText().equals(" ")) &&
					(lettersTable[1][0].getInputText().equals("") || lettersTable[1][0].getInputText().equals(" ")) &&
					(lettersTable[0][1].getInputText().equals("") || lettersTable[0][1].getInputText().equals(" ")) &&
					(lettersTable[1][1].getInputText().equals("") || lettersTable[1][1].getInputText().equals(" ")) &&
					(lettersTable[2][2].getInputText().equals("") || lettersTable[2][2].getInputText().equals(" ")) &&
					(lettersTable[2][0].getInputText().equals("") || lettersTable[2][0].getInputText().equals(" "))) {
				// Saved letters are loaded only if six probe cells are all "" or " ". A grid
				// already pre-filled by convertWordsToLetters keeps its letters.
				lettersTable = SaveDataHelper.getSavedData(lettersTable, mContext);
			}
		}
		
		/*открываем бесплатные буквы, если нужно*/
		checkForOpenFreeHint();

		/*проверяем состояние на некорректные сохраненки с уже правильно заполненными и неовзможными для
		* изменений полями или с заполнением черных полей что тоже невозможно*/
		checkForCorrectSavedData();

		// Order matters: free letters are opened after the restore so they see saved input, and
		// validation runs last so it covers both.
		seeWrongActive = SaveDataHelper.getSavedSeeWrongState(mContext);
		coinsCount = SaveDataHelper.getCoinsCount(mContext);
	}
	
	/**
	 * Открывает часть букв, если ничего еще не открыто
	 */
	private void checkForOpenFreeHint() {
		ALog.print("!!! checkForOpenFreeHint 1 ", 339);
		// Read once here; the counter is advanced only after letters are opened.
		int helpNum = SaveDataHelper.getFreeHintNum(mContext);
		
		/*для трейна*/
		if (mIsTrain) {
			// Training grids open 60 percent of their open cells, but only when no cell has any
			// input yet and the calendar help step is not active.
			int filledCount = 0;
			int emptyCount = 0;

			/*проверяем на наличие уже открытых букв*/
			for (int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
				for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
					if ((!lettersTable[i][j].getInputText().equals(" ")) && (!lettersTable[i][j].getInputText().equals(""))) {
						/*отмечаем что что-то уже открыто*/
						filledCount = 1;
					} else {
						if (!lettersTable[i][j].isBlackField()) {
							// Black cells also hold " ", so they are excluded from the count.
							emptyCount++;
						}
					}
				}
			}

			/*если ничего не открыто - открываем 60 процентов букв*/
			if ((filledCount == 0) && (!SaveDataHelper.getHelpStepCalendar(mContext))) {
				// Example: 120 open cells give 120*60/100 = 72 letters.
				int mToOpen = emptyCount*60/100;
				openLetters(mToOpen);
			}
		} else {
			ALog.print("!!! checkForOpenFreeHint 2 " + helpNum, 339);
			// Free letters are given for the first five stored hint numbers only; each empty-grid
			// start advances the number by one.
			if (helpNum < 6) {
				/*проверяем на наличие уже открытых букв*/
				int filledCount = 0;
				int count = 0;
				for (int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
					for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
						if ((!lettersTable[i][j].getInputText().equals(" ")) && (!lettersTable[i][j].getInputText().equals(""))) {
							/*отмечаем что что-то уже открыто*/
							filledCount = 1;
						} else {
							if (!lettersTable[i][j].isBlackField()) {
								count++;
							}
						}
					}
				}

				ALog.print("!!! checkForOpenFreeHint 3 " + count + " " + isNotToday, 339);

				/*если ничего не открыто - открываем часть букв*/
				if ((filledCount == 0) && (!SaveDataHelper.getHelpStepCalendar(mContext))) {
					// A hint number of 0 opens nothing, but it still advances the counter and
					// sends the state.
					int mToOpen = 0;

					/*процент открываемых букв зависит от номера подсказки*/
					if(helpNum == 1) {
						mToOpen = count*60/100;
						/*60 процентов*/
					} else if(helpNum == 2 ){
						mToOpen = count*50/100;
						/*50 процентов*/
					} else if(helpNum == 3 ){
						mToOpen = count*40/100;
						/*40 процентов*/
					} else if(helpNum == 4 ){
						mToOpen = count*30/100;
						/*30 процентов*/
					} else if(helpNum == 5 ){
						mToOpen = count*25/100;
						/*25 процентов*/
					}

					if (mToOpen > 0) {
						// Example: 150 open cells at hint 2 open 75 letters and store progress
						// 75*100/150 + 2 = 52.
						SaveDataHelper.setPlayingCrossLastProgress(mContext, (mToOpen * 100) / count + 2);
					}

					openLetters(mToOpen);

					// Advanced even when nothing was opened, so hint numbers past 5 end free
					// letters.
					SaveDataHelper.setFreeHintNum(mContext, helpNum + 1);

					/*сохраняем и шлем сразу на сервер*/
					SaveDataHelper.saveDataAndSend(lettersTable, mContext);
					// The opened letters are saved and reported at once, so a restart does not
					// count the grid as empty again.
					new RequestsHelper(mContext).postCrosswordStatus(false, SaveDataHelper.getHintTenCountUser(mContext));
				}
			}
		}
	}
	
	/**
	 * Открывает рандомно буквы в количестве quantity
	 */
	public void openLetters(int mToOpen) {
		// Expects a count of zero or more; zero opens nothing. Candidates are non-black cells
		// whose input differs from the real letter.
		int quantity = mToOpen;
		/*сначала выбираем рандомом те что нужно*/
		ArrayList<LetterPosition> lettersToOpen = new ArrayList<LetterPosition>();
		for (int i=0; i<CrosswordApplication.LINE_SIZE; i++) {
			for (int j=0; j<CrosswordApplication.LINE_SIZE; j++) {
				if (!lettersTable[i][j].isBlackField()) {
					/*если не черное и заполнено неправильно то выделяем*/
					if (!lettersTable[i][j].getRealText().equals(lettersTable[i][j].getInputText())) {
						LetterPosition buff = new LetterPosition();
						buff.setCol(i);
						buff.setRow(j);

						lettersToOpen.add(buff);
					}
				}

				/*разрешаем всем изменять*/
				if (!lettersTable[i][j].isBlackField()) {
					// Every open cell becomes changeable here, including letters locked earlier;
					// only the cells picked below end up locked.
					lettersTable[i][j].setCanBeChanged(true);
				}
			}
		}

		/*если кандидатов больше чем нужно - убираем лишние рандомом*/
		if (lettersToOpen.size() > quantity) {
			/*убираем лишние*/
			Random buffRand = new Random();
			// Random cells are removed until exactly quantity remain. With fewer candidates than
			// quantity, all of them are opened.
			while (lettersToOpen.size() > quantity) {
				lettersToOpen.remove(buffRand.nextInt(lettersToOpen.size()));
			}
		}

		if (lettersToOpen.size() > 0) {
			/*проходим по сформированному массиву букв и меняем*/
			for (int i=0; i<lettersToOpen.size(); i++) {
				/*заполняем ячейки*/
				lettersTable[lettersToOpen.get(i).getCol()][lettersToOpen.get(i).getRow()].setCanBeChanged(false);
				lettersTable[lettersToOpen.get(i).getCol()][lettersToOpen.get(i).getRow()].setInputText(lettersTable[lettersToOpen.get(i).getCol()][lettersToOpen.get(i).getRow()].getRealText());
			}
		}
	}

	/**
	 * Проверка на правильность загруженных данных
	 */
	private void checkForCorrectSavedData() {
		// Saved data is rejected if a locked cell holds a wrong letter, or if a black cell holds
		// anything other than " " or "".
		boolean isWrong = false;

		for (int i=0; i<CrosswordApplication.LINE_SIZE; i++) {
			for (int j=0; j<CrosswordApplication.LINE_SIZE; j++) {
				/*если у ячейки есть правильный ответ и инпут с ним не совпадает*/
				if ((lettersTable[i][j].getRealText() != null) &&
							(!lettersTable[i][j].getInputText().equals(lettersTable[i][j].getRealText()))) {
					/*если инпут не равен реалу но при этом не помечен как изменяемый*/
					if (!lettersTable[i][j].isCanBeChanged()) {
						isWrong = true;
					}
				}

				/*если что-то написано на черном поле*/
				if (!lettersTable[i][j].getInputText().equals(" ") && (lettersTable[i][j].getInputText().length() > 0)) {
					if(lettersTable[i][j].isBlackField()) {
						isWrong = true;
					}
				}
			}
		}

		/*если где-то есть несоотвествия то открываем все для редактирования и очищаем сохраненное*/
		if (isWrong) {
			// Any single mismatch blanks and unlocks the whole grid, black cells included.
			for (int i=0; i<CrosswordApplication.LINE_SIZE; i++) {
				for (int j=0; j<CrosswordApplication.LINE_SIZE; j++) {
					lettersTable[i][j].setCanBeChanged(true);
					lettersTable[i][j].setInputText(" ");
				}
			}
		}
	}

	public boolean isSeeWrongActive() { return seeWrongActive; }

	public void setSeeWrongActive(boolean seeWrongActive) {
		// The paid flag is recorded on every call, including when the mode is switched off.
		SaveDataHelper.setSeeWrongWasPaidForThisCrossword(mContext);

		this.seeWrongActive = seeWrongActive;

		if (seeWrongActive) {
			updateNoChangableLetters();
		}
	}

	/**
	 * Если заполнено правильно - ставим что нельзя изменять эту букву
	 */
	public void updateNoChangableLetters() {
		/*проверяем на правильность*/
		for (int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
			for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
				// Only locks correct letters and never unlocks; a later wrong letter can only
				// replace an unlocked cell.
				Letters cell = lettersTable[i][j];
				if (cell != null) {
					if ((!cell.isBlackField()) &&
							(cell.getInputText() != null) &&
							(cell.getRealText() != null) &&
							(cell.getInputText().equals(cell.getRealText()))) {
						cell.setCanBeChanged(false);

					}
				}
			}
		}
	}

	/**
	 * вскрыть текущее слово открываем слово, реализуем анимацию
	 */
	public void revealLetters() {
		if (currentSelectedWord != null) {
			if (currentSelectedWord.isHorizontal()) {
				for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
					lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].setCanBeChanged(false);
					lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].setInputText(lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].getRealText());
				}
			} else {
				for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
					lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].setCanBeChanged(false);
					lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].setInputText(lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].getRealText());
				}
			}

			/*если кроссворд еще не решен - то запускаем анимацию*/
			if (!isAllCorrect()) {
				// Animation is skipped when this reveal solves the whole crossword.
				if (currentSelectedWord.isHorizontal()) {
					for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
						lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].setAnimRevialStep(60);
					}
				} else {
					for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
						lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].setAnimRevialStep(60);
					}
				}
			}

			/*двигаем курсор в следующее слово*/
			moveToNextWord(false);
			// moveToNextWord(false) does not redraw; updateFragments below does it once.
			setMoved(true);

			/*обновляем головной и задний фрагменты*/
			ALog.print("!!! onClicked 4_2_4_1 pre 6", 26);
			updateFragments(false);
		}
	}


	/**
	 * вскрыть текущее слово открываем слово, реализуем анимацию для хэлп окна
	 */
	public void revealLettersHelp() {
		// Always animates and leaves the cursor in place, unlike revealLetters.
		if (currentSelectedWord != null) {
			if (currentSelectedWord.isHorizontal()) {
				for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
					lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].setCanBeChanged(false);
					lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].setInputText(lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].getRealText());
					lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].setAnimRevialStep(60);
				}
			} else {
				for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
					lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].setCanBeChanged(false);
					lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].setInputText(lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].getRealText());
					lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].setAnimRevialStep(60);
				}
			}

			/*обновляем головной и задний фрагменты*/
			ALog.print("!!! onClicked 4_2_4_1 pre 7", 26);
			updateFragments(false);
		}
	}

	/**
	 * Можно ли открыть буквы
	 * @return
	 */
	public boolean canRevealLetters() {
		if (currentSelectedWord != null) {
			// True if at least one cell of the word is still changeable; fully locked words cannot
			// be revealed.
			boolean canBeChanged = false;

			if (currentSelectedWord.isHorizontal()) {
				for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
					if (lettersTable[currentSelectedWord.getCol()+i][currentSelectedWord.getRow()].isCanBeChanged()) {
						canBeChanged = true;
					}
				}
			} else {
				for (int i=0; i<currentSelectedWord.getWord().length(); i++) {
					if (lettersTable[currentSelectedWord.getCol()][currentSelectedWord.getRow()+i].isCanBeChanged()) {
						canBeChanged = true;
					}
				}
			}

			return canBeChanged;
		}

		return false;
	}


	/**
	 * вскрыть текущую букву
	 */
	public void revealLetter() {
		if(currentSelectedWord == null){
			return;
		}

		/*проверяем, можно ли ее вообще менять*/
		if(lettersTable[path.getmLastCol()][path.getmLastRow()].isCanBeChanged()) {
			/*если разрешено изменение - ставим что нельзя изменять и правильный текст туда*/
			lettersTable[path.getmLastCol()][path.getmLastRow()].setCanBeChanged(false);
			// A locked cell is left as is, but the cursor still moves to the next word below
			// unless the grid is solved.
			lettersTable[path.getmLastCol()][path.getmLastRow()].setInputText(lettersTable[path.getmLastCol()][path.getmLastRow()].getRealText());
		}

		/*если еще не все верно - переходим к следующему слову*/
		if (!isAllCorrect()) {
            moveToNextWord(false);
		}

		/*обновляем головной и задний фрагменты*/
		ALog.print("!!! onClicked 4_2_4_1 pre 8", 26);
		updateFragments(false);
	}

	/**
	 * Можно ли открыть букву
	 * @return
	 */
	public boolean canRevealLetter() {
		if(currentSelectedWord == null){
			return false;
		}

		// Cells are looked up by the path cursor, not by the selected word.
		return lettersTable[path.getmLastCol()][path.getmLastRow()].isCanBeChanged();
	}

	/**
	 * Вскрываем до 10 случайных букв - с анимацией
	 */
	public void tenLetters() {
		/*сначала выбираем рандомом те что нужно*/
		ArrayList<LetterPosition> lettersToOpen = new ArrayList<LetterPosition>();
		// Candidates are open cells whose input differs from the real letter. Other cells keep
		// their lock state, unlike openLetters.
		for (int i=0; i<CrosswordApplication.LINE_SIZE; i++) {
			for (int j=0; j<CrosswordApplication.LINE_SIZE; j++) {
				if (!lettersTable[i][j].isBlackField()) {
					/*если не черное и заполнено неправильно то выделяем*/
					if (!lettersTable[i][j].getRealText().equals(lettersTable[i][j].getInputText())) {
						LetterPosition buff = new LetterPosition();
						buff.setCol(i);
						buff.setRow(j);

						lettersToOpen.add(buff);
					}
				}
			}
		}

		/*если кандидатов больше 10 - убираем лишние рандомом*/
		if (lettersToOpen.size() > 10) {
			// With 10 or fewer candidates, all of them are opened.
			int quantity = 10;

			/*убираем лишние*/
			Random buffRand = new Random();
			while (lettersToOpen.size() > quantity) {
				lettersToOpen.remove(buffRand.nextInt(lettersToOpen.size()));
			}
		}

		if (lettersToOpen.size() > 0) {
			/*проходим по сформированному массиву букв и меняем*/
			for (int i=0; i<lettersToOpen.size(); i++) {
				/*заполняем ячейки*/
				lettersTable[lettersToOpen.get(i).getCol()][lettersToOpen.get(i).getRow()].setCanBeChanged(false);
				lettersTable[lettersToOpen.get(i).getCol()][lettersToOpen.get(i).getRow()].setInputText(lettersTable[lettersToOpen.get(i).getCol()][lettersToOpen.get(i).getRow()].getRealText());
				lettersTable[lettersToOpen.get(i).getCol()][lettersToOpen.get(i).getRow()].setAnimTenStep(60);
			}
		}

		setMoved(true);

		/*обновляем головной и задний фрагменты*/
		ALog.print("!!! onClicked 4_2_4_1 pre 9", 26);
		updateFragments(false);
	}


	/**
	 * Вносим изменения в фрагменты, чтобы соответствовать данным внутри хэлпера
	 */
	public void updateFragments(boolean checkNeeded){
		ALog.print("!!! onClicked 4_2_4_1 ", 26);
		((CardBackFragment) back).addToList(generateItemsArray(), checkNeeded);

		// Both fragments must read the table before stopAnimationRepeats clears the reveal steps;
		// otherwise the animation is never seen.
		ALog.print("!!! onClicked 4_2_4_2 ", 26);
		((CardFrontFragment) front).update(lettersTable, checkNeeded, isSeeWrongActive());

		/*сбрасываем шаги анимаций, чтобы они не повторялись*/
		stopAnimationRepeats();

		ALog.print("!!! onClicked 4_2_4_3 ", 26);

		/*проверяем на завершение*/
		checkForFinish();

		ALog.print("!!! onClicked 4_2_4_4 ", 26);

		// Progress-based interstitials require all of these: not training, no-ads not bought,
		// interstitial type 3, and both a move and an input since the flags were set.
		if(!mIsTrain) {
			if (!SaveDataHelper.getWasNoAds(mContext)) {
				if (SaveDataHelper.getInterShowType(mContext) == 3) {
					if(mMoved && mInput) {
						if (CrosswordApplication.LINE_SIZE == 15) {
							// Thresholds are tried from highest to lowest, each only while the
							// stored progress is below it. A hit stores that percent, which blocks
							// the lower ones in the same pass.
							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 90) {
								checkForFinishPercent(90, 0);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 75) {
								checkForFinishPercent(75, 0);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 60) {
								checkForFinishPercent(60, 0);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 45) {
								checkForFinishPercent(45, 0);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 30) {
								checkForFinishPercent(30, 0);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 15) {
								checkForFinishPercent(15, 0);
							}
						} else if (CrosswordApplication.LINE_SIZE == 13) {
							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 80) {
								checkForFinishPercent(80, 4);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 60) {
								checkForFinishPercent(60, 3);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 40) {
								checkForFinishPercent(40, 2);
							}

							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 20) {
								checkForFinishPercent(20, 1);
							}
						} else {
							if (SaveDataHelper.getPlayingCrossLastProgress(mContext) < 50) {
								checkForFinishPercent(50, 1);
							}
						}
					}
				}
			}
		}

		ALog.print("!!! onClicked 4_2_4_5 ", 26);
	}

	/**
	 * сбрасываем шаги анимаций у всех ячеек
	 */
	private void stopAnimationRepeats() {
		// Clears both reveal animation steps on every cell after the fragments have drawn them.
		for(int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
			for(int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {

					lettersTable[i][j].setAnimRevialStep(0);
					lettersTable[i][j].setAnimTenStep(0);
			}
		}
	}

	/**
	 * Counts non-black cells and filled (not " ") cells. It acts only after the help is finished
	 * or off, and only when the grid has at least 20 open cells.
	 */
	protected void checkForFinishPercent(int percent, int percentToSet) {
		/*проверяем только если хэлп пройден или выключен*/

		if(SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.OFF) {
			/*подсчитываем количество заполненных и вообще всех доступных для заполнения ячеек*/
			int filled = 0;
			int all = 0;
			for(int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
				for(int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
					if((lettersTable[i][j] != null) && (!lettersTable[i][j].isBlackField())) {
						all++;
						if(!lettersTable[i][j].getInputText().equals(" ")) {
							filled++;
						}
					}
				}
			}

			/*проверяем только если всего ячеек доступных для заполнения не меньше 20*/
			if(all >= 20) {

				// Example for 150 open cells, percent 40, LINE_SIZE 13: from is 60, to is
				// 41*150/100 = 61, then 74. An ad is tried for 60 to 73 filled cells.
				int from = all  * percent / 100;
				int to = (percent + 1) * all  / 100;
				/*от 0 до заданного процента*/
				if (from == to) {
					// On small grids both bounds can round to the same integer. For example, 20
					// cells at 20 percent give 4 and 4, so to is raised to 5 to keep the window
					// non-empty.
					to++;
				}
				/*расширяем диапазон на длину строки*/
				to += CrosswordApplication.LINE_SIZE;

				/*граница в 90 процентов заполненных ячеек*/
				int maxFilled = all * 9 / 10;
				// With 150 cells, maxFilled is 135. Above that the stored progress becomes 75, so
				// on a 15-grid only the 90 threshold can still fire.
				if(filled > maxFilled) {
					SaveDataHelper.setPlayingCrossLastProgress(mContext, 75);
				}

				/*если попадает в указанный диапазон*/
				if (from <= filled && filled < to) {
					// Progress is stored only if the interstitial was actually shown, so the same
					// threshold is retried on the next update otherwise.
					if (((MainActivity) mContext).showInterNew(true)) {
						SaveDataHelper.setPlayingCrossLastProgress(mContext, percent);
					}
				/*для юзкейса если мы не успели покрасить и прошли через эту ячейку, а заполнили в другом порядке*/
				} else if (filled > to + CrosswordApplication.LINE_SIZE && filled <= maxFilled) {
					// Catch-up path: if filling jumped past the window by more than another line
					// length, the threshold is recorded without an ad. With 150 cells at 40
					// percent this covers 88 to 135 filled.
					SaveDataHelper.setPlayingCrossLastProgress(mContext, percent);
				}
			}
		}
	}

	/**
	 * Проверяет, верно ли заполнены все слова
	 * @return true если полностью верно
	 */
	public boolean isAllCorrect() {

		try {
			// Both word lists must be non-empty. A null cell or the first wrong open cell stops
			// the scan with false, and any exception also gives false.
			boolean filled = wordsArrayVertical != null && wordsArrayVertical.size() > 0 && wordsArrayHorizontal != null && wordsArrayHorizontal.size() > 0;

			for (int i = 0; i < CrosswordApplication.LINE_SIZE && filled; i++) {
				for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
					if (lettersTable[i][j] == null) {
						filled = false;
						break;
					} else if (!lettersTable[i][j].isBlackField() && !lettersTable[i][j].getInputText().equals(lettersTable[i][j].getRealText())) {
						// A single failed check clears mCorrectAtStart for the rest of this
						// helper's life.
						mCorrectAtStart = false;
						filled = false;
						break;
					}
				}
			}

			return filled;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Проверяет, верно ли заполнены все слова - или еще не готовы
	 * @return true если полностью верно или данные еще не готовы
	 */
	public boolean isAllCorrectOrNotReady() {

		try {
			/*если массивы слов еще не созданы - считаем что не готово*/
			if (wordsArrayVertical == null || (wordsArrayVertical.size() > 0 && wordsArrayHorizontal == null)) {
				// Lists not yet built count as "not ready" and return true, as does an exception.
				return true;
			}

			boolean filled = true;

			for (int i = 0; i < CrosswordApplication.LINE_SIZE && filled; i++) {
				for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
					if (lettersTable[i][j] == null) {

						// A null cell skips the rest of its column but keeps the result true; only
						// a wrong letter makes it false.
						filled = true;
						break;
					} else if (!lettersTable[i][j].isBlackField() &&
							(!lettersTable[i][j].getInputText().equals(lettersTable[i][j].getRealText()))) {
						filled = false;
						break;
					}
				}
			}

			return filled;
		} catch (Exception ex) {
			return true;
		}
	}

	/**
	 * Проверяет, заполнены ли все ячейки
	 * @return true если пустых ячеек нет
	 */
	protected boolean isAllFilled() {
		try {
			// "Filled" means no open cell holds the blank marker " "; the letters may still be
			// wrong.
			boolean filled = wordsArrayVertical != null && wordsArrayVertical.size() > 0 && wordsArrayHorizontal != null && wordsArrayHorizontal.size() > 0;

			for (int i = 0; i < CrosswordApplication.LINE_SIZE && filled; i++) {
				for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
					if (lettersTable[i][j] == null) {
						filled = false;
						break;
					} else if (!lettersTable[i][j].isBlackField() && lettersTable[i][j].getInputText().equals(" ")) {
						filled = false;
						break;
					}
				}
			}

			return filled;
		} catch (Exception ex) {
			return false;
		}
	}


	/**
	 * Осуществляет проверку окончания игры
	 */
	protected void checkForFinish() {
		boolean finished = isAllCorrect();

		/*если кроссворд решен, но время еще не шло - обнуляем его*/
		if(finished) {
			// A solved grid with no time spent and not training is handed to zerro instead of
			// finishing.
			if((((MainActivity) mContext).spentMillis == 0) && (!mIsTrain)) {
				((MainActivity) mContext).zerro(this);
				finished = false;
			}
		}

		/*если все правильно заполнено то завершаем*/
		if (finished) {
			((MainActivity) mContext).finishGame(false, mCorrectAtStart);
		} else {
			/*при первой проверке подгружаем межстраничную рекламу*/
			if (!mStartedFromFinish) {
				// The interstitial is requested once, on the first check that finds the grid
				// unsolved.
				mStartedFromFinish = true;
				((MainActivity) mContext).getInterstitial(false);
			}

			/*если все заполнено, но с ошибками - сообщаем об ошибке*/
			if (isLetterInput) {
				// The error message is shown once per typed letter; letterInput re-arms it.
				if (isAllFilled()) {
					((MainActivity) mContext).finishError();

					isLetterInput = false;
				}
			}
		}
	}
	
	/**
	 * Преобразуем данные из текущего состояния help в массив item
	 * @return
	 */
	private ArrayList<BackFragmentElementhDataHolder> generateItemsArray() {
		// One item per word, horizontal words first and then vertical, in list order.
		ArrayList<BackFragmentElementhDataHolder> array = new ArrayList<BackFragmentElementhDataHolder>();

		/*добавляем все словы с горизонтальны*/
		for(int num = 0; num < wordsArrayHorizontal.size(); num++){

			Words currentWord = wordsArrayHorizontal.get(num);
			ArrayList<Integer> leftGradient = new ArrayList<Integer>();
			ArrayList<Integer> rightGradient = new ArrayList<Integer>();
			ArrayList<Integer> centerGradient = new ArrayList<Integer>();
			ArrayList<Integer> colorsRed = new ArrayList<Integer>();
			ArrayList<String> mWord = new ArrayList<String>();

			for (int i = 0; i < currentWord.getWord().length(); i++) {
				mWord.add(lettersTable[currentWord.getCol() + i][currentWord.getRow()].getInputText());

				// Letter colors: with wrong-letter display on, correct letters are brown and
				// others red; otherwise all are blue.
				if(isSeeWrongActive()){
					/*если заполнено верно то коричневое*/
					if(lettersTable[currentWord.getCol() + i][currentWord.getRow()].getInputText() != null &&
							lettersTable[currentWord.getCol() + i][currentWord.getRow()].getInputText().equals(lettersTable[currentWord.getCol() + i][currentWord.getRow()].getRealText())) {

						colorsRed.add(mContext.getResources().getColor(R.color.colorBrown));

					} else {
						colorsRed.add(mContext.getResources().getColor(R.color.colorTextRed));
					}
				} else {
					colorsRed.add(mContext.getResources().getColor(R.color.colorBlueText));
				}

				if(isSeeWrongActive() && lettersTable[currentWord.getCol() + i][currentWord.getRow()].getInputText() != null &&
						lettersTable[currentWord.getCol() + i][currentWord.getRow()].getInputText().equals(lettersTable[currentWord.getCol() + i][currentWord.getRow()].getRealText())) {

					// Selection colors apply only if the selected word runs the same way as this
					// list. A crossing cell is selected for one word only.
					if (lettersTable[currentWord.getCol() + i][currentWord.getRow()].isStrongSelected() && currentSelectedWord.isHorizontal()) {
						leftGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientBegin));
						rightGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientEnd));
						centerGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientTop));

					} else if (lettersTable[currentWord.getCol() + i][currentWord.getRow()].isSelected() && currentSelectedWord.isHorizontal()){
						leftGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientBegin));
						rightGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientEnd));
						centerGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientTop));
					} else if (lettersTable[currentWord.getCol() + i][currentWord.getRow()].isBlackField()) {
						leftGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
						rightGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
						centerGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
					} else {
						leftGradient.add(mContext.getResources().getColor(R.color.colorMainGridGoldGradientBegin));
						rightGradient.add(mContext.getResources().getColor(R.color.colorMainGridGoldGradientEnd));
						centerGradient.add(mContext.getResources().getColor(R.color.colorMainGridGoldGradientTop));
					}
				} else

				if (lettersTable[currentWord.getCol() + i][currentWord.getRow()].isStrongSelected() && currentSelectedWord.isHorizontal()) {
					leftGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientBegin));
					rightGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientEnd));
					centerGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientTop));

				} else if (lettersTable[currentWord.getCol() + i][currentWord.getRow()].isSelected() && currentSelectedWord.isHorizontal()){
					leftGradient.add(mContext.getResources().getColor(R.color.colorMainGridPinkGradientBegin));
					rightGradient.add(mContext.getResources().getColor(R.color.colorMainGridPinkGradientEnd));
					centerGradient.add(mContext.getResources().getColor(R.color.colorMainGridPinkGradientTop));

				} else if (lettersTable[currentWord.getCol() + i][currentWord.getRow()].isBlackField()) {
					leftGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
					rightGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
					centerGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
				} else {
					leftGradient.add(mContext.getResources().getColor(R.color.colorMainGridWhiteGradientBegin));
					rightGradient.add(mContext.getResources().getColor(R.color.colorMainGridWhiteGradientEnd));
					centerGradient.add(mContext.getResources().getColor(R.color.colorMainGridWhiteGradientTop));
				}
			}

			BackFragmentElementhDataHolder mItem = null;
			mItem = new BackFragmentElementhDataHolder(currentWord, leftGradient, rightGradient, centerGradient, colorsRed, mWord);
			
			array.add(mItem);
		}
		
		/*добавляем все словы вертикальны*/
		for(int num = 0; num < wordsArrayVertical.size(); num++){

			Words currentWord = wordsArrayVertical.get(num);
			ArrayList<Integer> leftGradient = new ArrayList<Integer>();
			ArrayList<Integer> rightGradient = new ArrayList<Integer>();
			ArrayList<Integer> centerGradient = new ArrayList<Integer>();
			ArrayList<Integer> colorsRed = new ArrayList<Integer>();
			ArrayList<String> mWord = new ArrayList<String>();

			for (int i = 0; i < currentWord.getWord().length(); i++) {

				mWord.add(lettersTable[currentWord.getCol()][currentWord.getRow() + i].getInputText());

				if (isSeeWrongActive()) {
					/*если заполнено верно то коричневое*/
					if(lettersTable[currentWord.getCol()][currentWord.getRow() + i].getInputText() != null &&
							lettersTable[currentWord.getCol()][currentWord.getRow() + i].getInputText().equals(lettersTable[currentWord.getCol()][currentWord.getRow() + i].getRealText())) {

						colorsRed.add(mContext.getResources().getColor(R.color.colorBrown));

					} else {
						colorsRed.add(mContext.getResources().getColor(R.color.colorTextRed));
					}
				} else {
					colorsRed.add(mContext.getResources().getColor(R.color.colorBlueText));
				}

				if (isSeeWrongActive() && lettersTable[currentWord.getCol()][currentWord.getRow() + i].getInputText() != null &&
						lettersTable[currentWord.getCol()][currentWord.getRow() + i].getInputText().equals(lettersTable[currentWord.getCol()][currentWord.getRow() + i].getRealText())) {

					if (lettersTable[currentWord.getCol()][currentWord.getRow() + i].isStrongSelected() && !currentSelectedWord.isHorizontal()) {
						leftGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientBegin));
						rightGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientEnd));
						centerGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientTop));

					} else if (lettersTable[currentWord.getCol()][currentWord.getRow() + i].isSelected() && !currentSelectedWord.isHorizontal()){
						leftGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientBegin));
						rightGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientEnd));
						centerGradient.add(-1);
					} else if (lettersTable[currentWord.getCol()][currentWord.getRow() + i].isBlackField()) {
						leftGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
						rightGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
						centerGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
					} else  {
						leftGradient.add(mContext.getResources().getColor(R.color.colorMainGridGoldGradientBegin));
						rightGradient.add(mContext.getResources().getColor(R.color.colorMainGridGoldGradientEnd));
						centerGradient.add(-1);
					}
				} else

				if (lettersTable[currentWord.getCol()][currentWord.getRow() + i].isStrongSelected() && !currentSelectedWord.isHorizontal()) {
					leftGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientBegin));
					rightGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientEnd));
					centerGradient.add(mContext.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientTop));

				} else if (lettersTable[currentWord.getCol()][currentWord.getRow() + i].isSelected() && !currentSelectedWord.isHorizontal()){
					leftGradient.add(mContext.getResources().getColor(R.color.colorMainGridPinkGradientBegin));
					rightGradient.add(mContext.getResources().getColor(R.color.colorMainGridPinkGradientEnd));
					centerGradient.add(mContext.getResources().getColor(R.color.colorMainGridPinkGradientTop));

				} else if (lettersTable[currentWord.getCol()][currentWord.getRow() + i].isBlackField()) {
					leftGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
					rightGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
					centerGradient.add(mContext.getResources().getColor(R.color.colorTextBlack));
				} else {
					leftGradient.add(mContext.getResources().getColor(R.color.colorMainGridWhiteGradientBegin));
					rightGradient.add(mContext.getResources().getColor(R.color.colorMainGridWhiteGradientEnd));
					centerGradient.add(mContext.getResources().getColor(R.color.colorMainGridWhiteGradientTop));
				}
			}

			BackFragmentElementhDataHolder mItem = null;
			mItem = new BackFragmentElementhDataHolder(currentWord, leftGradient, rightGradient, centerGradient, colorsRed, mWord);
			
			array.add(mItem);
		}
		
		return array;
	}

	protected void convertWordsToLetters(){
		/*добавляем все словы с горизонтали*/
		for(int num = 0; num < wordsArrayHorizontal.size(); num++){

			// Every word must fit inside the table; coordinates are not checked.
			String word = wordsArrayHorizontal.get(num).getWord();
			int col = wordsArrayHorizontal.get(num).getCol();
			int row = wordsArrayHorizontal.get(num).getRow();
			int length = word.length();
			
			// If a horizontal and a vertical word start in the same cell, the vertical pass writes
			// the index last.
			lettersTable[col][row].setIsWordBeginningHorizontal(true);
			lettersTable[col][row].setIndex(wordsArrayHorizontal.get(num).getWordIndex());
			
			for (int i = 0; i < length; i++) {
				lettersTable[col + i][row].setIsBlackField(false);
				lettersTable[col + i][row].setRealText(Character.toString(word.charAt(i)));

				/*если отгадан - то тоже вписываем*/
				if (isFinished && isNotToday) {
					// Finished past crosswords are pre-filled and locked. resumeState then keeps
					// these letters because its probe cells are not blank.
					lettersTable[col + i][row].setInputText(Character.toString(word.charAt(i)));
					lettersTable[col + i][row].setCanBeChanged(false);
				}
			}
		}
		
		/*добавляем все словы с вертикали*/
		for(int num = 0; num < wordsArrayVertical.size(); num++){

			String word = wordsArrayVertical.get(num).getWord();
			int col = wordsArrayVertical.get(num).getCol();
			int row = wordsArrayVertical.get(num).getRow();
			int length = word.length();
			
			lettersTable[col][row].setIsWordBeginningVertical(true);
			lettersTable[col][row].setIndex(wordsArrayVertical.get(num).getWordIndex());
			
			for (int i = 0; i < length; i++) {
				// Crossing cells get their real letter from both passes, and the vertical word's
				// letter is written last.
				lettersTable[col][row + i].setIsBlackField(false);
				lettersTable[col][row + i].setRealText(Character.toString(word.charAt(i)));

				/*если отгадан - то тоже вписываем*/
				if (isFinished && isNotToday) {
					lettersTable[col][row + i].setInputText(Character.toString(word.charAt(i)));
					lettersTable[col][row + i].setCanBeChanged(false);
				}
			}
		}
	}
	
	/**
	 * Подготавливаем картинки слов: запускаем таймер и подгружаем картинки,
	 * если они есть и кроссворд еще не решен
	 */
	protected void prepearImages(){
		/*подсчитываем слова с картинками*/
		mCount = 0;
		
		// Only image strings longer than 5 characters count as images.
		if (wordsArrayVertical.size() > 0) {
			for (int i = 0; i < wordsArrayVertical.size(); i++) {
				if ((wordsArrayVertical.get(i).getWordImage() != null) && (wordsArrayVertical.get(i).getWordImage().length() > 5)) {
					mCount++;
				}
			}
		}
		
		if (wordsArrayHorizontal.size() > 0) {
			for (int i = 0; i < wordsArrayHorizontal.size(); i++) {
				if ((wordsArrayHorizontal.get(i).getWordImage() != null) && (wordsArrayHorizontal.get(i).getWordImage().length() > 5)) {
					mCount++;
				}
			}
		}

		boolean finished = false;
		try
		{
			finished = isAllCorrect();
		} catch (Exception ex) {
			finished = false;
		}

		// The timer resumes either way (only the main game screen has one; the mini crossword
		// has none); images are fetched only if some exist and the grid is not solved.
		if (mCount == 0 || finished) {
			/*если нет картинок или все решено - только запускаем таймер*/
			try { ((MainActivity) mContext).resumeTimer(false, false, true); } catch (ClassCastException e) {}
		} else {
			try { ((MainActivity) mContext).resumeTimer(false, false, true); } catch (ClassCastException e) {}

			/*грузим все картинки*/
			if (wordsArrayVertical.size() > 0) {
				for (int i = 0; i < wordsArrayVertical.size(); i++) {
					if ((wordsArrayVertical.get(i).getWordImage() != null) && (wordsArrayVertical.get(i).getWordImage().length() > 5)) {
						downloadImage(wordsArrayVertical.get(i).getWordImage());
					}
				}
			}

			if (wordsArrayHorizontal.size() > 0) {
				for (int i = 0; i < wordsArrayHorizontal.size(); i++) {
					if ((wordsArrayHorizontal.get(i).getWordImage() != null) && (wordsArrayHorizontal.get(i).getWordImage().length() > 5)) {
						downloadImage(wordsArrayHorizontal.get(i).getWordImage());
					}
				}
			}
		}
	}

	private void downloadImage(final String image) {
		/*подготавливаем картинку для слова - если картинки нет, то она подгрузится*/
		final DownloadImageIfNeeded d = new DownloadImageIfNeeded(null, mContext, false);
		// The readiness callback is empty, so the download result does not change anything here.
		d.prepearImages(image, false, new CallbackFromPrepearingImages() {

			@Override
			public void callbackIsReady(boolean isReady) {
			}
		});
	}

	private void initLetters() {
		/*это чтобы обнулить*/
		for(int i=0; i<CrosswordApplication.LINE_SIZE; i++){
			for(int j=0; j<CrosswordApplication.LINE_SIZE; j++){
				// Every cell starts black, unselected and holding " ", the blank marker that the
				// checks in this class compare against.
				Letters newLetter = new Letters();
				newLetter.setIsBlackField(true);
				newLetter.setIsSelected(false);
				newLetter.setIsWordBeginningHorizontal(true);
				newLetter.setInputText(" ");
				
				lettersTable[i][j] = newLetter;
			}
		}
	}

	/**
	 * Метод, задающий каким образом клацают на ячейку таблицы
	 * @param row в какую строчку таблицы клацнули
	 * @param col в какой столбик таблицы клацнули
	 * @param changeDirection меняли ли выбор
	 * @param needToUpdate надо ли обновлять фрагменты
	 * @param fromBack нажатие с обратной стороны
	 */
	public void clicked(int row, int col, boolean changeDirection, boolean needToUpdate, boolean fromBack) {
		// needRedraw defaults to true.
		clicked(row, col, changeDirection, needToUpdate, fromBack, true);
	}

	/**
	 * Метод, задающий каким образом клацают на ячейку таблицы
	 * @param row в какую строчку таблицы клацнули
	 * @param col в какой столбик таблицы клацнули
	 * @param changeDirection меняли ли выбор
	 * @param needToUpdate надо ли обновлять фрагменты
	 * @param fromBack нажатие с обратной стороны
	 * @param needRedraw надо ли перерисовывать
	 */
	public void clicked(int row, int col, boolean changeDirection, boolean needToUpdate, boolean fromBack, boolean needRedraw) {
		/*на выход если за пределами таблицы или на черное нажимаем*/
		if ((row >= CrosswordApplication.LINE_SIZE) || (col >= CrosswordApplication.LINE_SIZE) || (row < 0) || (col < 0)) {
			// Out-of-range or black cells are ignored and keep the previous selection.
			return;
		} else if (lettersTable[col][row].isBlackField()) {
			return;
		}

		boolean isHorizontal = false;

		/*проверяем, есть ли выбранное слово*/
		if(currentSelectedWord != null) {
			isHorizontal = currentSelectedWord.isHorizontal();
			/*берем первое попавшееся*/
		} else {
			if(wordsArrayHorizontal != null) {
				// With no word selected yet, the first horizontal word is taken, which needs a
				// non-empty list.
				currentSelectedWord = wordsArrayHorizontal.get(0);
				isHorizontal = true;
			} else {
				return;
			}
		}

        // Set before any early return below, so a back-side tap on the cursor cell still counts as
        // a click.
        isActualInputClick = true;

		path.setmLastRow(row);
		path.setmLastCol(col);

		/*если ячейка уже в выбранном слове*/
		if(lettersTable[col][row].isSelected()){
			/*если нажали на текущую ячейку - меняем направление*/
			if (lettersTable[col][row].isStrongSelected()) {
				/*если это нажатие с обратной стороны то ничего не делаем*/
				if (fromBack) {
					return;
				} else {
					// Tapping the cell that already holds the cursor flips direction, except from
					// the back side where it does nothing.
					isHorizontal = !currentSelectedWord.isHorizontal();
				}
			} else {
				isHorizontal = currentSelectedWord.isHorizontal();
			}
		}

		if(changeDirection){
			// changeDirection flips again after the tap rule, so both together cancel out.
			isHorizontal = !isHorizontal;
		}

		// Clearing must come before getActualWord, since the new word's cells are then marked from
		// a clean grid.
		clearLastSelection();

		// If no word runs through the cell in the wanted direction, the other direction is tried.
		// If neither exists, currentSelectedWord stays null.
		if(getActualWord(isHorizontal, row, col) != null){
			lettersTable[col][row].setIsSelectionDirectionHorizontal(!isHorizontal);
		} else {
			getActualWord(!isHorizontal, row, col);
		}

		updateLettersWithNewSelection();
		lettersTable[col][row].setIsStrongSelected(true);

		// A full update of both fragments happens only when both flags are set; otherwise only the
		// clue text is refreshed.
		if (needRedraw) {
			if (needToUpdate) {
				/*обновляем головной и задний фрагменты*/
				ALog.print("!!! onClicked 4_2_4_1 pre 31", 26);
				updateAll();
			} else {
				updateWord();
			}
		} else {
			updateWord();
		}
	}

	private void updateAll() {
		/*обновляем головной и задний фрагменты*/
		ALog.print("!!! onClicked 4_2_4_1 pre 10", 26);
		updateFragments(false);
		updateWord();
	}

	private void updateWord() {
		/*обновляем высвечиваемое слово*/
		if (currentSelectedWord != null) {
			qText.setTypeface(FontCreateHelper.get(mContext, "Lato-Bold"));
			qTextBG.setTypeface(FontCreateHelper.get(mContext, "Lato-Bold"));

			qText.setLineSpacing(0, 0.85f);
			qTextBG.setLineSpacing(0, 0.85f);

			ALog.print("!!! word 1 " + currentSelectedWord.getWordDescription(), 542);

			// Prefix is " <index>a." for horizontal and " <index>d." for vertical words. The same
			// text is built twice, once for the main view and once in the shadow color for the
			// background view.
			SpannableString spannableString0 = new SpannableString(" " + currentSelectedWord.getWordIndex() + (currentSelectedWord.isHorizontal() ? "a." : "d."));
			spannableString0.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorYellow)), 0, spannableString0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString spannableString = new SpannableString(" " + currentSelectedWord.getWordDescription() + "   ");
			spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBase)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new LeadingMarginSpan.Standard(1, 1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString spannableString3 = new SpannableString(" " + currentSelectedWord.getWordIndex() + (currentSelectedWord.isHorizontal() ? "a." : "d."));
			spannableString3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorShadowBlueV2)), 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString spannableString2 = new SpannableString(" " + currentSelectedWord.getWordDescription() + "   ");
			spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorShadowBlueV2)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString2.setSpan(new LeadingMarginSpan.Standard(1, 1), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			/*размер текста зависит от длины описания*/
			int textSize;

			// Sizes use integer division, so each step truncates. For a base of 1040: up to 48
			// chars gives 18, 49 to 68 gives 13, 69 to 120 gives 11, over 120 gives 10.
			if(currentSelectedWord.getWordDescription().length() > 48) {
				if(currentSelectedWord.getWordDescription().length() > 68) {
					if(currentSelectedWord.getWordDescription().length() > 120) {
						textSize = CrosswordApplication.getBaseTextSize()/13/12*3*9/16;
					} else {
						textSize = CrosswordApplication.getBaseTextSize()/13/11*3*9/16;
					}
				} else {
					textSize = CrosswordApplication.getBaseTextSize()/13/12*4*9/16;
				}
			}else {
				textSize = CrosswordApplication.getBaseTextSize()/13/10*4*9/16;
			}

			SpannableStringBuilder builder = new SpannableStringBuilder("");

			// Add spans
			builder.append(spannableString0);
			builder.append(spannableString);

			// Add spans
			SpannableStringBuilder builder3 = new SpannableStringBuilder("");
			builder3.append(spannableString3);
			builder3.append(spannableString2);

			try {
				qText.setText(builder, TextView.BufferType.SPANNABLE);
				qTextBG.setText(builder3, TextView.BufferType.SPANNABLE);

				// Expects a non-null image string. Any exception while setting text is swallowed,
				// leaving the previous clue shown.
				if (currentSelectedWord != null && currentSelectedWord.getWordImage().length() > 5) {
					textImage.setVisibility(View.VISIBLE);

					if (currentSelectedWord.getWordDescription().length() > 80) {
						// Long clues next to an image are shrunk by 1/12. For example, 11 becomes
						// 121/12 = 10 in the default sp units.
						qText.setTextSize(11*textSize/12);
						qTextBG.setTextSize(11*textSize/12);
					} else {
						qText.setTextSize(textSize);
						qTextBG.setTextSize(textSize);
					}
				} else {
					qText.setTextSize(textSize);
					qTextBG.setTextSize(textSize);
					textImage.setVisibility(View.GONE);
				}
			} catch (Exception ex) {}
		}
	}

	private void updateLettersWithNewSelection() {
		if(currentSelectedWord != null){
			if(currentSelectedWord.isHorizontal()){
				for(int i=currentSelectedWord.getCol(); i<(currentSelectedWord.getCol() + currentSelectedWord.getWord().length()); i++){
					lettersTable[i][currentSelectedWord.getRow()].setIsSelected(true);
				}
			} else {
				for(int i=currentSelectedWord.getRow(); i<(currentSelectedWord.getRow() + currentSelectedWord.getWord().length()); i++){
					lettersTable[currentSelectedWord.getCol()][i].setIsSelected(true);
				}
			}
		}
	}

	private Words getActualWord(boolean horizontal, int row, int col) {
		// Reset first so that callers see null when no word covers the cell. If several words
		// match, the last one in the list wins.
		currentSelectedWord = null;

		if(horizontal){
			for(Words currentWord : wordsArrayHorizontal){
				// A word covers col when col is in [start, start + length). For example, start 3
				// and length 4 cover columns 3 to 6.
				if((currentWord.getRow()==row) && (currentWord.getCol() <= col) && (currentWord.getCol() + currentWord.getWord().length()) > col){
					currentSelectedWord = currentWord;
				}
			}
		} else {
			for(Words currentWord : wordsArrayVertical){
				if((currentWord.getCol()==col) && (currentWord.getRow() <= row) && (currentWord.getRow() + currentWord.getWord().length()) > row){
					currentSelectedWord = currentWord;
				}
			}
		}
		return currentSelectedWord;
	}

	private void clearLastSelection() {
		for (int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
			for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
				// Every cell loses its selection, and its direction flag resets to horizontal.
				lettersTable[i][j].setIsSelected(false);
				lettersTable[i][j].setIsStrongSelected(false);
				lettersTable[i][j].setIsSelectionDirectionHorizontal(true);
			}
		}
	}

	/**
	 * Downloads the crossword off the main thread; onPostExecute hands the result to checkResult
	 * on the UI thread.
	 */
	class RequestTask extends AsyncTask<String, Void, JSONAndString> {

		@Override
		protected JSONAndString doInBackground(String... params) {

			try {
				/*получаем текст ответа*/
				DownloadCrosswordIfNeeded downloadIfNeeded = new DownloadCrosswordIfNeeded();
				JSONAndString result = new JSONAndString();
				result.setString(params[0]);
				// Any exception becomes a null result, which onPostExecute ignores.
				result.setJson(downloadIfNeeded.getJSONFromUrl(params[0], 10000, mContext, false, true, true));
				return result;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
    	protected void onPostExecute(final JSONAndString json) {
			try {
				/*если загрузка удалась - обрабатываем результат*/
				if (json != null) {
					// The original url string is passed on so a retry or cache removal uses the
					// same address.
					checkResult(json.getJson().toString(), json.getString());

					// The flag is cleared only after a non-null result has been handled.
					mIsDownloading = false;
				}
            } catch (Exception e) {}
        }
    }
}
