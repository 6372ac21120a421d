package com.cyvitia.crossword.utils;

import android.content.Context;

import com.cyvitia.crossword.helpers.SaveDataHelper;

/**
 * The awards. The ordinal is the local award number that SaveDataHelper keys the taken/ready
 * flags by; the server id is the ordinal + 1. The awards list (AwardsListAdapter) shows them in
 * groups of consecutive numbers: 0, 1, 2, the solved-puzzles ladder 3-10, one ladder per weekday
 * (Sunday first) 11-38 and the bonus ladder 39-41. 50-52 are given for finished training puzzles.
 */
public enum AwardsEnum {
    TUTORIAL("Welcome", "Complete the tutorial"),
    RATE_US("Rate Us", "Rate the game"),
    FACEBOOK_LOGIN("Facebook", "Log in with Facebook"),

    SOLVED_1("First Puzzle", "Solve 1 puzzle"),
    SOLVED_5("5 Puzzles", "Solve 5 puzzles"),
    SOLVED_25("25 Puzzles", "Solve 25 puzzles"),
    SOLVED_100("100 Puzzles", "Solve 100 puzzles"),
    SOLVED_250("250 Puzzles", "Solve 250 puzzles"),
    SOLVED_500("500 Puzzles", "Solve 500 puzzles"),
    SOLVED_750("750 Puzzles", "Solve 750 puzzles"),
    SOLVED_1000("1000 Puzzles", "Solve 1000 puzzles"),

    SUNDAY_5("Sunday 5", "Solve 5 Sunday puzzles"),
    SUNDAY_25("Sunday 25", "Solve 25 Sunday puzzles"),
    SUNDAY_50("Sunday 50", "Solve 50 Sunday puzzles"),
    SUNDAY_100("Sunday 100", "Solve 100 Sunday puzzles"),
    MONDAY_5("Monday 5", "Solve 5 Monday puzzles"),
    MONDAY_25("Monday 25", "Solve 25 Monday puzzles"),
    MONDAY_50("Monday 50", "Solve 50 Monday puzzles"),
    MONDAY_100("Monday 100", "Solve 100 Monday puzzles"),
    TUESDAY_5("Tuesday 5", "Solve 5 Tuesday puzzles"),
    TUESDAY_25("Tuesday 25", "Solve 25 Tuesday puzzles"),
    TUESDAY_50("Tuesday 50", "Solve 50 Tuesday puzzles"),
    TUESDAY_100("Tuesday 100", "Solve 100 Tuesday puzzles"),
    WEDNESDAY_5("Wednesday 5", "Solve 5 Wednesday puzzles"),
    WEDNESDAY_25("Wednesday 25", "Solve 25 Wednesday puzzles"),
    WEDNESDAY_50("Wednesday 50", "Solve 50 Wednesday puzzles"),
    WEDNESDAY_100("Wednesday 100", "Solve 100 Wednesday puzzles"),
    THURSDAY_5("Thursday 5", "Solve 5 Thursday puzzles"),
    THURSDAY_25("Thursday 25", "Solve 25 Thursday puzzles"),
    THURSDAY_50("Thursday 50", "Solve 50 Thursday puzzles"),
    THURSDAY_100("Thursday 100", "Solve 100 Thursday puzzles"),
    FRIDAY_5("Friday 5", "Solve 5 Friday puzzles"),
    FRIDAY_25("Friday 25", "Solve 25 Friday puzzles"),
    FRIDAY_50("Friday 50", "Solve 50 Friday puzzles"),
    FRIDAY_100("Friday 100", "Solve 100 Friday puzzles"),
    SATURDAY_5("Saturday 5", "Solve 5 Saturday puzzles"),
    SATURDAY_25("Saturday 25", "Solve 25 Saturday puzzles"),
    SATURDAY_50("Saturday 50", "Solve 50 Saturday puzzles"),
    SATURDAY_100("Saturday 100", "Solve 100 Saturday puzzles"),

    BONUS_1("Bonus Puzzle", "Solve 1 bonus puzzle"),
    BONUS_5("5 Bonus Puzzles", "Solve 5 bonus puzzles"),
    BONUS_10("10 Bonus Puzzles", "Solve 10 bonus puzzles"),

    // 42-49 are granted by the server only; nothing in the app counts towards them.
    PRO_1("Pro Puzzle", "Solve 1 pro puzzle"),
    PRO_10("10 Pro Puzzles", "Solve 10 pro puzzles"),
    PRO_50("50 Pro Puzzles", "Solve 50 pro puzzles"),
    PREMIUM_1("Premium Puzzle", "Solve 1 premium puzzle"),
    PREMIUM_10("10 Premium Puzzles", "Solve 10 premium puzzles"),
    PREMIUM_50("50 Premium Puzzles", "Solve 50 premium puzzles"),
    FULL_WEEK("Full Week", "Solve every daily puzzle of a week"),
    FULL_MONTH("Full Month", "Solve every daily puzzle of a month"),

    TRAINING_1("Training", "Finish 1 training puzzle"),
    TRAINING_2("2 Trainings", "Finish 2 training puzzles"),
    TRAINING_3("3 Trainings", "Finish 3 training puzzles");

    private final String awardName;
    private final String description;

    AwardsEnum(String awardName, String description) {
        this.awardName = awardName;
        this.description = description;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The coins the award gives: the price the server set for its id (ordinal + 1) in the config.
     */
    public int getCoinsCount(Context context) {
        return SaveDataHelper.getAwardsPrice(context, ordinal() + 1);
    }
}
