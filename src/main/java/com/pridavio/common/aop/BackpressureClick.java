package com.pridavio.common.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防止连续点击数据执行多次事件处理
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BackpressureClick {
    /**
     * 单位:毫秒
     * 点击事件多久不放行则停止
     */
    long value() default 500;
}
