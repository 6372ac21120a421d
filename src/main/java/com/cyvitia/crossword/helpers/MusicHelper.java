/*
 * Plays short interface sound effects from raw resources. Each sound has its own MediaPlayer,
 * created on first use, and plays only when SaveDataHelper.getSettingsSound returns true. Every
 * play method follows one pattern. If the player is null, it is created, given a completion
 * listener and started. If its flag is still true, it is rewound to 0 and started. If the listener
 * has set the flag false, it is simply started again. The players are static and so shared by
 * every MusicHelper, while the flags and finishCount belong to each instance. callRelease stops,
 * frees and nulls every player, so the next play call builds that player again.
 */
package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.cyvitia.crossword.R;

/**
 * Holds one Context for resource loading, settings reads and the audio service lookup. Several
 * instances may exist, but they all drive the same static players declared below.
 */
public class MusicHelper {

    /**
     * Passed to MediaPlayer.create, SaveDataHelper.getSettingsSound and getSystemService, and kept
     * for the life of the instance.
     */
    private Context mContext;
    /**
     * Each flag pairs with one player and starts true, so a first call on a player that already
     * exists rewinds and restarts it. The completion listener sets its flag false, and the next
     * call then takes the plain start branch. Pairs are: 1 start, 2 finish, 3 to 7 activity ids 0
     * to 4, 71 id 5, 72 id 6, 8 click, 9 coins, 10 move, 11 coin spent, 12 key and 13 help win.
     */
    private boolean isPlaying1 = true;
    private boolean isPlaying2 = true;
    private boolean isPlaying3 = true;
    private boolean isPlaying4 = true;
    private boolean isPlaying5 = true;
    private boolean isPlaying6 = true;
    private boolean isPlaying7 = true;
    private boolean isPlaying71 = true;
    private boolean isPlaying72 = true;
    private boolean isPlaying8 = true;
    private boolean isPlaying9 = true;
    private boolean isPlaying10 = true;
    private boolean isPlaying11 = true;
    private boolean isPlaying12 = true;
    private boolean isPlaying13 = true;

    /**
     * Static, so a player outlives the instance that created it and is shared by all; only
     * callRelease frees them. The completion listener is attached once, at creation, and so clears
     * only the creating instance's flag. Other instances keep their flag true and always take the
     * rewind path on that player.
     */
    private static MediaPlayer mediaPlayerStart;
    private static MediaPlayer mediaPlayerFinish;
    private static MediaPlayer mediaPlayerActivity0;
    private static MediaPlayer mediaPlayerActivity1;
    private static MediaPlayer mediaPlayerActivity2;
    private static MediaPlayer mediaPlayerActivity3;
    private static MediaPlayer mediaPlayerActivity4;
    private static MediaPlayer mediaPlayerActivity41;
    private static MediaPlayer mediaPlayerActivity42;
    private static MediaPlayer mediaPlayerKey;
    private static MediaPlayer mediaPlayerDisappear;
    private static MediaPlayer mediaPlayerMove;
    private static MediaPlayer mediaPlayerClick;
    private static MediaPlayer mediaPlayerHelpWin;
    private static MediaPlayer mediaPlayerCoins;

    /**
     * Raised by playFinish on its creation and plain start branches but not on the rewind branch.
     * It goes back to 0 in the completion listener once it has reached 3.
     */
    private int finishCount = 0;

