package com.belrebex.core.exception;

/**
 * Raised before a request is sent when the device has no network.
 */
public class NetworkConnectionException extends Exception {

    public NetworkConnectionException() {
        super();
    }

    public NetworkConnectionException(String message) {
        super(message);
    }
}
