/*
 * Abstract hook set for customizing a circle chart's drawing: subclasses must implement three
 * canvas callbacks and may override the expansion sizes and indicator hooks, whose defaults return
 * 0f and false. An observer and a bridge are kept in protected fields through setters for
 * subclasses to use.
 */
package com.pridavio.common.widget.circle;

import android.graphics.Canvas;

/**
 * 外部展开方法代理类
 */
public abstract class CircleDrawProxy {

    protected DataChangeObserver mObserver;
    protected CircleChartBridge mBridge;

    /**
     * 需要展开宽度的没有
     * @return
     */
    public Float getExpandWidht(){
        return 0f;
    }

    /**
     * 需要展开高度的没有
     * @return
     */
    public Float getExpandHeight(){
        return 0f;
    }

    public void setDataObserver(DataChangeObserver observer) {
        this.mObserver = observer;
    }

    public void setChartBridge(CircleChartBridge bridge) {
        this.mBridge = bridge;
    }

    /**
     * 有选中动画 取消默认环形效果
     * @return
     */
    public boolean onDrawIndicatrixIntercept(CircleEntry entry){
        // Returning false by default keeps the default ring effect for every entry unless a
        // subclass intercepts it.
        return false;
    }

    /**
     * 自定义环形图标
     * @return true 中断默认环形效果
     */
    public boolean onDrawIndicatrixSelf(Canvas canvas, float width, float height,float radius,CircleEntry entry,boolean selected){
        return false;

    }

    public abstract void onDrawTopOfCircle(Canvas canvas, float width, float height, float radius);

    /**
     * 内部圆回调
     * @param canvas
     */
    public abstract void onDrawInlineCircle(Canvas canvas);

    /**
     * 圆最上层的回调 点之上
     */
    public abstract void onDrawProxy(Canvas canvas, float width, float height, float radius);


    public interface DataChangeObserver {
        void onDataChange();
    }


    /**
     * Lets a proxy hand drawing back to the chart: one call draws the area of a single entry, the
     * other receives the canvas once drawing is finished.
     */
    public interface CircleChartBridge {
        void drawArea(Canvas canvas, CircleEntry entry);
        void drawFinish(Canvas canvas);;
    }
}
