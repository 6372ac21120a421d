/*
 * Runs the picture puzzle game screen, made of a letter grid, an input keyboard and a puzzle
 * image. Once the grid has been measured and an internet check passes, the level JSON is taken
 * from local storage, or else requested from the server and then cached. The image is then made
 * ready, and the grid is built on the UI thread and given the saved progress list. Grid and
 * keyboard events cross through the two action objects, which keep letters placed on the grid
 * disabled on the keyboard. Progress is written locally and sent to the server on every stop, and
 * cleared when the level is completed.
 */
package com.cyvitia.crossword.activities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.PicturePuzzleData;
import com.cyvitia.crossword.data.PicturePuzzleDataLines;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackWithPicturePuzzleData;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.mindblasters.InputGrid;
import com.cyvitia.crossword.mindblasters.PicturePuzzleGrid;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.Utils;

import java.util.List;

public class MindBlasterPicturePuzzleActivity extends BaseActivityWithInappsAndAd {

    private static String TAG = "PicturePuzzle";

    /**
     * Fade-in length, in milliseconds, for switching between the enlarged image and the game
     * layout.
     */
    private static final int ANIM_DURATION = 300;

    private PicturePuzzleGrid gameGrid;
    private InputGrid inputGrid;

    private ImageView puzzleIv;
    private ImageView bigIv;

    private LinearLayout gameLayout;

    /**
     * One shared Gson instance parses and writes both the level data and the progress list.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Level settings are loaded before super.onCreate, so the fields they set exist before any
        // base-class setup runs.
        initLevelSettings();

        super.onCreate(savedInstanceState);
        setContentView(ContentViewHelper.getLayout(this, "activity_picturepuzzle"));

        // initUi must run first, because the delayed check started by initLevelData reads
        // gameGrid.
        initUi();
        initLevelData();
    }

    private void initUi() {
        gameGrid = (PicturePuzzleGrid) findViewById(R.id.gameGrid);
        gameGrid.setGameAction(gameAction);
        inputGrid = (InputGrid) findViewById(R.id.inputGrid);
        inputGrid.setInputAction(inputAction);
        puzzleIv = (ImageView) findViewById(R.id.puzzleIv);
        puzzleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the image are ignored while the grid is animating, so the view cannot
                // switch in the middle of an animation.
                if (!gameGrid.isAnimate()) {
                    showBigImage();
                }
            }
        });
        gameLayout = (LinearLayout) findViewById(R.id.gameLayout);
        bigIv = (ImageView) findViewById(R.id.bigIv);
        bigIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBigImage();
            }
        });
    }

    /**
     * Assumes the image holds a BitmapDrawable; any other drawable type makes the cast throw. The
     * copy is rotated by -90 degrees, so a 400x300 bitmap becomes 300x400. The game layout is
     * hidden and the copy fades in over 300 ms.
     */
    private void showBigImage() {
        Drawable drawable = puzzleIv.getDrawable();
        if (drawable != null) {
            Bitmap srcBmp = ((BitmapDrawable) drawable).getBitmap();
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            Bitmap rotatedBitmap = Bitmap.createBitmap(
                srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
            bigIv.setImageBitmap(rotatedBitmap);
            gameLayout.setVisibility(View.GONE);
            bigIv.setAlpha(0.0f);
            bigIv.setVisibility(View.VISIBLE);
            bigIv.animate().alpha(1.0f).setDuration(ANIM_DURATION);
        }
    }

    /**
     * Reverses showBigImage: the big image disappears at once and the game layout fades back in
     * from fully transparent.
     */
    private void hideBigImage() {
        bigIv.setVisibility(View.GONE);
        gameLayout.setAlpha(0.0f);
        gameLayout.setVisibility(View.VISIBLE);
        gameLayout.animate().alpha(1.0f).setDuration(ANIM_DURATION);
    }

    @Override
    protected void initLevelSettings() {
        // Passes 1 to the shared settings loader; the pie activity passes 4 to the same call.
        getLevelSettingsData(1);
    }

    @Override
    protected void initLevelData() {
        initButtons();
        // Loading waits for the layout pass: while the grid's measured height is still 0, the same
        // runnable posts itself again every 100 ms, with no limit on retries.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gameGrid.getMeasuredHeight() != 0) {
                    getLevelData();
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    @Override
    protected void useHint() {
        gameGrid.hint();
    }

    @Override
    protected boolean canUseHint() {
        // A hint is offered only while the grid has an active cursor, and useHint then fills in a
        // letter there.
        return gameGrid.isCursorActive();
    }

    @Override
    protected void getLevelData() {
        // With no connection nothing starts, so neither the saved level nor the server copy is
        // read.
        if (checkForInternet()) {
            startProgress();
            loadSave();
        }
    }

    @Override
    protected String getHintTitle() {
        return "Word Safari Hint";
    }

    @Override
    protected String getHintDescription() {
        return "Use hint to open a letter";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Progress is saved on every stop, so leaving the screen keeps the state both locally and
        // on the server.
        saveProgress();
    }

    /**
     * The interstitial shows once per level: the stored flag blocks repeats across sessions until
     * clearProgress resets it.
     */
    private void checkMiddleLevel() {
        if (!SaveDataHelper.isMindMiddleLevel(this, mLevelId)) {
            if (gameGrid.isLevelMiddle()) {
                showInter();
                SaveDataHelper.setMindMiddleLevel(this, mLevelId, true);
            }
        }
    }

    /**
     * Grid callbacks that keep the keyboard in step: a letter placed on the grid is deactivated on
     * the keyboard, and a deleted one is activated again.
     */
    private PicturePuzzleGrid.GameAction gameAction = new PicturePuzzleGrid.GameAction() {
        @Override
        public void onCellClick(PicturePuzzleDataLines cell) {
            musicHelper.playClick();
            inputGrid.onCellClick(cell);
            showHint(true);
        }

        @Override
        public void onWordCompleted() {
            showHint(false);
            inputGrid.clearValue();
        }

        @Override
        public void onLevelComplete() {
            // On completion the image is made untappable and the saved progress and middle flag
            // are wiped before the finish dialog opens.
            puzzleIv.setEnabled(false);
            inputGrid.clearValue();
            clearProgress();
            startFinishDialog();
        }

        @Override
        public void onLetterAdd(String letter) {
            inputGrid.deactivateLetter(letter);
        }

        @Override
        public void onLetterDelete(String letter) {
            musicHelper.playKey();
            inputGrid.activateLetter(letter);
        }

        @Override
        public void onNoActiveWord() {
            inputGrid.clearValue();
            showHint(false);
        }
    };

    private InputGrid.InputAction inputAction = new InputGrid.InputAction() {
        @Override
        public void onLetterClick(String letter) {
            musicHelper.playKey();
            gameGrid.letterClick(letter);
            // The middle-of-level check runs after every letter typed, because only input can move
            // the grid past its midpoint.
            checkMiddleLevel();
        }

        @Override
        public void onDuplicateHint(String letter) {
            gameGrid.deleteDuplicateLetter(letter);
        }
    };

    private void loadSave() {
        // Gson returns null for a missing or empty string, and in that case the level is fetched
        // from the server instead.
        String json = SaveDataHelper.getMindLevel(this, mLevelId);
        PicturePuzzleData puzzleData = gson.fromJson(json, PicturePuzzleData.class);
        if (puzzleData == null) {
            loadData();
        } else {
            loadImage(puzzleData);
        }
    }

    private void loadImage(final PicturePuzzleData puzzleData) {
        try
        {
            // If anything below throws, the stack trace is printed and loading stops with the
            // progress still at 40.
            updateProgress(40);
            String url = puzzleData.getProperImage(this);
            DownloadImageIfNeeded downloadImage =
                    new DownloadImageIfNeeded(puzzleIv, this, false);
            // Appending "" turns a null URL into the text "null" rather than passing null on.
            boolean isImageReady =
                    downloadImage.setWithoutExecute(url + "");
            if (!isImageReady) {
                downloadImage =
                        new DownloadImageIfNeeded(puzzleIv, this, false);
                downloadImage.prepearImages("" + url, false,
                        new CallbackFromPrepearingImages() {
                            @Override
                            public void callbackIsReady(boolean isImageSet) {
                                // isImageSet is not checked, so the game starts whether or not the
                                // download set the image.
                                updateProgress(99);
                                setDataLoadingCompelte(true);
                                // The game is started through runOnUiThread because the view calls
                                // in initGame must run on the UI thread, while the download
                                // callback may arrive on another thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        puzzleIv.setEnabled(true);
                                        initGame(puzzleData);
                                    }
                                });
                            }
                        });
            } else {
                updateProgress(99);
                setDataLoadingCompelte(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        puzzleIv.setEnabled(true);
                        initGame(puzzleData);
                    }
                });
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initGame(PicturePuzzleData puzzleData) {
        showHint(false);
        inputGrid.clearValue();
        puzzleIv.setVisibility(View.VISIBLE);
        // The grid must be initialised with the level before setProgress applies the saved answers
        // to it.
        gameGrid.init(puzzleData);
        gameGrid.setProgress(getProgress());
    }

