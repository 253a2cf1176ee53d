/*
 * Abstract base for bar graph drawing hooks whose drawing methods have empty bodies or return
 * false, so a subclass overrides only what it needs. The two onDraw overloads differ only by a
 * radius argument. An observer is kept in a protected field set through setDataObserver.
 */
package com.pridavio.common.widget.graph;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 外部展开方法代理类
 */
public abstract class BarGraphDrawProxy {
    protected DataChangeObserver mObserver;

    public void setDataObserver(DataChangeObserver observer) {
        this.mObserver = observer;
    }

    public void onDraw(Canvas canvas, float left, float top, float right, float bottom, float startY, float progress) {

    }

    public void setDrawProperty(Paint.Cap strokeCap, float lineWidth, float space) {

    }

    public void onDraw(Canvas canvas, float left, float top, float right, float bottom, float radius, float startY, float progress) {

    }

    ;

    /**
     * 绘制Y轴龙向虚线 移除后 只能显示标注
     *
     * @return 默认为false
     */
    public boolean drawDashLine() {
        // Returning false by default means no dashed lines unless a subclass opts in.
        return false;
    }

    /**
     * 绘制Y轴龙向虚线所对应的实线轴线
     *
     * @return 默认为false
     */
    public boolean drawTopLine() {
        return false;
    }


    public interface DataChangeObserver {
        void onDataChange();
    }

}
