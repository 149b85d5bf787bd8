package com.vallarex.businessbase.config;

/**
 * Flags one screen raises for another. dataChanged is cleared when the key-account detail opens
 * and read when it closes, to tell its caller to reload. The others are only raised: where an
 * order is paid (backToHome, backToOrder), a service order is booked (needRefreshHome,
 * needRefreshOrder) or a received video leads home (orderListChanged, orderCountChanged); no
 * screen of this app reads them.
 */
public class BusinessConfig {
    public static boolean backToHome;
    public static boolean backToOrder;
    public static boolean dataChanged;
    public static boolean needRefreshHome;
    public static boolean needRefreshOrder;
    public static boolean orderCountChanged;
    public static boolean orderListChanged;
}
