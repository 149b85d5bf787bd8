package com.peltenix.net;

/**
 * An error delivered to RetrofitCallback.onResult: the server's or the app's error code (null for a
 * transport failure) and a message to show.
 */
public class RetrofitException extends Exception {
    private final String code;

    public RetrofitException(String code, String message) {
        super(message);
        this.code = code;
    }

    public RetrofitException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
