package com.vallarex.businessbase.config;

/**
 * The city the screens last loaded their data for.
 */
public class CityConfig {
    public static String currentCityCode;
}
