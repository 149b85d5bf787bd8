/*
 * The callbacks a compression reports through: start, progress, finish, or an error with a
 * message.
 */
package com.vallarex.service.b;

/**
 * Progress of a video compression.
 */
public interface CompressContract {

    interface CompressListener {
        void onStart();

        void onProgress(int progress);

        void onFinish();

        void onError(String message);
    }
}
