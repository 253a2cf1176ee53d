/*
 * Wraps every method annotated with BackpressureClick and runs it only when the click is not a
 * rapid repeat on the same View. The first View argument and the annotation's millisecond value go
 * to YClickUtil.isFastDoubleClick, and its answer decides between proceeding with the method and
 * dropping the call.
 */
package com.pridavio.common.aop;

import android.util.Log;
import android.view.View;

import com.pridavio.common.util.YClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class BackpressureClickAspect {

    @Pointcut("execution(@com.pridavio.common.aop.BackpressureClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public Object aroundJoinPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // Without a View argument the method body never runs and null is returned.
        if (view == null) {
            return null;
        }

        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        if (!method.isAnnotationPresent(BackpressureClick.class)) {
            return null;
        }
        long val = method.getAnnotation(BackpressureClick.class).value();

        // A dropped call returns null instead of the method's result and only leaves a debug log
        // entry.
        if (!YClickUtil.isFastDoubleClick(view, val)) {
            return joinPoint.proceed();
        } else {
            Log.d("YClickUtil", "背压舍弃");
            return null;
        }

    }
}
