package com.cyvitia.crossword.utils;

/**
 * The puzzle server addresses shared by the calendar, bonus and training code.
 */
public class ConstCommon {

    /** false: the production paths of the users API. */
    public static final boolean IS_DEV_API = false;

    /**
     * Base of the calendar puzzle keys: "?date=", "?pro_date=" or "?premium_date=" and
     * "yyyy-MM-dd" are added to it. DownloadCrosswordIfNeeded turns such a key into
     * v4/cc/puzzles/calendar/type/date; the key also names the cached file.
     */
    public static final String CROSSWORD_URL = "https://game.puzzles.example/puzzle/api/users_api/v4/cc/puzzles/calendar";

    /** The bonus puzzle list: key of its cache, and fetched as is (a plain list) when no cache exists. */
    public static final String CROSSWORD_URL_BONUS = "https://game.puzzles.example/puzzle/api/users_api/v4/cc/puzzles/bonus";

    /** The training puzzle list: key of its cache. */
    public static final String CROSSWORD_URL_TRAIN = "https://game.puzzles.example/puzzle/api/users_api/v4/cc/puzzles/training";

    /** Player pictures: AVATAR_URL + Facebook id + ".jpg". */
    public static final String AVATAR_URL = "https://leaderboard.example/crossword/api/users_api/v4/cc/avatar/";
}
