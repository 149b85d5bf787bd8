/*
 * Gets every error RetrofitCallback delivers, just before that callback's own onResult.
 */
package com.peltenix.net;

public interface ErrorHandler {
    void onError(RetrofitException e);
}
