package com.vallarex.businessbase.config;

public class ApiUrls {
    public static String mallApiUrl = "https://prod.videomall.example/api/video-mall-app/";
    /**
     * redBurnKey is a value of the "hostname" request header, not an address; the interceptor maps
     * it to clipApiUrl.
     */
    public static String clipApiUrl = "https://clip-release-mobile-api.clipservice.example";
    public static String redBurnKey = "red_burn";
}
