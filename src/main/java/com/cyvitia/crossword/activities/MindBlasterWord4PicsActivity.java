/*
 * Runs a four-picture word puzzle. Level data comes from a saved JSON copy or, failing that, from
 * the server. Each section then shows four images loaded with Picasso and a Word4PicsGrid that the
 * player fills from an InputGrid of letters. The two grids talk through the gameAction and
 * inputAction callbacks, which also show or hide the hint controls. The section field is shared
 * state: loadImages sets it to the index shown and then increments it, so elsewhere it holds the
 * next index to load, and saveSection, saveHintProgress and checkMiddleLevel all allow for that
 * offset. The current section and per-section hint progress are stored in onStop and cleared when
 * the last section is solved.
 */
package com.cyvitia.crossword.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.PicturePuzzleDataLines;
import com.cyvitia.crossword.data.Word4PicsData;
import com.cyvitia.crossword.data.Word4PicsSection;
import com.cyvitia.crossword.helpers.CallbackWithWord4PicsData;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.mindblasters.InputGrid;
import com.cyvitia.crossword.mindblasters.Word4PicsGrid;
import com.cyvitia.crossword.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MindBlasterWord4PicsActivity extends BaseActivityWithInappsAndAd {

    private Gson gson = new Gson();
    private Word4PicsData word4PicsData;
    /**
     * Holds one past the index of the section on screen, because loadImages increments it after
     * setting up the grid; for example, while index 2 is shown it is 3.
     */
    private int section;
    private InputGrid inputGrid;
    private Word4PicsGrid gameGrid;
    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView threeIv;
    private ImageView fourIv;
    private ImageView bigIv;
    private LinearLayout oneProgressLayout;
    private LinearLayout twoProgressLayout;
    private LinearLayout threeProgressLayout;
    private LinearLayout fourProgressLayout;
    private LinearLayout oneImageLayout;
    private LinearLayout twoImageLayout;
    private LinearLayout threeImageLayout;
    private LinearLayout fourImageLayout;
    private LinearLayout smallImagesLayout;
    private LinearLayout bigImageLayout;
    /**
     * One-based section number at which the interstitial may be shown; set in loadImages as
     * sections/2 + 1, so 6 sections give 4 and 5 sections give 3.
     */
    private int middleSection;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    /**
     * Set when the last section is solved, so that saveHintProgress in onStop does not write the
     * finished section's progress back after clearHintProgress has emptied it.
     */
    private boolean levelFinished;
    private Handler imageHandler = new Handler();
    /**
     * Polls once a second until none of the four ImageViews is GONE, then prefetches the next
     * section's images and stops rescheduling itself.
     */
    private Runnable preloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAllImagesVisible()) {
                preloadNextSectionImages();
                // Drops any copy of this runnable still queued, so a second post from a later
                // loadImages cannot leave two polling loops running.
                imageHandler.removeCallbacks(preloadRunnable);
            } else {
                imageHandler.postDelayed(preloadRunnable, 1000);
            }
        }
    };

    private static final String TAG = "Word4Pics";
    private static final int ANIM_DURATION = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Level settings are requested before super.onCreate, so whatever the base class does
        // during creation already has them.
        initLevelSettings();
        super.onCreate(savedInstanceState);
        setContentView(ContentViewHelper.getLayout(this,"activity_word4pics"));
        initUi();
        initLevelData();
    }

    private void initUi() {
        gameGrid = (Word4PicsGrid) findViewById(R.id.gameGrid);
        gameGrid.setGameAction(gameAction);
        inputGrid = (InputGrid) findViewById(R.id.inputGrid);
        inputGrid.setInputAction(inputAction);
        oneIv = (ImageView) findViewById(R.id.oneIv);
        oneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage(v);
            }
        });
        twoIv = (ImageView) findViewById(R.id.twoIv);
        twoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage(v);
            }
        });
        threeIv = (ImageView) findViewById(R.id.threeIv);
        threeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage(v);
            }
        });
        fourIv = (ImageView) findViewById(R.id.fourIv);
        fourIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage(v);
            }
        });
        bigIv = (ImageView) findViewById(R.id.bigIv);
        bigIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBigImage();
            }
        });
        oneProgressLayout = (LinearLayout) findViewById(R.id.oneProgressLayout);
        twoProgressLayout = (LinearLayout) findViewById(R.id.twoProgressLayout);
        threeProgressLayout = (LinearLayout) findViewById(R.id.threeProgressLayout);
        fourProgressLayout = (LinearLayout) findViewById(R.id.fourProgressLayout);
        oneImageLayout = (LinearLayout) findViewById(R.id.oneImageLayout);
        twoImageLayout = (LinearLayout) findViewById(R.id.twoImageLayout);
        threeImageLayout = (LinearLayout) findViewById(R.id.threeImageLayout);
        fourImageLayout = (LinearLayout) findViewById(R.id.fourImageLayout);
        smallImagesLayout = (LinearLayout) findViewById(R.id.smallImagesLayout);
        bigImageLayout = (LinearLayout) findViewById(R.id.bigImageLayout);
        // findViewById returns null for an id the inflated layout lacks, and a cast fails if the
        // id belongs to another view type. Either way these fields can stay null, so the load
        // callbacks check them before setting text.
        try {
            oneTv = (TextView) findViewById(R.id.oneTv);
            twoTv = (TextView) findViewById(R.id.twoTv);
            threeTv = (TextView) findViewById(R.id.threeTv);
            fourTv = (TextView) findViewById(R.id.fourTv);
        } catch (Exception e) {
        }
    }

    private void hideBigImage() {
        // Returns early when already hidden, so onWordCompleted does not restart the fade of the
        // small images each time a word is solved.
        if (bigImageLayout.getVisibility() == View.GONE) {
            return;
        }
        bigImageLayout.setVisibility(View.GONE);
        smallImagesLayout.setAlpha(0);
        smallImagesLayout.setVisibility(View.VISIBLE);
        smallImagesLayout.animate().alpha(1).setDuration(ANIM_DURATION);
    }

    private void showBigImage(View v) {
        ImageView imageView = (ImageView) v;
        Drawable d = imageView.getDrawable();
        // An image whose load has not finished has no drawable, so a tap on it does nothing rather
        // than opening an empty big view.
        if (d == null) {
            return;
        }
        smallImagesLayout.setVisibility(View.GONE);
        bigIv.setImageDrawable(d);
        // Starts fully transparent and fades to opaque over ANIM_DURATION milliseconds;
        // hideBigImage does the same for the small images.
        bigImageLayout.setAlpha(0);
        bigImageLayout.setVisibility(View.VISIBLE);
        bigImageLayout.animate().alpha(1).setDuration(ANIM_DURATION);
    }

    @Override
    protected void initLevelSettings() {
        getLevelSettingsData(3);
    }

    @Override
    protected void initLevelData() {
        initButtons();
        mTextViewTapWord.setVisibility(View.GONE);
        // Polls every 100 ms until gameGrid has a measured height, so level data is only applied
        // to the grid after it has been laid out.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (gameGrid.getMeasuredHeight() == 0) {
                    handler.postDelayed(this, 100);
                } else {
                    getLevelData();
                }
            }
        };
        handler.postDelayed(runnable, 100);
    }

    @Override
    protected String getHintTitle() {
        return "Word Evolution Hint";
    }

    @Override
    protected String getHintDescription() {
        return "Use hint to open a letter";
    }

    @Override
    protected boolean canUseHint() {
        return true;
    }

    @Override
    protected void useHint() {
        gameGrid.hint();
    }

    @Override
    protected void getLevelData() {
        // Without a connection nothing is loaded, not even a saved copy.
        if (checkForInternet()) {
            startProgress();
            loadSave();
        }
    }

    @Override
    protected void showHint(boolean flag) {
        if (flag) {
            mBtnHint.setVisibility(View.VISIBLE);
            mTextViewHint.setVisibility(View.VISIBLE);
            mTextViewHintPrice.setVisibility(View.VISIBLE);
        } else {
            mBtnHint.setVisibility(View.GONE);
            mTextViewHint.setVisibility(View.GONE);
            mTextViewHintPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        saveHintProgress();
        saveSection();
    }

    private Word4PicsGrid.GameAction gameAction = new Word4PicsGrid.GameAction() {
        @Override
        public void onCellClick(PicturePuzzleDataLines lines) {
            // The input grid is reset before it receives the clicked line, and the hint button is
            // shown only while the game grid has an active cursor.
            inputGrid.clearValue();
            inputGrid.onCellClick(lines);
            showHint(gameGrid.isCursorActive());
        }

        @Override
        public void onLetterDelete(String letter) {
            musicHelper.playKey();
            // A letter removed from the game grid becomes usable again in the input grid, and the
            // reverse happens in onLetterAdd; the hint stays available while any cell is empty.
            inputGrid.activateLetter(letter);
            showHint(!gameGrid.isAllCellsFull());
        }

        @Override
        public void onLetterAdd(String letter) {
            inputGrid.deactivateLetter(letter);
            showHint(!gameGrid.isAllCellsFull());
        }

        @Override
        public void onWordCompleted() {
            showHint(false);
            hideBigImage();
            gameGrid.removeAllViews();
            // By now section already points past the solved one, so this test is true exactly when
            // another section exists. For example, with 5 sections, solving index 4 leaves section
            // at 5, and the level-finished branch runs.
            if (section < word4PicsData.getResult().getSections().size()) {
                loadImages(section);
            } else {
                // Order matters: levelFinished must be set before onStop can run saveHintProgress.
                // clearSection and clearHintProgress wipe the stored section, progress and
                // middle-level flag so the level starts over next time.
                setImagesEnabled(false);
                levelFinished = true;
                clearSection();
                clearHintProgress();
                startFinishDialog();
            }
        }

        @Override
        public void onNoActiveWord() {
            inputGrid.clearValue();
            showHint(false);
        }

        @Override
        public void onLevelComplete() {
            inputGrid.clearValue();
        }
    };

    private void checkMiddleLevel() {
        // The stored flag makes the interstitial appear at most once per level until clearSection
        // resets it. section here is the one-based number of the section on screen, which is
        // compared with middleSection.
        if (!SaveDataHelper.isMindMiddleLevel(MindBlasterWord4PicsActivity.this, mLevelId)) {
            if (section == middleSection && gameGrid.isMiddleLevel()) {
                showInter();
                SaveDataHelper.setMindMiddleLevel(MindBlasterWord4PicsActivity.this, mLevelId, true);
            }
        }
    }

    private InputGrid.InputAction inputAction = new InputGrid.InputAction() {
        @Override
        public void onLetterClick(String letter) {
            musicHelper.playKey();
            // After each letter the hint visibility follows the cursor, and the middle-level check
            // runs because a letter may be what completes the grid's middle-level condition.
            gameGrid.letterClick(letter);
            showHint(gameGrid.isCursorActive());
            checkMiddleLevel();
        }

        @Override
        public void onDuplicateHint(String letter) {
            gameGrid.deleteDuplicateLetter(letter);
        }
    };

    private void loadSave() {
        String s = SaveDataHelper.getMindLevel(this, mLevelId);
        // Gson returns null for a null or empty string, which falls through to a fresh download
        // just like a stored value that lacks its result or sections.
        Word4PicsData savedData = gson.fromJson(s, Word4PicsData.class);
        if (savedData != null && savedData.getResult() != null && savedData.getResult().getSections() != null) {
            word4PicsData = savedData;
            // Resumes at the stored section index; loadImages then advances the field past it.
            int section = getSection();
            loadImages(section);
        } else {
            loadData();
        }
    }

    private int getSection() {
        String sectionString = SaveDataHelper.getMindSection(this, mLevelId);
        if (!TextUtils.isEmpty(sectionString)) {
            // A stored index outside 0..size-1 falls back to 0. If the section count cannot be
            // read, maxSection stays 1, so only 0 survives. For example, "7" with 5 sections
            // becomes 0.
            int section = Integer.parseInt(sectionString);
            int maxSection = 1;
            try {
                maxSection = word4PicsData.getResult().getSections().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (section >= maxSection || section < 0) {
                section = 0;
            }
            return section;
        } else {
            return 0;
        }
    }

    private void saveSection() {
        if (word4PicsData == null) {
            return;
        }
        try {
            // Subtracting 1 turns the field back into the index on screen: after loading index 2
            // the field is 3, and "2" is stored. A field of 0, meaning nothing has been loaded,
            // stores "-1", which getSection later maps back to 0.
            int section = (this.section - 1) >= word4PicsData.getResult().getSections().size() || this.section < 0 ? 0 : this.section - 1;
            SaveDataHelper.setMindSection(this, mLevelId, String.valueOf(section));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        RequestsHelper requestsHelper = new RequestsHelper(this);
        requestsHelper.postForDataWord4Pics(mLevelId, new CallbackWithWord4PicsData() {
            @Override
            public void callbackWord4PicsData(Word4PicsData data) {
                // The field is assigned even when the response is null or incomplete, but the data
                // is stored and section 0 is loaded only when it has a result with sections.
                word4PicsData = data;
                String json = null;
                if (data != null) {
                    json = gson.toJson(data);
                }
                if (!TextUtils.isEmpty(json) && data.getResult() != null && data.getResult().getSections() != null) {
                    SaveDataHelper.setMindLevel(MindBlasterWord4PicsActivity.this, mLevelId, json);
                    loadImages(0);
                }
            }
        });
    }

    private void loadImages(int section) {
        this.section = section;
        levelFinished = false;
        updateProgress(99);
        setDataLoadingCompelte(true);
        showProgress(true);
        // Computed on every load from the section count, for use by checkMiddleLevel.
        middleSection = (word4PicsData.getResult().getSections().size() / 2) + 1;
        // Each URL comes from the image set that the section's getProperImage returns for this
        // context.
        final String one = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage1();
        final String two = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage2();
        final String three = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage3();
        final String four = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage4();
        final Picasso p = Picasso.get();
        p.setIndicatorsEnabled(true);
        // All four callbacks measure from this one start time, so each text shows the time from
        // the start of the batch to that image's arrival.
        final long startTime = System.currentTimeMillis();
        p.load(one).into(oneIv, new Callback() {

            @Override
            public void onSuccess() {
                // Each image's progress layout is swapped for its image layout only on success. On
                // error the spinner stays and only the text, if present, shows Error.
                oneProgressLayout.setVisibility(View.GONE);
                oneImageLayout.setVisibility(View.VISIBLE);
                long loadingTime = System.currentTimeMillis() - startTime;
                if (oneTv != null) {
                    oneTv.setText("Loading time: " + loadingTime + "ms");
                }
            }

            @Override
            public void onError(Exception e) {
                if (oneTv != null) {
                    oneTv.setText("Error");
                }
            }
        });
        p.load(two).into(twoIv, new Callback() {

            @Override
            public void onSuccess() {
                twoProgressLayout.setVisibility(View.GONE);
                twoImageLayout.setVisibility(View.VISIBLE);
                long loadingTime = System.currentTimeMillis() - startTime;
                if (twoTv != null) {
                    twoTv.setText("Loading time: " + loadingTime + "ms");
                }
            }

            @Override
            public void onError(Exception e) {
                if (twoTv != null) {
                    twoTv.setText("Error");
                }
            }
        });
        p.load(three).into(threeIv, new Callback() {

            @Override
            public void onSuccess() {
                threeProgressLayout.setVisibility(View.GONE);
                threeImageLayout.setVisibility(View.VISIBLE);
                long loadingTime = System.currentTimeMillis() - startTime;
                if (threeTv != null) {
                    threeTv.setText("Loading time: " + loadingTime + "ms");
                }
            }

            @Override
            public void onError(Exception e) {
                if (threeTv != null) {
                    threeTv.setText("Error");
                }
            }
        });
        p.load(four).into(fourIv, new Callback() {

            @Override
            public void onSuccess() {
                fourProgressLayout.setVisibility(View.GONE);
                fourImageLayout.setVisibility(View.VISIBLE);
                long loadingTime = System.currentTimeMillis() - startTime;
                if (fourTv != null) {
                    fourTv.setText("Loading time: " + loadingTime + "ms");
                }
            }

            @Override
            public void onError(Exception e) {
                if (fourTv != null) {
                    fourTv.setText("Error");
                }
            }
        });
        setImagesEnabled(true);
        // getHintProgress is called while the field still equals the shown index, which is the key
        // under which saveHintProgress stored it as section - 1. The increment after it must stay
        // in this order.
        gameGrid.init(word4PicsData.getResult().getSections().get(section));
        gameGrid.setProgress(getHintProgress());
        this.section++;
        // Starts the polling that prefetches the next section's images once the current ones are
        // visible.
        imageHandler.post(preloadRunnable);
    }

    private void showProgress(boolean b) {
        if (b) {
            oneImageLayout.setVisibility(View.GONE);
            twoImageLayout.setVisibility(View.GONE);
            threeImageLayout.setVisibility(View.GONE);
            fourImageLayout.setVisibility(View.GONE);
            oneProgressLayout.setVisibility(View.VISIBLE);
            twoProgressLayout.setVisibility(View.VISIBLE);
            threeProgressLayout.setVisibility(View.VISIBLE);
            fourProgressLayout.setVisibility(View.VISIBLE);
        } else {
            oneProgressLayout.setVisibility(View.GONE);
            twoProgressLayout.setVisibility(View.GONE);
            threeProgressLayout.setVisibility(View.GONE);
            fourProgressLayout.setVisibility(View.GONE);
            oneImageLayout.setVisibility(View.VISIBLE);
            twoImageLayout.setVisibility(View.VISIBLE);
            threeImageLayout.setVisibility(View.VISIBLE);
            fourImageLayout.setVisibility(View.VISIBLE);
        }
    }

    private void saveHintProgress() {
        // Progress is a JSON map from zero-based section index to the list gameGrid.getProgress
        // returns. Entries for other sections are kept, and only the shown section's entry is
        // replaced.
        Map<Integer, List<Integer>> progressMap;
        String progress = SaveDataHelper.getMindLevelProgress(this, mLevelId);
        if (TextUtils.isEmpty(progress)) {
            progressMap = new HashMap<>();
        } else {
            Type type = new TypeToken<HashMap<Integer, List<Integer>>>() {
            }.getType();
            progressMap = gson.fromJson(progress, type);
        }
        // Skipped once the level is finished, so the cleared progress is not rebuilt. section - 1
        // is the index on screen, which matches the key read by getHintProgress.
        if (!levelFinished && gameGrid.getProgress() != null && progressMap != null) {
            progressMap.put(section - 1, gameGrid.getProgress());
        }
        if (progressMap != null) {
            // The whole map is both saved locally and sent to the server on every stop.
            SaveDataHelper.setMindLevelProgress(this, mLevelId, gson.toJson(progressMap));
            sendDataToServer(gson.toJson(progressMap));
        }
    }

    private List<Integer> getHintProgress() {
        Map<Integer, List<Integer>> progressMap = new HashMap<>();
        List<Integer> progressList = new ArrayList<>();
        String progress = SaveDataHelper.getMindLevelProgress(this, mLevelId);
        if (!TextUtils.isEmpty(progress)) {
            Type type = new TypeToken<Map<Integer, List<Integer>>>() {
            }.getType();
            progressMap = gson.fromJson(progress, type);
        }
        // Returns an empty list when nothing is stored or the section has no entry; a null from a
        // stored "null" value is also checked here.
        if (progressMap != null && progressMap.containsKey(section)) {
            progressList = progressMap.get(section);
        }
        return progressList;
    }

    private void clearHintProgress() {
        SaveDataHelper.setMindLevelProgress(this, mLevelId, "");
        sendDataToServer("");
    }

    private void clearSection() {
        SaveDataHelper.setMindSection(this, mLevelId, "");
        // Sets the field to 1 while the stored section becomes empty, which getSection reads as 0
        // on the next start.
        section = 1;
        SaveDataHelper.setMindMiddleLevel(MindBlasterWord4PicsActivity.this, mLevelId, false);
    }

    private void setImagesEnabled(boolean flag) {
        oneIv.setEnabled(flag);
        twoIv.setEnabled(flag);
        threeIv.setEnabled(flag);
        fourIv.setEnabled(flag);
    }

    private boolean isAllImagesVisible() {
        // Tests the ImageViews themselves, not their image layouts. showProgress hides only the
        // layouts.
        if (oneIv.getVisibility() == View.GONE) {
            return false;
        }
        if (twoIv.getVisibility() == View.GONE) {
            return false;
        }
        if (threeIv.getVisibility() == View.GONE) {
            return false;
        }
        if (fourIv.getVisibility() == View.GONE) {
            return false;
        }
        return true;
    }

    private void preloadNextSectionImages() {
        if (word4PicsData == null) {
            return;
        }
        if (word4PicsData.getResult() == null) {
            return;
        }
        if (word4PicsData.getResult().getSections() == null) {
            return;
        }
        // section already holds the next index here, so this fetches the following section's
        // images; after the last one, nothing is fetched.
        if (section < word4PicsData.getResult().getSections().size()) {
            final String one = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage1();
            final String two = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage2();
            final String three = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage3();
            final String four = word4PicsData.getResult().getSections().get(section).getProperImage(this).getImage4();
            // fetch downloads into Picasso's cache without a target, so the next loadImages can
            // show these images sooner.
            Picasso.get().load(one).fetch();
            Picasso.get().load(two).fetch();
            Picasso.get().load(three).fetch();
            Picasso.get().load(four).fetch();
        }
    }

    private void sendDataToServer(String data) {
        RequestsHelper requestsHelper = new RequestsHelper(this);
        // The user id is turned into a string by concatenation, and the last argument is always
        // empty here.
        requestsHelper.postProgressMiniGame(mLevelId, Utils.getUserId(this) + "", data, "");
    }
}
