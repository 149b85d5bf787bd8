/*
 * Holds a shared, mutable default string, which starts as "0".
 */
package com.vallarex.businessbase.config;

public class AppDefaults {
    public static String defaultValue = "0";
}
