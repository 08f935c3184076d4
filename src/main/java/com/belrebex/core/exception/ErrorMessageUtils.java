package com.belrebex.core.exception;

/**
 * Same texts as ErrorMessages; kept under the name some screens use.
 */
public class ErrorMessageUtils extends ErrorMessages {
}
