/*
 * Around advice that times each execution of a method carrying LogConsumeTime. It logs the
 * wall-clock duration in milliseconds after the annotation's prefix and hands the method's return
 * value back unchanged.
 */
package com.pridavio.common.aop

import com.pridavio.common.kt.extend.printLog
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.aspectj.lang.reflect.MethodSignature

@Aspect
class LogConsumeTimeAspect {

    @Pointcut("execution(@com.pridavio.common.aop.LogConsumeTime * *(..))")
    fun methodAnnotated() {
    }

    @Around("methodAnnotated()")
    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint): Any? {
        val method =
            (joinPoint.signature as MethodSignature).method
        // Runs the method untimed when the reflected method does not carry the annotation.
        if (!method.isAnnotationPresent(LogConsumeTime::class.java)) {
            return joinPoint.proceed()
        }
        val logPrefix = method.getAnnotation(LogConsumeTime::class.java)
            .logPrefix
        val timer = System.currentTimeMillis()
        val result = joinPoint.proceed()
        // Reached only when proceed returns; if it throws, the exception propagates and no
        // duration is logged.
        val duration = System.currentTimeMillis() - timer
        printLog("LogConsumeTime", "${logPrefix}消耗时间：$duration")
        return result
    }
}
