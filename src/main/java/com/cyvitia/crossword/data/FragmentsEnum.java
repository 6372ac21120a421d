package com.cyvitia.crossword.data;

/**
 * Inserting a constant in the middle shifts the ordinal() of every constant after it.
 */
public enum FragmentsEnum {
    HOME,                // главный экран
    AWARDS_SELECTOR,     // подэкран для выбора разделов достижений
    CALENDAR_SELECTOR,   // подэкран для выбора разделов календаря
    SHOP,                // подэкран с магазином
    HOME_DAILY,          // подэкран кроссворда Daily
    HOME_JACKPOTS,       // подэкран кроссворда Jackpots
    HOME_BONUS,          // подэкран кроссворда Bonus
    HOME_PROGRESS,       // подэкран кроссворда Progress
}
