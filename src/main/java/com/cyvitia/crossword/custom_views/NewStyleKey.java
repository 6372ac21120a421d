/*
 * A custom keyboard view inflates a layout of 26 letter keys plus a back key and a style key, and
 * reports each tap to one CallbackKey listener as an integer code. Construction runs init, which
 * inflates the layout, looks up every child view, sizes the letter labels and then attaches the
 * click listeners, in that order. Callers can enable or disable all keys at once, re-enable A, S,
 * P or C one at a time, and query a key's state by its code. rotate1 and rotate2 swap the style
 * key's image through timed frames on a Handler.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackKey;
import com.cyvitia.crossword.helpers.ContentViewHelper;

/**
 * Holds no key state of its own beyond two flags; the enabled and clickable state of each key
 * lives on its ImageButton, which is why getIsEnabled reads the buttons for some codes.
 */
public class NewStyleKey extends FrameLayout {

    /**
     * Only setPreviewEnabled writes this and only isPreviewEnabled reads it; it starts true so a
     * new keyboard reports preview on.
     */
    private boolean mPreviewEnabled = true;
    /**
     * The last value passed to setKeysEnabled. The single-key enable methods do not update it, so
     * it can disagree with a button after enableA and similar calls.
     */
    private boolean mEnabled = true;

    /**
     * Kept so the delayed runnables in rotate1 and rotate2 can resolve drawables by name when they
     * fire, after init has returned.
     */
    private Context mContext;

    /**
     * A, S, P and C are listed first; they are the only keys with their own enable methods and
     * their own checks in getIsEnabled.
     */
    private ImageButton mButtonA, mButtonS, mButtonP, mButtonC,
            mButtonQ, mButtonW, mButtonE, mButtonR, mButtonT, mButtonY, mButtonU, mButtonI, mButtonO,
            mButtonD, mButtonF, mButtonG, mButtonH, mButtonJ, mButtonK, mButtonL,
            mButtonZ, mButtonX, mButtonV, mButtonB, mButtonN, mButtonM,
            mButtonBack, mButtonStyle;

    /**
     * The letter labels are touched only in initSizes, where all 26 get the same size.
     */
    private TextView mTextQ, mTextW, mTextE, mTextR, mTextT, mTextY, mTextU, mTextI, mTextO, mTextP,
            mTextA, mTextS, mTextD, mTextF, mTextG, mTextH, mTextJ, mTextK, mTextL,
            mTextZ, mTextX, mTextC, mTextV, mTextB, mTextN, mTextM;

    /**
     * The image drawn for the style key; rotate1 and rotate2 change only this view, never
     * mButtonStyle itself.
     */
    private ImageView mViewStyle;

    /**
     * Null until setOnKeyboardActionListener is called, and every click handler checks it at tap
     * time, so taps made before a listener is set are dropped.
     */
    private CallbackKey mKeyClicked;

    /**
     * Replaces any earlier listener; passing null silences all keys without disabling them.
     */
    public void setOnKeyboardActionListener(CallbackKey listener) {
        mKeyClicked = listener;
    }

