package com.vallarex.businessbase.provider;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Provider目标注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Keep
public @interface ProviderTarget {

    /**
     * 接口实现类的名称。
     * @return 类名
     */
    String implClassName() default "";
}
