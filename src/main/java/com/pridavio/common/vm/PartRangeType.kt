package com.pridavio.common.vm

/**
 * Activities naming the same key share one PartModelManager store while any of them lives.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PartRangeType(val partVM: Array<String>)