    private List<Integer> getProgress() {
        // The saved progress is a JSON array of integers; a missing or malformed value yields
        // null.
        String json = SaveDataHelper.getMindLevelProgress(this, mLevelId);
        try {
            return gson.fromJson(json, new TypeToken<List<Integer>>() {}.getType());
        } catch (Exception ex) {}
        return null;
    }

    private void loadData() {
        new RequestsHelper(this).postForDataPicturePuzzle(mLevelId,
            new CallbackWithPicturePuzzleData() {
                @Override
                public void callbackPicturePuzzleData(PicturePuzzleData puzzleData) {

                    // Data is cached before the image is loaded, so the next launch reads it in
                    // loadSave without a request. A null result leaves json null, which
                    // TextUtils.isEmpty rejects, so the screen stays at its current progress.
                    String json = null;
                    if (puzzleData != null) {
                        json = gson.toJson(puzzleData);
                    }

                    if (!TextUtils.isEmpty(json)){

                        SaveDataHelper.setMindLevel(MindBlasterPicturePuzzleActivity.this,
                                mLevelId, json);
                        loadImage(puzzleData);

                    }
                }
            });
    }

    private void saveProgress() {
        List<Integer> progress = gameGrid.getProgress();
        // A null grid state is stored and sent as an empty string, the same value clearProgress
        // writes.
        if (progress != null) {
            SaveDataHelper.setMindLevelProgress(this, mLevelId, gson.toJson(progress));
            sendDataToServer(gson.toJson(progress));
        } else {
            SaveDataHelper.setMindLevelProgress(this, mLevelId, "");
            sendDataToServer("");
        }
    }

    private void clearProgress() {
        SaveDataHelper.setMindLevelProgress(this, mLevelId, "");
        // The middle-level flag is reset as well, so a replay of this level can show the
        // interstitial again.
        SaveDataHelper.setMindMiddleLevel(this, mLevelId, false);
        sendDataToServer("");
    }

    private void sendDataToServer(String data) {
        // The user id is turned into a string by concatenation; the last argument is always sent
        // empty.
        new RequestsHelper(this).postProgressMiniGame(mLevelId, "" +
                Utils.getUserId(this), data, "");
    }
}
