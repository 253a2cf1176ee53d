/*
 * Intercepts methods annotated with PermissionProxy and runs them only after every requested
 * permission is granted. A host FragmentActivity is located from the first Context, View or
 * Fragment argument. The shared PermissionTools instance is then bound to it, given the
 * annotation's permission list and a callback, and executed. The callback either proceeds with the
 * original call or shows a toast naming the denied permissions. When a request has to be shown,
 * that callback runs later, once PermissionTools.onRequestPermissionsResult delivers the results.
 */
package com.pridavio.common.aop;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pridavio.common.R;
import com.pridavio.common.aop.permission.ApplyResultTools;
import com.pridavio.common.aop.permission.CallBack;
import com.pridavio.common.aop.permission.PermissionTools;
import com.pridavio.common.aop.permission.Resultful;
import com.pridavio.common.util.ToastUtils;
import com.pridavio.common.util.Utils;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class PermissionProxyAspect {

    @Pointcut("execution(@com.pridavio.common.aop.PermissionProxy * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
        // Only the first argument that is a Context, View or Fragment is used; a Fragment that is
        // not attached yields a null context, and the call is skipped.
        Context context = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof Context) {
                context = (Context) arg;
                break;
            } else if (arg instanceof View) {
                context = ((View) arg).getContext();
                break;
            } else if (arg instanceof Fragment) {
                context = ((Fragment) arg).getContext();
                break;
            }
        }
        if (context == null) {//无法处理的情况
            return;
        }

        // The context found must be, or wrap, a FragmentActivity; otherwise the call is skipped.
        // A finishing activity skips the call entirely.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            // Each step unwraps one wrapper layer, so a context wrapped around the activity, such
            // as a themed one, still resolves to the activity.
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (((FragmentActivity) context).isFinishing()) {
            // 不处理，此时可能是快速点击按钮两次了(第一次成功，之后activity会被finish掉)
            return;
        }


        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        if (!method.isAnnotationPresent(PermissionProxy.class)) {
            return;
        }
        final PermissionProxy permissions = method.getAnnotation(PermissionProxy.class);

        // 进入你的权限申请
        PermissionTools.getInstance().bind(context)
                .permission(permissions.request())
                .call(new CallBack() {

                    @Override
                    protected void onAction(List<Resultful> list) throws Throwable {
                        // mapping2 returns an empty string for a null list, so the already-granted
                        // path, which calls onAction() and passes null, proceeds directly; the
                        // value returned by proceed is discarded because this advice returns void.
                        String failPers = ApplyResultTools.mapping2(list);
                        if (TextUtils.isEmpty(failPers)) { // 全部验证成功直接放行
                            joinPoint.proceed();
                        } else if (permissions.errorType() == PermissionProxy.TOAST_ERROR) { // toast提示
                            // failPers is the comma-joined label list built by mapping2,
                            // substituted into the string resource's format arguments.
                            ToastUtils.showShort( Utils.getApp().getString(R.string.permission_denied_tips_formate, failPers));
                        } else if (permissions.errorType() == PermissionProxy.DIALOG_ERROR) { // 弹出对话框
                            // todo 对话框错误弹框
                        }

                    }
                }).excute();
    }
}
