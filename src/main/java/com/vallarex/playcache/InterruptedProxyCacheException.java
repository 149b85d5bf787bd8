/*
 * A ProxyCacheException subtype whose constructors pass their message and cause unchanged to the
 * parent.
 */
package com.vallarex.playcache;

public class InterruptedProxyCacheException extends ProxyCacheException {

    public InterruptedProxyCacheException(String message) {
        super(message);
    }

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public InterruptedProxyCacheException(Throwable cause) {
        super(cause);
    }
}
