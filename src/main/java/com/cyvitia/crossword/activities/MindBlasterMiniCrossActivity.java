/*
 * Runs one mini crossword screen: a front grid card and a back card live in one container, and the
 * keyboard's code-30 key flips between them. The flip shows a bitmap snapshot of each side in
 * container_over while a two-stage horizontal scale animation plays. Screen metrics size the
 * question text, the grid area, the keyboard layout, each key's height and the weights of the
 * button rows. Level JSON comes from local storage or a network request and goes through
 * inCallback into GameDataHelperMini, which then gets letters from the keyboard listener and taps
 * from the fragments. Progress is saved on pause and reset once every answer is correct.
 */
package com.cyvitia.crossword.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.GameKeyboard;
import com.cyvitia.crossword.custom_views.MyKeyboard;
import com.cyvitia.crossword.custom_views.SegmentedButton;
import com.cyvitia.crossword.data.MiniCrossData;
import com.cyvitia.crossword.data.MiniCrossDataLines;
import com.cyvitia.crossword.fragments.CardBackFragmentMini;
import com.cyvitia.crossword.fragments.CardFrontFragmentMini;
import com.cyvitia.crossword.helpers.AnimationCreateHelper;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackWithMiniCrossData;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.GameDataHelperMini;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.MiniGameSaveJsonHelper;
import com.cyvitia.crossword.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class MindBlasterMiniCrossActivity extends BaseActivityWithInappsAndAd {

	/**
	 * Set in onCreate when width / (height + nav bar) exceeds 0.671. The capture methods then size
	 * their snapshot to container_main's laid-out height instead of a width x width square.
	 */
	private boolean isSquare = false;
	/**
	 * Stays null until the runnable posted in onCreate builds it, so every entry point before that
	 * either checks for null or must not be reachable yet.
	 */
	private GameDataHelperMini dataHelper;
	private CardFrontFragmentMini frontFragment;
	private CardBackFragmentMini backFragment;
	private TextView questionText;
	private ImageView textImage;
	private ImageButton btnNext, btnPrev;
	private RelativeLayout container;
	private SegmentedButton segmentedButton;
	/**
	 * Set once in onCreate from the display metrics. The real sizes size the flip snapshots.
	 */
	private int displayWidth, displayWidthReal, displayHeightReal;
	private MyKeyboard mKeyboard;
	private GameKeyboard mKeyboardView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs ahead of super.onCreate, so the level settings are fetched before any base-class
		// setup.
		this.initLevelSettings();
		super.onCreate(savedInstanceState);

		setContentView(ContentViewHelper.getLayout(this, "activity_minicross"));

		// dataHelper is still null here, so the getLevelData call inside does nothing. The real
		// load starts from the runnable posted below.
		this.initLevelData();

		// A new back card is made on every create. It is added after the front in both branches,
		// so the front always sits below it in the container.
		backFragment = new CardBackFragmentMini();

		if (findViewById(R.id.container) != null) {

			// After a restore, the fragment manager has already re-created the old cards under
			// their tags. Both are removed and a fresh front is added, so the fields point at the
			// fragments that are actually attached.
			if (savedInstanceState == null) {
				frontFragment = new CardFrontFragmentMini();

				getFragmentManager().beginTransaction()
						.add(R.id.container, frontFragment, "frontFragment")
						.commit();

			} else {
				frontFragment = (CardFrontFragmentMini) getFragmentManager()
						.findFragmentByTag("frontFragment");
				getFragmentManager().beginTransaction().remove(frontFragment).commit();
				CardBackFragmentMini oldBack = (CardBackFragmentMini) getFragmentManager()
						.findFragmentByTag("backFragment");
				if (oldBack != null) {
					getFragmentManager().beginTransaction().remove(oldBack).commit();
				}
				frontFragment = new CardFrontFragmentMini();
				getFragmentManager().beginTransaction()
						.add(R.id.container, frontFragment, "frontFragment")
						.commit();
			}
		}

		getFragmentManager().beginTransaction()
				.add(R.id.container, backFragment, "backFragment").commit();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Rounds the width down to a whole multiple of the grid size. With 1080 px and LINE_SIZE 7
		// this gives 154 * 7 = 1078.
		this.displayWidth = (metrics.widthPixels / CrosswordApplication.LINE_SIZE)
				* CrosswordApplication.LINE_SIZE;

		this.displayWidthReal = metrics.widthPixels;
		this.displayHeightReal = metrics.heightPixels;

		this.textImage = (ImageView) this.findViewById(R.id.question_image);
		container = (RelativeLayout) this.findViewById(R.id.button_segmented_container);
		this.questionText = (TextView) this.findViewById(R.id.question_text);
		// All integer math, truncated left to right: at 1080 px wide, 1080/13 = 83, /10 = 8, *4 =
		// 32. That is then scaled by DEFAULT_DPI/densityDpi and by height/width*9/16, which is
		// about 1 on a 16:9 screen.
		this.questionText.setTextSize(metrics.widthPixels / 13 / 10 * 4
				* Const.DEFAULT_DPI / metrics.densityDpi
				* metrics.heightPixels / metrics.widthPixels * 9 / 16);
		// The cast fails if the text view is not in a RelativeLayout. The margins are then skipped
		// silently.
		try {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) questionText
					.getLayoutParams();
			// Negative top and bottom margins of a twelfth of the width (90 px at 1080) let the
			// text reach into its neighbours. The side margins are a fortieth and an eightieth of
			// the width.
			lp.topMargin = -metrics.widthPixels / 12;
			lp.bottomMargin = -metrics.widthPixels / 12;
			lp.leftMargin = (int) (metrics.widthPixels / 40);
			lp.rightMargin = (int) (metrics.widthPixels / 80);
			this.questionText.setLayoutParams(lp);
		} catch (Exception e) {
		}


		// The fragments have their views only once the activity has started, and the data helper
		// draws into them while it loads, so it (and everything handed it) is built after this pass.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// getLevelData now runs with a live helper. The buttons are found here because
				// initClickEvents hands dataHelper to the SegmentedButton and must wait for it.
				dataHelper = new GameDataHelperMini(frontFragment, backFragment,
						questionText, textImage, MindBlasterMiniCrossActivity.this, "test_new.json", false, true);
				MindBlasterMiniCrossActivity.this.getLevelData();

				btnNext = (ImageButton) findViewById(R.id.btn_next);
				btnPrev = (ImageButton) findViewById(R.id.btn_prev);
				initClickEvents();
			}
		});

        // The ratio counts the nav bar, so a 1080 x 1776 screen with a 144 px bar reads as 1920 /
        // 1080 = 1.78. Above 1.7 it uses keyboard, between 1.65 and 1.7 keyboard_480, and
        // otherwise keyboard_800_2 with the bottom keyboard container hidden.
        if ((float) (metrics.heightPixels + Utils.getNavBarHeight(this,
                metrics.widthPixels, metrics.heightPixels))
                / (float) metrics.widthPixels > 1.65d) {
            if ((float) (metrics.heightPixels + Utils.getNavBarHeight(this,
                    metrics.widthPixels, metrics.heightPixels))
                    / (float) metrics.widthPixels > 1.7) {
                // The last argument is 491 * (h - w + nav + 7) / 840. For 1920 - 1080 + 0 + 7 =
                // 847 that is 415877 / 840 = 495.
                mKeyboard = new MyKeyboard(this, R.xml.keyboard, true,
                        491
                                * (metrics.heightPixels
                                - metrics.widthPixels
                                + Utils.getNavBarHeight(this,
                                metrics.widthPixels,
                                metrics.heightPixels) + 7) / 840);
            } else {
                mKeyboard = new MyKeyboard(this, R.xml.keyboard_480, true,
                        491
                                * (metrics.heightPixels
                                - metrics.widthPixels
                                + Utils.getNavBarHeight(this,
                                metrics.widthPixels,
                                metrics.heightPixels) + 7) / 840);
            }
        }else {
            findViewById(R.id.container_bottom_keyboard).setVisibility(View.GONE);
            mKeyboard = new MyKeyboard(this, R.xml.keyboard_800_2, true,
                    491
                            * (metrics.heightPixels
                            - metrics.widthPixels
                            + Utils.getNavBarHeight(this,
                            metrics.widthPixels,
                            metrics.heightPixels) + 7) / 840);
        }

		// The two overkeyboard buttons below get do-nothing click listeners. Setting a listener
		// makes a view clickable, so taps on them stop there and reach nothing beneath.
		mKeyboardView = (GameKeyboard) findViewById(R.id.keyboardview);
		((ImageButton) findViewById(R.id.overkeyboard1))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
		((ImageButton) findViewById(R.id.overkeyboard2))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
		// Key presses reach mOnKeyboardActionListener only after this binding.
		mKeyboardView.setKeyboard(mKeyboard);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

		// gamma is width over full height: 1080 / 1920 = 0.5625 keeps the grid at width x width. A
		// 1536 x 2048 screen gives 0.75 > 0.671, so the grid shrinks to width * (LINE_SIZE - 3) /
		// LINE_SIZE, which is 614 px for LINE_SIZE 5.
		float gamma = (float) metrics.widthPixels
				/ (float) (metrics.heightPixels + Utils.getNavBarHeight(this,
						metrics.widthPixels, metrics.heightPixels));
		try {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
					R.id.container_main).getLayoutParams();
			if (gamma > 0.671f) {
				params.height = 0
						+ metrics.widthPixels
						* (CrosswordApplication.LINE_SIZE - 3)
						/ CrosswordApplication.LINE_SIZE;
				isSquare = true;
			} else {
				params.height = 0 + metrics.widthPixels;
			}
			findViewById(R.id.container_main).setLayoutParams(params);
		} catch (Exception e) {
			// isSquare still follows the ratio when the params cast fails, so the capture code
			// picks the same bitmap shape either way.
			if (gamma > 0.671f) {
				isSquare = true;
			}
		}

		// Splits the space left under the grid into three key rows: 491 * (1920 - 1080 + 0) / 840
		// / 3 = 163 px. On square screens this grows by half, to 244.
		int keyHeight = 491
				* (0
						+ (metrics.heightPixels - metrics.widthPixels) + Utils
							.getNavBarHeight(this, metrics.widthPixels,
									metrics.heightPixels)) / 840 / 3;
		if (gamma > 0.671f) {
			keyHeight = keyHeight * 3 / 2;
		}

		// Overrides the height of every key in whichever XML layout was chosen above.
		List<Keyboard.Key> keys = mKeyboard.getKeys();
		for (Keyboard.Key k : keys) {
			k.height = keyHeight;
		}
		// Scaled so that an exact 16:9 screen gives 1. At 1080 x 2340 it is 0.82, and dividing
		// each weight by 0.82² about 1.49 makes these rows take more of the taller screen.
		gamma = (float) (1.7777777777777777777777f)
				* (float) metrics.widthPixels
				/ (float) (metrics.heightPixels + Utils.getNavBarHeight(this,
						metrics.widthPixels, metrics.heightPixels));
		// Each adjustment has its own try, so a missing view or a different parent layout only
		// skips that one row.
		try {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
					R.id.button_segmented_container).getLayoutParams();
			params.weight = params.weight / gamma / gamma;
			findViewById(R.id.button_segmented_container).setLayoutParams(
					params);
		} catch (Exception e) {
		}

		try {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
					R.id.button_segmented_bg).getLayoutParams();
			params.weight = params.weight / gamma / gamma;
			findViewById(R.id.button_segmented_bg).setLayoutParams(params);
		} catch (Exception e) {
		}

		try {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
					R.id.button_arrow_bg).getLayoutParams();
			params.weight = params.weight / gamma / gamma;
			findViewById(R.id.button_arrow_bg).setLayoutParams(params);
		} catch (Exception e) {
		}

		try {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
					R.id.btns_linear).getLayoutParams();
			params.weight = params.weight / gamma / gamma;
			findViewById(R.id.btns_linear).setLayoutParams(params);

		} catch (Exception e) {
		}
	}

	@Override
	protected void initLevelSettings() {
		// Passes 4 to the base settings loader. This hook runs before super.onCreate.
		this.getLevelSettingsData(4);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Level id "0" is never saved. A fully correct grid resets the stored progress to 0 and
		// its saved state, and any other grid saves its current state.
		if (dataHelper != null
				&& !this.mLevelId.equals("0")) {
			if (dataHelper.isAllCorrect()) {
				SaveDataHelper.setPlayingCrossLastProgress(MindBlasterMiniCrossActivity.this, 0);
				dataHelper.saveStateToZerro();
			} else {
				dataHelper.saveState();
			}
		}
	}

	@Override
	protected void initLevelData() {
		// Sets up the base class's buttons before the first getLevelData call, which is a no-op
		// while the helper is null.
		this.initButtons();

		try {
			// Hidden inside a try, so a null or absent view does not stop level setup.
			mTextViewTapWord.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		this.getLevelData();
	}

	@Override
	protected void useHint() {
		// A hint does nothing before the helper exists, and canUseHint reports false for that
		// period.
		if (dataHelper != null) {
			dataHelper.revealLetter();
		}
	}

	@Override
	protected boolean canUseHint() {
		if (dataHelper != null) {
			return dataHelper.canRevealLetter();
		}
		return false;
	}

	@Override
	protected void getLevelData() {
		// Needs both the helper and a connection. The stored mini state is zeroed and progress is
		// shown before any data arrives. Without a connection nothing loads and no progress
		// starts.
		if (dataHelper != null && checkForInternet()) {
			this.dataHelper.saveStateToZerroMini();
            startProgress();
			MiniGameSaveJsonHelper saveHelper = new MiniGameSaveJsonHelper();
			// Uses a level already stored on the device and downloads nothing. A null result falls
			// through to the network request below.
			JSONObject jsonObj = saveHelper.getJSONFromLevelWithoutDownloading(
					MindBlasterMiniCrossActivity.this, mLevelId);

			if (jsonObj != null) {
				final MiniCrossData data = Utils.parseMiniCross(jsonObj, mLevelId);

				Handler h = new Handler();
				// The stored path also hands its data over asynchronously, 500 ms later, so
				// inCallback always runs after getLevelData has returned.
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						MindBlasterMiniCrossActivity.this.inCallback(data);
					}
				}, 500);

			} else {
				RequestsHelper request = new RequestsHelper(MindBlasterMiniCrossActivity.this);

				request.postForDataMiniCross(mLevelId, new CallbackWithMiniCrossData() {

					@Override
					public void callbackMiniCrossData(MiniCrossData puzzleData) {

						MindBlasterMiniCrossActivity.this.inCallback(puzzleData);
					}
				});
			}
		}
	}

	/**
	 * Sets the shared grid size before initData: a 5 x 4 puzzle sets LINE_SIZE to 5. It then
	 * counts the lines whose image string is longer than 5 characters to decide whether loading
	 * waits for images. Any exception is swallowed and loading then never completes.
	 */
	private void inCallback(final MiniCrossData data) {
		try {

			CrosswordApplication.LINE_SIZE = Math.max(data.getSizeX(),
					data.getSizeY());
			dataHelper.initData(data);

			int imagesCnt = 0;
			for (int i = 0; i < data.getLines().size(); i++) {
				String url = ((MiniCrossDataLines) data.getLines().get(i)).getImage();
				if (url != null && url.length() > 5) {
                    imagesCnt++;
                }
			}

			// With no images, progress jumps to 100 and loading completes at once.
			if (imagesCnt == 0) {
                updateProgress(100);
				setDataLoadingCompelte(true);
            }
			else {
				// k is fixed in line order, so with 3 images the callbacks report 33, 66 and 100
				// in whatever order they finish. Every callback marks loading complete, ignoring
				// the loaded flag, so the first one to return already completes it.
				int k = 0;
				for (int i = 0; i < data.getLines().size(); i++) {
					String url = ((MiniCrossDataLines) data.getLines().get(i)).getImage();
					if (url != null && url.length() > 5) {
                        k++;
						final int finalK = k;
						final int finalImagesCnt = imagesCnt;
						DownloadImageIfNeeded im = new DownloadImageIfNeeded(
								(ImageView) findViewById(R.id.demo_download_img),
								this, false);
						im.prepearImages("" + url, false,
								new CallbackFromPrepearingImages() {
									@Override
									public void callbackIsReady(boolean loaded) {
                                        updateProgress(finalK * 100 / finalImagesCnt);
                                        setDataLoadingCompelte(true);
                                    }
							});
                    }
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * mShowingBack records which card is current. mLastFlipTime holds the start of the last
	 * accepted flip and drives the debounce in flipCard.
	 */
	private boolean mShowingBack = false;
	private long mLastFlipTime = 0;

	/**
	 * The first animation squeezes a snapshot of the current side. At its end, the other side is
	 * snapshotted and widened, and the live view is then restored. The card images are hidden even
	 * when the flip is then ignored by the debounce.
	 */
	private void flipCard() {
		if (backFragment != null && frontFragment != null) {
			frontFragment.hideImage();
			backFragment.hideImage();
		}

		// Flips that start within card_flip_time_full + 100 ms of the last accepted one are
		// dropped, so a flip never begins while another is still animating.
		if (System.currentTimeMillis() - mLastFlipTime < getResources()
				.getInteger(R.integer.card_flip_time_full) + 100)
			return;
		else
			mLastFlipTime = System.currentTimeMillis();

		if (mShowingBack) {
			backToCapture();

			Animation animIn = AnimationCreateHelper.get(this,
					"scale_x_in");
			animIn.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					frontToCapture();

					Animation animIn = AnimationCreateHelper.get(
							MindBlasterMiniCrossActivity.this,
							"scale_x_out");

					animIn.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							restoreFrontWithDelay();
						}
					});
					findViewById(R.id.container_over).setAnimation(null);
					findViewById(R.id.container_over).startAnimation(animIn);

				}
			});
			// Clears any old animation so the new one starts from its first frame.
			findViewById(R.id.container_over).setAnimation(null);
			findViewById(R.id.container_over).startAnimation(animIn);

			// Key 19's icon steps through six frames at sixths of the flip time. With 600 ms these
			// land at 100, 200 ... 600 ms. Back to front runs frames 1 to 6, and front to back
			// runs 5 down to 0.
			final List<Keyboard.Key> keys = mKeyboard.getKeys();

			Handler h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_1"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6);

			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_2"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6
					* 2);

			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_3"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *3);
			
			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_4"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *4);
			
			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_5"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *5);
			
			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_6"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *6);

			// The flag and the helper switch at once, not when the animation ends. The transaction
			// swaps the fragments while the overlay covers them.
			mShowingBack = false;
			dataHelper.setIsShowingBack(false);
			getFragmentManager().beginTransaction().hide(backFragment)
					.show(frontFragment).commit();
		} else {
			// Mirror of the branch above: the front is captured first, and the back is captured
			// when the squeeze ends.
			frontToCapture();

			Animation animIn = AnimationCreateHelper
					.get(this, "scale_x_in");
			animIn.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					backToCapture();
					Animation animIn = AnimationCreateHelper.get(
							MindBlasterMiniCrossActivity.this,
							"scale_x_out");

					animIn.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							restoreBackWithDelay();
						}
					});
					findViewById(R.id.container_over).setAnimation(null);
					findViewById(R.id.container_over).startAnimation(animIn);

				}
			});
			findViewById(R.id.container_over).setAnimation(null);
			findViewById(R.id.container_over).startAnimation(animIn);

			final List<Keyboard.Key> keys = mKeyboard.getKeys();

			Handler h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_5"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6);

			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_4"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6
					* 2);

			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_3"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *3);
			
			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_2"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *4);
			
			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_1"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *5);
			
			h = new Handler();

			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					keys.get(19).icon = getApplicationContext()
							.getResources()
							.getDrawable(
									ContentViewHelper.getDrawable(
											getApplicationContext(),
											"key_rotation_0"));
					mKeyboardView.invalidateKey(19);
				}
			}, getResources().getInteger(R.integer.card_flip_time_full) / 6 *6);

			mShowingBack = true;
			dataHelper.setIsShowingBack(true);
			// Only this direction's transaction is guarded. A failure leaves the flag already set
			// to the back.
			try {
				getFragmentManager().beginTransaction().hide(frontFragment)
						.show(backFragment).commit();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called when the second animation ends. It drops the fragment's own capture image, shows the
	 * live grid again and hides the overlay.
	 */
	private void restoreFrontWithDelay() {
		frontFragment.getmImageCapture().setVisibility(View.GONE);

		frontFragment.getGridImage().setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.container_over))
				.setVisibility(View.INVISIBLE);
	}

	/**
	 * The grid must be visible to draw into the canvas. After the snapshot, both live views are
	 * hidden, so only container_over shows during the animation.
	 */
	private void frontToCapture() {
		frontFragment.getGridImage().setVisibility(View.VISIBLE);
		Bitmap bt;

		// The bitmap must match the grid area sized in onCreate. It is width x width, or width x
		// the laid-out height of container_main when isSquare.
		if (isSquare) {
			// Uses container_main's height as laid out at the time of the call, matching the
			// reduced grid height set in onCreate.
			bt = Bitmap.createBitmap(
					this.displayWidthReal,
					findViewById(R.id.container_main).getHeight(),
					Bitmap.Config.ARGB_4444);
		} else {
			bt = Bitmap
					.createBitmap(displayWidthReal, displayWidthReal,
							Bitmap.Config.ARGB_4444);
		}
		frontFragment.getGridImage().getLayoutParams();
		Canvas c = new Canvas(bt);
		frontFragment.getGridImage().draw(c);

		frontFragment.getGridImage().setVisibility(View.GONE);

		backFragment.getLinearLayout().setVisibility(View.GONE);

		((ImageView) findViewById(R.id.container_over)).setImageBitmap(bt);
		((ImageView) findViewById(R.id.container_over))
				.setVisibility(View.VISIBLE);
	}

	/**
	 * Counterpart of restoreFrontWithDelay for the back card's layout.
	 */
	private void restoreBackWithDelay() {
		backFragment.getmImageCapture().setVisibility(View.GONE);

		backFragment.getLinearLayout().setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.container_over))
				.setVisibility(View.INVISIBLE);
	}

	/**
	 * The back layout is shown first so it can draw. Then both the back layout and the front grid
	 * are hidden behind the overlay.
	 */
	private void backToCapture() {
		backFragment.getLinearLayout().setVisibility(View.VISIBLE);

		Bitmap bt;
		if (isSquare) {
			bt = Bitmap.createBitmap(
					this.displayWidthReal,
					findViewById(R.id.container_main).getHeight(),
					Bitmap.Config.ARGB_4444);
		} else {
			bt = Bitmap
					.createBitmap(displayWidthReal, displayWidthReal,
							Bitmap.Config.ARGB_4444);
		}
		Canvas c = new Canvas(bt);
		backFragment.getLinearLayout().draw(c);
		frontFragment.getGridImage().setVisibility(View.GONE);
		backFragment.getLinearLayout().setVisibility(View.GONE);
		((ImageView) findViewById(R.id.container_over)).setImageBitmap(bt);
		((ImageView) findViewById(R.id.container_over))
				.setVisibility(View.VISIBLE);
	}

	/**
	 * The back is made invisible at once, and the fragment itself is hidden one second later. The
	 * hide is wrapped in a try, since the activity may no longer accept a transaction by then.
	 */
	public void hideBack() {

		if (backFragment.getLinearLayout() != null) {
			backFragment.getLinearLayout().setVisibility(View.INVISIBLE);
		}

		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					getFragmentManager().beginTransaction()
							.hide(backFragment).commit();
				} catch (Exception e) {
				}
			}
		}, 1000);
	}

	/**
	 * Reports horizontal when nothing is loaded or no word is selected.
	 */
	public boolean getLastWordIsHorizontal() {
		if (this.dataHelper == null
				|| this.dataHelper.getCurrentSelectedWord() == null) {
			return true;
		}
		return this.dataHelper.getCurrentSelectedWord().isHorizontal();
	}

	/**
	 * Handles taps only from the card currently shown. They are ignored when no word is selected
	 * or a dialog is open. The third argument to the helper is true only for a back-card tap whose
	 * direction differs from the selected word's.
	 */
	public void clicked(int x, int y, boolean isBackFragment,
			boolean newDirectionHorizontal) {
		if ((mShowingBack && isBackFragment)
				|| (!mShowingBack && !isBackFragment)) {
			if (dataHelper.getCurrentSelectedWord() == null)
				return;

			if (!this.getDialogShowing())
			{
				this.musicHelper.playClick();	
			}
			if (isBackFragment
					&& newDirectionHorizontal != dataHelper
							.getCurrentSelectedWord().isHorizontal()) {
				if (this.getDialogShowing()) {
					return;
				}
				dataHelper.clicked(x, y, true, true, isBackFragment);
			} else {
				if (this.getDialogShowing()) {
					return;
				}
				dataHelper.clicked(x, y, false, true, isBackFragment);
			}

		}
	}
	
	public void clickImg(String text) {
		this.musicHelper.playClick();
		frontFragment.invertShowingImageState(text);
		backFragment.invertShowingImageState(text);
	}

	/**
	 * Must run after dataHelper exists, since the SegmentedButton and every listener here use it.
	 */
	private void initClickEvents() {
		textImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MindBlasterMiniCrossActivity.this
						.getDialogShowing()) {
					return;
				}
				MindBlasterMiniCrossActivity.this.musicHelper.playClick();
				try {
					// Both cards toggle to the same image so they stay in step across a flip. The
					// try absorbs a failure from the helper or either fragment.
					frontFragment.invertShowingImageState(dataHelper
							.getWordImage());
					backFragment.invertShowingImageState(dataHelper
							.getWordImage());
				} catch (Exception e) {
				}
			}
		});

		questionText.setSoundEffectsEnabled(false);
		questionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MindBlasterMiniCrossActivity.this
						.getDialogShowing()) {
					return;
				}
				MindBlasterMiniCrossActivity.this.musicHelper.playClick();
				// Toggles only when the current word's image string is longer than 5 characters,
				// the same test inCallback uses to count images.
				if (dataHelper.getWordImage().length() > 5) {
					frontFragment.invertShowingImageState(dataHelper
							.getWordImage());
					backFragment.invertShowingImageState(dataHelper
							.getWordImage());
				}
			}
		});

		segmentedButton = new SegmentedButton(this, dataHelper);
		container.addView(segmentedButton);
		// The system click sound is turned off so that only musicHelper's sound plays.
		btnNext.setSoundEffectsEnabled(false);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MindBlasterMiniCrossActivity.this
						.getDialogShowing()) {
					return;
				}
				MindBlasterMiniCrossActivity.this.musicHelper.playMove();
				dataHelper.moveToNextWord(true);
			}
		});
		btnPrev.setSoundEffectsEnabled(false);
		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MindBlasterMiniCrossActivity.this
						.getDialogShowing()) {
					return;
				}
				MindBlasterMiniCrossActivity.this.musicHelper.playMove();
				dataHelper.moveToPrevWord();
			}
		});
	}

	public void finishGame(boolean autocorrected, boolean mCorrectAtStart) {
		// The state is saved before the finish dialog opens, with no check on the level id.
		dataHelper.saveState();

		this.startFinishDialog();
	};

	@Override
	protected void setAndSaveNextLevel()	{
		// Same reset as in onPause for a fully correct grid. It runs before the base class moves
		// on to the next level.
		if (dataHelper != null
				&& !this.mLevelId.equals("0")) {
			if (dataHelper.isAllCorrect()) {
				SaveDataHelper.setPlayingCrossLastProgress(MindBlasterMiniCrossActivity.this, 0);
				dataHelper.saveStateToZerro();
			}
		}
		super.setAndSaveNextLevel();

	}
	@Override
	protected void setNextLevel()	{
		if (dataHelper != null
				&& !this.mLevelId.equals("0")) {
			if (dataHelper.isAllCorrect()) {
				SaveDataHelper.setPlayingCrossLastProgress(MindBlasterMiniCrossActivity.this, 0);
				dataHelper.saveStateToZerro();
			}
		}
		super.setNextLevel();

	}
	
	/**
	 * Ignores input while a dialog is open or the keyboard view is disabled. Codes 10–28 and 31–37
	 * map to the letter rows, 38 is a space, and 30 flips the card. Any other code leaves the key
	 * empty.
	 */
	private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

		public void onKey(int primaryCode, int[] keyCodes) {
			if (getDialogShowing()) {
				return;
			}
			
			if (!mKeyboardView.getIsEnabled()) {
				return;
			} 
			
			String selectedKey = "";
			switch (primaryCode) {
			case 10:
				selectedKey = "Q";
				break;
			case 11:
				selectedKey = "W";
				break;
			case 12:
				selectedKey = "E";
				break;
			case 13:
				selectedKey = "R";
				break;
			case 14:
				selectedKey = "T";
				break;
			case 15:
				selectedKey = "Y";
				break;
			case 16:
				selectedKey = "U";
				break;
			case 17:
				selectedKey = "I";
				break;
			case 18:
				selectedKey = "O";
				break;
			case 19:
				selectedKey = "P";
				break;
			case 20:
				selectedKey = "A";
				break;
			case 21:
				selectedKey = "S";
				break;
			case 22:
				selectedKey = "D";
				break;
			case 23:
				selectedKey = "F";
				break;
			case 24:
				selectedKey = "G";
				break;
			case 25:
				selectedKey = "H";
				break;
			case 26:
				selectedKey = "J";
				break;
			case 27:
				selectedKey = "K";
				break;
			case 28:
				selectedKey = "L";
				break;
			case 30:
				// the flip key only works once the tutorial is over or at its flip steps
				if (SaveDataHelper.getHelpStep(MindBlasterMiniCrossActivity.this) == Const.helpSteps.FINISH
						|| SaveDataHelper.getHelpStep(MindBlasterMiniCrossActivity.this) == Const.helpSteps.OFF) {

				} else if (SaveDataHelper.getHelpStep(MindBlasterMiniCrossActivity.this) == Const.helpSteps.STEP3
						|| SaveDataHelper.getHelpStep(MindBlasterMiniCrossActivity.this) == Const.helpSteps.STEP3_2) {

				} else {
					// Outside the allowed tutorial steps this break only leaves the switch. The
					// flip is skipped, but the key sound below still plays.
					break;
				}

				flipCard();

				break;
			case 31:
				selectedKey = "Z";
				break;
			case 32:
				selectedKey = "X";
				break;
			case 33:
				selectedKey = "C";
				break;
			case 34:
				selectedKey = "V";
				break;
			case 35:
				selectedKey = "B";
				break;
			case 36:
				selectedKey = "N";
				break;
			case 37:
				selectedKey = "M";
				break;
			case 38:
				selectedKey = " ";
				break;
			}
			// Plays for every accepted press, including the flip key and codes with no letter.
			musicHelper.playKey();

			// Letters reach the grid only after the tutorial is finished or switched off. The
			// empty string left by a flip or an unmapped code is never passed on.
			if ((SaveDataHelper.getHelpStep(MindBlasterMiniCrossActivity.this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(MindBlasterMiniCrossActivity.this) == Const.helpSteps.OFF)
					&& !selectedKey.equals("")) {
				dataHelper.letterInput(selectedKey);
			}
		}

		public void onPress(int arg0) {
		}

		public void onRelease(int primaryCode) {
		}

		public void onText(CharSequence text) {
		}

		public void swipeDown() {
		}

		public void swipeLeft() {
		}

		public void swipeRight() {
		}

		public void swipeUp() {
		}
	};


	@Override
	protected String getHintTitle() {
		// Fixed strings returned to the base class for its hint prompt.
		return "Medieval Mini Hint";
	}

	@Override
	protected String getHintDescription() {
		return "Use hint to open a letter";
	}

}