    public MusicHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Plays ui_puzzle_start through mediaPlayerStart and isPlaying1. A null player forces the
     * creation branch whatever the flag says. So a call after callRelease, or after a failed
     * create, builds the player again.
     */
    public void playStart() {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            // A true flag with a live player means no completion has been seen since the last
            // start. The sound is rewound to 0 so it replays from the top, even if it is still
            // playing.
            if (isPlaying1 || mediaPlayerStart == null) {
                try {
                    if (mediaPlayerStart != null) {
                        mediaPlayerStart.seekTo(0);

                        mediaPlayerStart.start();
                    } else {
                        if (mediaPlayerStart == null) {

                            // If create returns null, setAudioStreamType throws and the outer
                            // catch prints the trace. The field then stays null, so the next call
                            // tries to create the player again.
                            mediaPlayerStart = MediaPlayer.create(mContext, R.raw.ui_puzzle_start);
                            mediaPlayerStart.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Any exception from prepare is dropped here so that the listener and
                            // start below still run.
                            try {

                                mediaPlayerStart.prepare();
                            } catch (Exception e) {

                            }
                        }

                        // Attached only on this creation branch. When playback ends the flag turns
                        // false, and the next call goes to the plain start branch below.
                        mediaPlayerStart.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                isPlaying1 = false;
                            }
                        });

                        mediaPlayerStart.start();
                        // Set after start, so if start throws the flag keeps its old value.
                        isPlaying1 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A false flag means the last play completed. Calling start on a completed
                // MediaPlayer plays from the beginning, so no seek is needed. The flag is then
                // true again until the next completion.
                try {
                    mediaPlayerStart.start();
                    isPlaying1 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays ui_trophies_earned with the same three branches as playStart, and also counts plays in
     * finishCount. Trace: the first call creates the player and sets the count to 1. After it
     * completes the flag is false, so the second and third calls take the plain start branch and
     * raise the count to 2 and 3. The completion after the third sees 3 and resets the count to 0.
     */
    public void playFinish() {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            if (isPlaying2 || mediaPlayerFinish == null) {
                try {
                    if (mediaPlayerFinish != null) {
                        // This rewind branch leaves finishCount alone, so a call made before the
                        // previous play completes is not counted.
                        mediaPlayerFinish.seekTo(0);

                        mediaPlayerFinish.start();
                    } else {
                        if (mediaPlayerFinish == null) {

                            mediaPlayerFinish = MediaPlayer.create(mContext, R.raw.ui_trophies_earned);
                            mediaPlayerFinish.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {
                                mediaPlayerFinish.prepare();
                            } catch (Exception e) {

                            }
                        }

                        mediaPlayerFinish.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                // Runs inside the completion callback before the flag is cleared,
                                // so the next plain start counts from 1 again.
                                if (finishCount >= 3) {
                                    finishCount = 0;
                                }

                                isPlaying2 = false;
                            }
                        });

                        finishCount++;
                        mediaPlayerFinish.start();
                        isPlaying2 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Raised before start, so the count goes up even if start then throws.
                    finishCount++;
                    mediaPlayerFinish.start();
                    isPlaying2 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps activityId to a sound. 0 plays ui_pop_up_whoosh_in, 1 ui_pop_up_whoosh_out, 2
     * ui_puzzle_start, 3 ui_whoosh_screen_change, 4 ui_leaderboard, 5 ui_first_day and 6 ui_award;
     * any other id plays nothing. Each id has its own player and flag, so id 2 does not touch
     * mediaPlayerStart even though it loads the same resource.
     */
    public void playActivity(int activityId) {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            // The id checks are separate ifs, but since the values differ, at most one block runs
            // per call.
            if (activityId == 0) {
                if (isPlaying3 || mediaPlayerActivity0 == null) {
                    try {
                        if (mediaPlayerActivity0 != null) {
                            mediaPlayerActivity0.seekTo(0);

                            mediaPlayerActivity0.start();
                        } else {
                            if (mediaPlayerActivity0 == null) {

                                // The activity players are started as create returns them, with no
                                // stream type set and no prepare call. A null result from create
                                // makes the listener call throw, and the outer catch prints the
                                // trace.
                                mediaPlayerActivity0 = MediaPlayer.create(mContext, R.raw.ui_pop_up_whoosh_in);
                            }

                            mediaPlayerActivity0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    isPlaying3 = false;
                                }
                            });

                            mediaPlayerActivity0.start();
                            isPlaying3 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mediaPlayerActivity0.start();
                        isPlaying3 = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Id 1 follows the same flow, using mediaPlayerActivity1 and isPlaying4.
            if (activityId == 1) {
                if (isPlaying4 || mediaPlayerActivity1 == null) {
                    try {
                        if (mediaPlayerActivity1 != null) {
                            mediaPlayerActivity1.seekTo(0);

                            mediaPlayerActivity1.start();
                        } else {
                            if (mediaPlayerActivity1 == null) {

                                mediaPlayerActivity1 = MediaPlayer.create(mContext, R.raw.ui_pop_up_whoosh_out);
                            }

                            mediaPlayerActivity1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    isPlaying4 = false;
                                }
                            });

                            mediaPlayerActivity1.start();
                            isPlaying4 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mediaPlayerActivity1.start();
                        isPlaying4 = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Id 2 uses mediaPlayerActivity2 and isPlaying5, separate from playStart's player and
            // flag.
            if (activityId == 2) {
                if (isPlaying5 || mediaPlayerActivity2 == null) {
                    try {
                        if (mediaPlayerActivity2 != null) {
                            mediaPlayerActivity2.seekTo(0);

                            mediaPlayerActivity2.start();
                        } else {
                            if (mediaPlayerActivity2 == null) {

                                mediaPlayerActivity2 = MediaPlayer.create(mContext, R.raw.ui_puzzle_start);
                            }

                            mediaPlayerActivity2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    isPlaying5 = false;
                                }
                            });

                            mediaPlayerActivity2.start();
                            isPlaying5 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mediaPlayerActivity2.start();
                        isPlaying5 = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Id 3 uses mediaPlayerActivity3 and isPlaying6.
            if (activityId == 3) {
                if (isPlaying6 || mediaPlayerActivity3 == null) {
                    try {
                        if (mediaPlayerActivity3 != null) {
                            mediaPlayerActivity3.seekTo(0);

                            mediaPlayerActivity3.start();
                        } else {
                            if (mediaPlayerActivity3 == null) {

                                mediaPlayerActivity3 = MediaPlayer.create(mContext, R.raw.ui_whoosh_screen_change);
                            }

                            mediaPlayerActivity3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    isPlaying6 = false;
                                }
                            });

                            mediaPlayerActivity3.start();
                            isPlaying6 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mediaPlayerActivity3.start();
                        isPlaying6 = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Id 4 uses mediaPlayerActivity4 and isPlaying7.
            if (activityId == 4) {
                if (isPlaying7 || mediaPlayerActivity4 == null) {
                    try {
                        if (mediaPlayerActivity4 != null) {
                            mediaPlayerActivity4.seekTo(0);

                            mediaPlayerActivity4.start();
                        } else {
                            if (mediaPlayerActivity4 == null) {

                                mediaPlayerActivity4 = MediaPlayer.create(mContext, R.raw.ui_leaderboard);
                            }

                            mediaPlayerActivity4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    isPlaying7 = false;
                                }
                            });

                            mediaPlayerActivity4.start();
                            isPlaying7 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mediaPlayerActivity4.start();
                        isPlaying7 = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Id 5 pairs with mediaPlayerActivity41 and isPlaying71, and id 6 below pairs with
            // mediaPlayerActivity42 and isPlaying72. The field suffixes do not match the ids, so
            // look up the pair here before changing one.
            if (activityId == 5) {
                if (isPlaying71 || mediaPlayerActivity41 == null) {
                    try {
                        if (mediaPlayerActivity41 != null) {
                            mediaPlayerActivity41.seekTo(0);

                            mediaPlayerActivity41.start();
                        } else {
                            if (mediaPlayerActivity41 == null) {

                                mediaPlayerActivity41 = MediaPlayer.create(mContext, R.raw.ui_first_day);
                            }

                            mediaPlayerActivity41.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    isPlaying71 = false;
                                }
                            });

                            mediaPlayerActivity41.start();
                            isPlaying71 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mediaPlayerActivity41.start();
                        isPlaying71 = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (activityId == 6) {
                if (isPlaying72 || mediaPlayerActivity42 == null) {
                    try {
                        if (mediaPlayerActivity42 != null) {
                            mediaPlayerActivity42.seekTo(0);

                            mediaPlayerActivity42.start();
                        } else {
                            if (mediaPlayerActivity42 == null) {

                                mediaPlayerActivity42 = MediaPlayer.create(mContext, R.raw.ui_award);
                            }

                            mediaPlayerActivity42.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    isPlaying72 = false;
                                }
                            });

                            mediaPlayerActivity42.start();
                            isPlaying72 = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mediaPlayerActivity42.start();
                        isPlaying72 = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void playClick () {
    }

    /**
     * Plays ui_crossword_click through mediaPlayerClick and isPlaying8. playMove and playKey load
     * the same resource into their own players. A click therefore never rewinds a move or key
     * sound that is already playing, and the three can overlap.
     */
    public void playClickNew() {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (SaveDataHelper.getSettingsSound(mContext)) {
            // Same branch rule as playStart: a true flag or a missing player takes this branch,
            // and a completed player takes the plain start branch below.
            if (isPlaying8 || mediaPlayerClick == null) {
                try {
                    if (mediaPlayerClick != null) {
                        mediaPlayerClick.seekTo(0);

                        mediaPlayerClick.start();
                    } else {
                        if (mediaPlayerClick == null) {

                            // If create returns null, the following call throws into the outer
                            // catch and the field stays null for a retry on the next call.
                            mediaPlayerClick = MediaPlayer.create(mContext, R.raw.ui_crossword_click);
                            mediaPlayerClick.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {

                                mediaPlayerClick.prepare();
                            } catch (Exception e) {

                            }
                        }

                        mediaPlayerClick.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                isPlaying8 = false;
                            }
                        });

                        mediaPlayerClick.start();
                        isPlaying8 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached only when the player exists and its listener has reported completion, so
                // start replays from the beginning.
                try {
                    mediaPlayerClick.start();
                    isPlaying8 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays ui_coin_shop on mediaPlayerCoins with isPlaying9, using the create, rewind and replay
     * branches of playStart.
     */
    public void playCoins() {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            if (isPlaying9 || mediaPlayerCoins == null) {
                try {
                    if (mediaPlayerCoins != null) {
                        mediaPlayerCoins.seekTo(0);

                        mediaPlayerCoins.start();
                    } else {
                        if (mediaPlayerCoins == null) {

                            // Created with the music stream type and then a prepare call whose
                            // exceptions are dropped, as in playStart.
                            mediaPlayerCoins = MediaPlayer.create(mContext, R.raw.ui_coin_shop);
                            mediaPlayerCoins.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {
                                mediaPlayerCoins.prepare();
                            } catch (Exception e) {

                            }
                        }

                        mediaPlayerCoins.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                isPlaying9 = false;
                            }
                        });

                        mediaPlayerCoins.start();
                        isPlaying9 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The flag is false only after this player's listener has fired, so the player
                // here is non-null and completed.
                try {
                    mediaPlayerCoins.start();
                    isPlaying9 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same click resource as playClickNew but its own mediaPlayerMove and isPlaying10. A
     * move sound and a click sound keep separate playback positions.
     */
    public void playMove() {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            if (isPlaying10 || mediaPlayerMove == null) {
                try {
                    if (mediaPlayerMove != null) {
                        mediaPlayerMove.seekTo(0);

                        mediaPlayerMove.start();
                    } else {
                        if (mediaPlayerMove == null) {

                            mediaPlayerMove = MediaPlayer.create(mContext, R.raw.ui_crossword_click);
                            mediaPlayerMove.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {

                                mediaPlayerMove.prepare();
                            } catch (Exception e) {

                            }
                        }

                        mediaPlayerMove.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                isPlaying10 = false;
                            }
                        });

                        // Started only after the listener is attached, so even a very short clip
                        // cannot finish before the callback is in place.
                        mediaPlayerMove.start();
                        isPlaying10 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mediaPlayerMove.start();
                    isPlaying10 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays ui_coin_spent on mediaPlayerDisappear with isPlaying11. A call while it is still
     * playing rewinds it to 0, so quick repeated spends restart the sound instead of queuing it.
     */
    public void playCoinDisapperar() {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            if (isPlaying11 || mediaPlayerDisappear == null) {
                try {
                    if (mediaPlayerDisappear != null) {
                        mediaPlayerDisappear.seekTo(0);

                        mediaPlayerDisappear.start();
                    } else {
                        if (mediaPlayerDisappear == null) {

                            mediaPlayerDisappear = MediaPlayer.create(mContext, R.raw.ui_coin_spent);
                            mediaPlayerDisappear.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {

                                mediaPlayerDisappear.prepare();
                            } catch (Exception e) {

                            }
                        }

                        mediaPlayerDisappear.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                isPlaying11 = false;
                            }
                        });

                        mediaPlayerDisappear.start();
                        isPlaying11 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mediaPlayerDisappear.start();
                    isPlaying11 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays ui_puzzle_completed on mediaPlayerHelpWin. It is paired with isPlaying13, while
     * playKey below uses isPlaying12, so the flag numbers do not follow method order.
     */
    public void playHelpWin() {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            if (isPlaying13 || mediaPlayerHelpWin == null) {
                try {
                    if (mediaPlayerHelpWin != null) {
                        mediaPlayerHelpWin.seekTo(0);

                        mediaPlayerHelpWin.start();
                    } else {
                        if (mediaPlayerHelpWin == null) {

                            mediaPlayerHelpWin = MediaPlayer.create(mContext, R.raw.ui_puzzle_completed);
                            mediaPlayerHelpWin.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {

                                mediaPlayerHelpWin.prepare();
                            } catch (Exception e) {

                            }
                        }

                        mediaPlayerHelpWin.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                // Clears only isPlaying13, and only for the instance that created
                                // this player.
                                isPlaying13 = false;
                            }
                        });

                        mediaPlayerHelpWin.start();
                        isPlaying13 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mediaPlayerHelpWin.start();
                    isPlaying13 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays the click resource a third time, on mediaPlayerKey with isPlaying12. Key presses
     * therefore rewind only earlier key sounds, not clicks or moves.
     */
    public void playKey() {
        if (SaveDataHelper.getSettingsSound(mContext)) {
            if (isPlaying12 || mediaPlayerKey == null) {
                try {
                    if (mediaPlayerKey != null) {
                        mediaPlayerKey.seekTo(0);

                        mediaPlayerKey.start();
                    } else {
                        if (mediaPlayerKey == null) {

                            mediaPlayerKey = MediaPlayer.create(mContext, R.raw.ui_crossword_click);
                            mediaPlayerKey.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {

                                // Exceptions from prepare are dropped so that the listener and
                                // start still run.
                                mediaPlayerKey.prepare();
                            } catch (Exception e) {

                            }
                        }

                        mediaPlayerKey.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mPlayer) {
                                isPlaying12 = false;
                            }
                        });

                        mediaPlayerKey.start();
                        isPlaying12 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mediaPlayerKey.start();
                    isPlaying12 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops, releases and nulls every static player, which affects all instances at once. The
     * flags are not reset. The play methods still recover, because a null player sends them down
     * the creation branch whatever the flag says. Each field is nulled right after its release, so
     * the rewind and plain start branches never see a released player through that field.
     */
    public void callRelease () {
        // One try covers every block, so an exception from any stop or release skips all the
        // players after it. Those players stay allocated and non-null, and the exception is caught
        // with no output.
        try {
            if (mediaPlayerActivity0 != null) {
                mediaPlayerActivity0.stop();
                mediaPlayerActivity0.release();
                mediaPlayerActivity0 = null;
            }
            if (mediaPlayerActivity1 != null) {
                mediaPlayerActivity1.stop();
                mediaPlayerActivity1.release();
                mediaPlayerActivity1 = null;
            }
            if (mediaPlayerActivity2 != null) {
                mediaPlayerActivity2.stop();
                mediaPlayerActivity2.release();
                mediaPlayerActivity2 = null;
            }
            if (mediaPlayerActivity3 != null) {
                mediaPlayerActivity3.stop();
                mediaPlayerActivity3.release();
                mediaPlayerActivity3 = null;
            }
            if (mediaPlayerActivity4 != null) {
                mediaPlayerActivity4.stop();
                mediaPlayerActivity4.release();
                mediaPlayerActivity4 = null;
            }
            if (mediaPlayerActivity41 != null) {
                mediaPlayerActivity41.stop();
                mediaPlayerActivity41.release();
                mediaPlayerActivity41 = null;
            }
            if (mediaPlayerActivity42 != null) {
                mediaPlayerActivity42.stop();
                mediaPlayerActivity42.release();
                mediaPlayerActivity42 = null;
            }

            // The finish, start and remaining effect players are freed after the seven activity
            // players. Each block checks only its own field, so players that were never created
            // are skipped.
            if (mediaPlayerFinish != null) {
                mediaPlayerFinish.stop();
                mediaPlayerFinish.release();
                mediaPlayerFinish = null;
            }
            if (mediaPlayerStart != null) {
                mediaPlayerStart.stop();
                mediaPlayerStart.release();
                mediaPlayerStart = null;
            }
            if (mediaPlayerKey != null) {
                mediaPlayerKey.stop();
                mediaPlayerKey.release();
                mediaPlayerKey = null;
            }
            if (mediaPlayerDisappear != null) {
                mediaPlayerDisappear.stop();
                mediaPlayerDisappear.release();
                mediaPlayerDisappear = null;
            }
            if (mediaPlayerMove != null) {
                mediaPlayerMove.stop();
                mediaPlayerMove.release();
                mediaPlayerMove = null;
            }
            if (mediaPlayerClick != null) {
                mediaPlayerClick.stop();
                mediaPlayerClick.release();
                mediaPlayerClick = null;
            }
            if (mediaPlayerCoins != null) {
                mediaPlayerCoins.stop();
                mediaPlayerCoins.release();
                mediaPlayerCoins = null;
            }
            if (mediaPlayerHelpWin != null) {
                mediaPlayerHelpWin.stop();
                mediaPlayerHelpWin.release();
                mediaPlayerHelpWin = null;
            }
        } catch (Exception e) {

        }
    }
}
