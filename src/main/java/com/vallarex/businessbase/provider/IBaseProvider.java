package com.vallarex.businessbase.provider;

import androidx.annotation.Keep;

/**
 * Provider基类
 */
@Keep
public interface IBaseProvider {
}
