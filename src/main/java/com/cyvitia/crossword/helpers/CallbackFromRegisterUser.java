package com.cyvitia.crossword.helpers;

public interface CallbackFromRegisterUser {
    /**
     * The registered user's id comes together with the coins and gems the server gave it.
     */
    void callbackRegisterUser(int userId, int coins, int gems);
}
