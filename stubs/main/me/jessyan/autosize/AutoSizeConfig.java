/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), which no registry serves:
 * the screen width in pixels and the design width in dp that the helper library scales by.
 */
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    /** The width, in dp, that the app's screens are designed for. */
    private static final int DESIGN_WIDTH_IN_DP = 360;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getDesignWidthInDp() {
        return DESIGN_WIDTH_IN_DP;
    }
}
