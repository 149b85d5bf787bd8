package com.peltenix.net;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

/**
 * The connection pool every client of the app shares.
 */
public class ClientOption {
    private static final ConnectionPool POOL = new ConnectionPool(5, 5, TimeUnit.MINUTES);

    public static ConnectionPool create() {
        return POOL;
    }
}
