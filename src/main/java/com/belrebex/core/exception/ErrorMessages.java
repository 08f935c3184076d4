package com.belrebex.core.exception;

import android.content.Context;

import com.belrebex.core.util.ErrorHandler;

/**
 * The text to show the user for a failed request, by the shared rules of ErrorHandler.
 */
public class ErrorMessages {

    public static String getErrorMessage(Context context, Exception e) {
        final String[] message = new String[1];
        ErrorHandler.handleError(e, (code, msg) -> message[0] = msg);
        return message[0];
    }
}
