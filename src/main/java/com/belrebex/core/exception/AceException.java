package com.belrebex.core.exception;

/**
 * A failed request: the result code of the AACE call (or a local code such as -80001 for no
 * network, -9xxxx for transport failures) and the server's message, if it sent one.
 */
public class AceException extends Exception {

    private final int code;

    public AceException(int code) {
        super();
        this.code = code;
    }

    public AceException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * A message-only failure carries code -1, the code ErrorHandler treats as a plain server error.
     */
    public AceException(String message) {
        this(-1, message);
    }

    public AceException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AceException{code=" + code + ", message=" + getMessage() + "}";
    }
}
