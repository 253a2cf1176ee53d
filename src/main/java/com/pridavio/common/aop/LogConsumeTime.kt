/*
 * Runtime-retained marker for functions and property accessors whose execution time gets logged.
 */
package com.pridavio.common.aop

@Target(AnnotationTarget.FUNCTION,AnnotationTarget.PROPERTY_GETTER,AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class LogConsumeTime(
    val logPrefix: String = ""
)
