/*
 * Production and test base URLs for the business H5 pages; @Keep stops shrinking from removing the
 * class.
 */
package com.vallarex.businessbase.config;

import androidx.annotation.Keep;

/**
 * 描述: 全局静态参数类
 */
@Keep
public class DisposeStatic {
    public static final String USER_H5_BASE_URL_PRODUCT = "http://businessapp.mallportal.example/";
    public static final String USER_H5_BASE_URL_TEST = "http://businessapptest.mallportal.example/";
}
