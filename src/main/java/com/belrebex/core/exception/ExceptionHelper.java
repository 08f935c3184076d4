package com.belrebex.core.exception;

import android.content.Context;

/**
 * Same texts as ErrorMessages, under the names the selector screens use.
 */
public class ExceptionHelper extends ErrorMessages {

    public static String getMessage(Context context, Exception e) {
        return getErrorMessage(context, e);
    }
}
