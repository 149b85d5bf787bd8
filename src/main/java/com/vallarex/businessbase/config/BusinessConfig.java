package com.vallarex.businessbase.config;

/**
 * Flags one screen raises for another: set where the data changes, read and cleared where the
 * screen that shows it comes back.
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