    /**
     * All three constructors end in the same init, so the view works the same whether inflated
     * from XML or built in code.
     */
    public NewStyleKey(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewStyleKey(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewStyleKey(Context context) {
        super(context);
        init(context);
    }

    /**
     * The order matters: the layout must be inflated before any findViewById, and initSizes and
     * initClicks need every field set. A missing id leaves its field null, and the later
     * setTextSize or setOnClickListener call on it throws.
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is found by name through ContentViewHelper, and inflating with this as the
        // root attaches its views straight into this FrameLayout, so the findViewById calls below
        // search those views.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ContentViewHelper.getLayout(context, "new_keyboard_view_v2"), this);

        mContext = context;

        mButtonA = (ImageButton) findViewById(R.id.btn_key_a);
        mTextA = (TextView) findViewById(R.id.text_key_a);
        mButtonS = (ImageButton) findViewById(R.id.btn_key_s);
        mTextS = (TextView) findViewById(R.id.text_key_s);
        mButtonP = (ImageButton) findViewById(R.id.btn_key_p);
        mTextP = (TextView) findViewById(R.id.text_key_p);
        mButtonC = (ImageButton) findViewById(R.id.btn_key_c);
        mTextC = (TextView) findViewById(R.id.text_key_c);

        mButtonQ = (ImageButton) findViewById(R.id.btn_key_q);
        mTextQ = (TextView) findViewById(R.id.text_key_q);
        mButtonW = (ImageButton) findViewById(R.id.btn_key_w);
        mTextW = (TextView) findViewById(R.id.text_key_w);
        mButtonE = (ImageButton) findViewById(R.id.btn_key_e);
        mTextE = (TextView) findViewById(R.id.text_key_e);
        mButtonR = (ImageButton) findViewById(R.id.btn_key_r);
        mTextR = (TextView) findViewById(R.id.text_key_r);
        mButtonT = (ImageButton) findViewById(R.id.btn_key_t);
        mTextT = (TextView) findViewById(R.id.text_key_t);
        mButtonY = (ImageButton) findViewById(R.id.btn_key_y);
        mTextY = (TextView) findViewById(R.id.text_key_y);
        mButtonU = (ImageButton) findViewById(R.id.btn_key_u);
        mTextU = (TextView) findViewById(R.id.text_key_u);
        mButtonI = (ImageButton) findViewById(R.id.btn_key_i);
        mTextI = (TextView) findViewById(R.id.text_key_i);
        mButtonO = (ImageButton) findViewById(R.id.btn_key_o);
        mTextO = (TextView) findViewById(R.id.text_key_o);

        mButtonD = (ImageButton) findViewById(R.id.btn_key_d);
        mTextD = (TextView) findViewById(R.id.text_key_d);
        mButtonF = (ImageButton) findViewById(R.id.btn_key_f);
        mTextF = (TextView) findViewById(R.id.text_key_f);
        mButtonG = (ImageButton) findViewById(R.id.btn_key_g);
        mTextG = (TextView) findViewById(R.id.text_key_g);
        mButtonH = (ImageButton) findViewById(R.id.btn_key_h);
        mTextH = (TextView) findViewById(R.id.text_key_h);
        mButtonJ = (ImageButton) findViewById(R.id.btn_key_j);
        mTextJ = (TextView) findViewById(R.id.text_key_j);
        mButtonK = (ImageButton) findViewById(R.id.btn_key_k);
        mTextK = (TextView) findViewById(R.id.text_key_k);
        mButtonL = (ImageButton) findViewById(R.id.btn_key_l);
        mTextL = (TextView) findViewById(R.id.text_key_l);

        mButtonZ = (ImageButton) findViewById(R.id.btn_key_z);
        mTextZ = (TextView) findViewById(R.id.text_key_z);
        mButtonX = (ImageButton) findViewById(R.id.btn_key_x);
        mTextX = (TextView) findViewById(R.id.text_key_x);
        mButtonV = (ImageButton) findViewById(R.id.btn_key_v);
        mTextV = (TextView) findViewById(R.id.text_key_v);
        mButtonB = (ImageButton) findViewById(R.id.btn_key_b);
        mTextB = (TextView) findViewById(R.id.text_key_b);
        mButtonN = (ImageButton) findViewById(R.id.btn_key_n);
        mTextN = (TextView) findViewById(R.id.text_key_n);
        mButtonM = (ImageButton) findViewById(R.id.btn_key_m);
        mTextM = (TextView) findViewById(R.id.text_key_m);

        mButtonStyle = (ImageButton) findViewById(R.id.btn_key_style);
        mViewStyle = (ImageView) findViewById(R.id.btn_key_style_img);
        mButtonBack = (ImageButton) findViewById(R.id.btn_key_back);

        // Runs after all lookups because it writes to every label field.
        initSizes(context);

        initTouches();

        initClicks();
    }

    /**
     * The size comes from the application's base text size, not from the display metrics; the
     * metrics only gate the step and none of their fields are read.
     */
    private void initSizes(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics != null) {

            // The label size is the base size times 9/352. Worked example: a base of 352 gives 352
            // / 22 = 16, 16 * 9 = 144, 144 / 16 = 9, which setTextSize treats as 9 sp.
            float textSize = CrosswordApplication.getBaseTextSize() / 22 * 9 / 16;

            mTextQ.setTextSize(textSize);
            mTextW.setTextSize(textSize);
            mTextE.setTextSize(textSize);
            mTextR.setTextSize(textSize);
            mTextT.setTextSize(textSize);
            mTextY.setTextSize(textSize);
            mTextU.setTextSize(textSize);
            mTextI.setTextSize(textSize);
            mTextO.setTextSize(textSize);
            mTextP.setTextSize(textSize);

            mTextA.setTextSize(textSize);
            mTextS.setTextSize(textSize);
            mTextD.setTextSize(textSize);
            mTextF.setTextSize(textSize);
            mTextG.setTextSize(textSize);
            mTextH.setTextSize(textSize);
            mTextJ.setTextSize(textSize);
            mTextK.setTextSize(textSize);
            mTextL.setTextSize(textSize);

            mTextZ.setTextSize(textSize);
            mTextX.setTextSize(textSize);
            mTextC.setTextSize(textSize);
            mTextV.setTextSize(textSize);
            mTextB.setTextSize(textSize);
            mTextN.setTextSize(textSize);
            mTextM.setTextSize(textSize);

        }
    }

    // Key codes: top row 10-19, middle row 20-28, bottom row 31-37, style 30, back 38
    private void initClicks() {
        // Each handler reads mKeyClicked when the tap happens, not when it is registered, so a
        // listener set after construction still receives every code. Q sends 10 and each key to
        // its right adds one, so P sends 19.
        mButtonQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(10);
            }
        });
        mButtonW.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(11);
            }
        });
        mButtonE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(12);
            }
        });
        mButtonR.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(13);
            }
        });
        mButtonT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(14);
            }
        });
        mButtonY.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(15);
            }
        });
        mButtonU.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(16);
            }
        });
        mButtonI.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(17);
            }
        });
        mButtonO.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(18);
            }
        });
        mButtonP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(19);
            }
        });

        // The middle row restarts at 20 for A and ends at 28 for L; A, S and the top-row P share
        // their codes with the checks in getIsEnabled.
        mButtonA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(20);
            }
        });
        mButtonS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(21);
            }
        });
        mButtonD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(22);
            }
        });
        mButtonF.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(23);
            }
        });
        mButtonG.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(24);
            }
        });
        mButtonH.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(25);
            }
        });
        mButtonJ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(26);
            }
        });
        mButtonK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(27);
            }
        });
        mButtonL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(28);
            }
        });

        // Z sends 31 and M sends 37; C in this row sends 33, the code getIsEnabled checks for it.
        mButtonZ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(31);
            }
        });
        mButtonX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(32);
            }
        });
        mButtonC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(33);
            }
        });
        mButtonV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(34);
            }
        });
        mButtonB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(35);
            }
        });
        mButtonN.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(36);
            }
        });
        mButtonM.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(37);
            }
        });

        // Back sends 38, one past M, so callers cannot tell it from a letter by range alone
        // without knowing the mapping.
        mButtonBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(38);
            }
        });

        // The style key sends 30, which sits between the middle row's 28 and the bottom row's 31;
        // it does not start any rotation itself.
        mButtonStyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyClicked != null)
                    mKeyClicked.onKeyClicked(30);
            }
        });
    }

    private void initTouches() {
    }

    /**
     * Turning preview off also disables and unclicks every key through setKeysEnabled, so the two
     * states are switched together, though setKeysEnabled alone leaves mPreviewEnabled as it was.
     */
    public void setPreviewEnabled(boolean enabled) {
        mPreviewEnabled = enabled;
        setKeysEnabled(enabled);
    }

    /**
     * For the four keys that can be re-enabled one at a time the real button state is returned;
     * for every other code, including unknown ones, the last setKeysEnabled value is returned.
     * Example: after setKeysEnabled(false) and enableS(), code 21 gives true while code 10 gives
     * false.
     */
    public boolean getIsEnabled(int keyCode) {
        // Any exception from reading a button falls through to the catch and the method returns
        // mEnabled instead.
        try {
            if (keyCode == 20)
                return mButtonA.isEnabled();
            if (keyCode == 21)
                return mButtonS.isEnabled();
            if (keyCode == 19)
                return mButtonP.isEnabled();
            if (keyCode == 33)
                return mButtonC.isEnabled();
        } catch (Exception e) {
        }
        return mEnabled;
    }

    /**
     * Reports only the stored flag; it does not check whether the keys are enabled right now.
     */
    public boolean isPreviewEnabled() {
        return mPreviewEnabled;
    }

    /**
     * Sets enabled and clickable to the same value on all 28 buttons and records it in mEnabled. A
     * disabled button does not call its click listener, so no code reaches the listener until keys
     * are enabled again.
     */
    public void setKeysEnabled(boolean enabled) {
        mEnabled = enabled;

        // The enabled pass comes first and the clickable pass follows, covering the same buttons
        // in the same row order.
        mButtonQ.setEnabled(enabled);
        mButtonW.setEnabled(enabled);
        mButtonE.setEnabled(enabled);
        mButtonR.setEnabled(enabled);
        mButtonT.setEnabled(enabled);
        mButtonY.setEnabled(enabled);
        mButtonU.setEnabled(enabled);
        mButtonI.setEnabled(enabled);
        mButtonO.setEnabled(enabled);
        mButtonP.setEnabled(enabled);

        mButtonA.setEnabled(enabled);
        mButtonS.setEnabled(enabled);
        mButtonD.setEnabled(enabled);
        mButtonF.setEnabled(enabled);
        mButtonG.setEnabled(enabled);
        mButtonH.setEnabled(enabled);
        mButtonJ.setEnabled(enabled);
        mButtonK.setEnabled(enabled);
        mButtonL.setEnabled(enabled);

        mButtonZ.setEnabled(enabled);
        mButtonX.setEnabled(enabled);
        mButtonC.setEnabled(enabled);
        mButtonV.setEnabled(enabled);
        mButtonB.setEnabled(enabled);
        mButtonN.setEnabled(enabled);
        mButtonM.setEnabled(enabled);

        mButtonBack.setEnabled(enabled);
        mButtonStyle.setEnabled(enabled);

        // Clickable is set as well so a disabled key also stops being treated as a click target,
        // matching what the single-key enable methods undo.
        mButtonQ.setClickable(enabled);
        mButtonW.setClickable(enabled);
        mButtonE.setClickable(enabled);
        mButtonR.setClickable(enabled);
        mButtonT.setClickable(enabled);
        mButtonY.setClickable(enabled);
        mButtonU.setClickable(enabled);
        mButtonI.setClickable(enabled);
        mButtonO.setClickable(enabled);
        mButtonP.setClickable(enabled);

        mButtonA.setClickable(enabled);
        mButtonS.setClickable(enabled);
        mButtonD.setClickable(enabled);
        mButtonF.setClickable(enabled);
        mButtonG.setClickable(enabled);
        mButtonH.setClickable(enabled);
        mButtonJ.setClickable(enabled);
        mButtonK.setClickable(enabled);
        mButtonL.setClickable(enabled);

        mButtonZ.setClickable(enabled);
        mButtonX.setClickable(enabled);
        mButtonC.setClickable(enabled);
        mButtonV.setClickable(enabled);
        mButtonB.setClickable(enabled);
        mButtonN.setClickable(enabled);
        mButtonM.setClickable(enabled);

        mButtonBack.setClickable(enabled);
        mButtonStyle.setClickable(enabled);
    }

    public void disable() {
    }

    public void enable() {

    }

    /**
     * Re-enables only A after a blanket disable, setting both clickable and enabled back to true.
     * mEnabled is left alone, so getIsEnabled(20) follows this button while other codes keep the
     * blanket value.
     */
    public void enableA() {
        mButtonA.setClickable(true);
        mButtonA.setEnabled(true);
    }

    /**
     * Same as enableA for S; afterwards getIsEnabled(21) returns true even while the other keys
     * stay disabled.
     */
    public void enableS() {
        mButtonS.setClickable(true);
        mButtonS.setEnabled(true);
    }

    /**
     * Same as enableA for P; afterwards getIsEnabled(19) returns true.
     */
    public void enableP() {
        mButtonP.setClickable(true);
        mButtonP.setEnabled(true);
    }

    /**
     * Same as enableA for C; afterwards getIsEnabled(33) returns true.
     */
    public void enableC() {
        mButtonC.setClickable(true);
        mButtonC.setEnabled(true);
    }

    /**
     * Steps the style image through icon_10_1 to icon_10_5 and lands on icon_10, one frame every
     * sixth of card_flip_time_full. The Handler is created on the calling thread, so this must be
     * called on a thread with a Looper, and since the runnables change a view, that thread should
     * be the UI thread.
     */
    public void rotate1() {

        Handler handler = new Handler();

        Runnable r1_1 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_1"));
            }
        };
        // The step is computed with integer division before multiplying. Worked example: a flip
        // time of 600 gives frames at 100, 200 and so on up to 600 ms, but 700 gives a step of 116
        // and a last frame at 696 ms, not 700.
        handler.postDelayed(r1_1, getResources().getInteger(R.integer.card_flip_time_full) / 6);

        Runnable r1_2 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_2"));
            }
        };
        handler.postDelayed(r1_2, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 2);

        Runnable r1_3 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_3"));
            }
        };
        handler.postDelayed(r1_3, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 3);

        Runnable r1_4 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_4"));
            }
        };
        handler.postDelayed(r1_4, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 4);

        Runnable r1_5 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_5"));
            }
        };
        handler.postDelayed(r1_5, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 5);

        Runnable r1_6 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10"));
            }
        };
        // The last frame shows icon_10, the resting image rotate1 leaves behind.
        handler.postDelayed(r1_6, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 6);
    }

    /**
     * Plays the same frames as rotate1 in reverse, icon_10_5 down to icon_10_1, and lands on
     * icon_10_0 instead of icon_10, with the same timing.
     */
    public void rotate2() {

        // Each call makes a new Handler and never removes its runnables, so calling rotate1 and
        // rotate2 within one flip time mixes their frames, and whichever final frame is posted
        // last stays visible.
        Handler handler = new Handler();

        Runnable r1_1 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_5"));
            }
        };
        handler.postDelayed(r1_1, getResources().getInteger(R.integer.card_flip_time_full) / 6);

        Runnable r1_2 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_4"));
            }
        };
        handler.postDelayed(r1_2, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 2);

        Runnable r1_3 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_3"));
            }
        };
        handler.postDelayed(r1_3, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 3);

        Runnable r1_4 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_2"));
            }
        };
        handler.postDelayed(r1_4, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 4);

        Runnable r1_5 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_1"));
            }
        };
        handler.postDelayed(r1_5, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 5);

        Runnable r1_6 = new Runnable() {
            public void run() {
                mViewStyle.setImageResource(ContentViewHelper.getDrawable(mContext, "icon_10_0"));
            }
        };
        // The final frame is icon_10_0, so after rotate2 the style key keeps a different image
        // from the one rotate1 leaves.
        handler.postDelayed(r1_6, getResources().getInteger(R.integer.card_flip_time_full) / 6 * 6);
    }

}
