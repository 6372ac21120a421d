package com.cyvitia.crossword.helpers;

public interface CallbackFromRegisterUser {
    /**
     * resultCode comes together with the rank and userId values.
     */
    void callbackRegisterUser(int resultCode, int rank, int userId);
}
