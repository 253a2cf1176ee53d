/*
 * Integer constants naming list decoration layout modes: unknown (-1), horizontal, vertical and
 * grid.
 */
package com.pridavio.common.widget.decoration;

/**
 * 列表分割线的布局模式
 */
public class RVItemDecorationConst {
    public static final int MODE_UNKNOWN = -1;
    public static final int MODE_HORIZONTAL= 0;
    public static final int MODE_VERTICAL= 1;
    public static final int MODE_GRID = 2;
}
