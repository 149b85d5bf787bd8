package com.vallarex.businessbase.config;

public class ApiUrls {
    /**
     * The system property "mall.api.url", when set, points the app at another server (tests and
     * the start command set it to the local backend stand-in).
     */
    public static String mallApiUrl = System.getProperty("mall.api.url", "https://prod.videomall.example/api/video-mall-app/");
    /**
     * redBurnKey is a value of the "hostname" request header, not an address; the interceptor maps
     * it to clipApiUrl.
     */
    public static String clipApiUrl = "https://clip-release-mobile-api.clipservice.example";
    public static String redBurnKey = "red_burn";
}
