/*
 * Checked exception for proxy cache failures. Each constructor appends the same fixed suffix to
 * its message, and the cause-only form uses a generic message.
 */
package com.vallarex.playcache;

/**
 * 指示发生代理缓存异常的异常。
 **/
public class ProxyCacheException extends Exception {

    private static final String LIBRARY_VERSION = ". Version: ";

    public ProxyCacheException(String detailMessage) {
        super(detailMessage + LIBRARY_VERSION);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message + LIBRARY_VERSION, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super(("No explanation error" + LIBRARY_VERSION), cause);
    }
}
