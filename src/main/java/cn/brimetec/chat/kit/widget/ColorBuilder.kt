/*
 * Builds two-color ColorStateLists from colors resolved through the skin resource manager, keyed
 * to one framework view-state attribute.
 */
package cn.brimetec.chat.kit.widget

import android.R
import android.content.res.ColorStateList
import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

object ColorBuilder {
    enum class ColorStates(val mRes: Int) {
        SELECT(R.attr.state_selected), CHECK(R.attr.state_checked),
        ENABLE(R.attr.state_enabled)
    }

    // The given state uses enableColorRes; every other state falls back to disableColorRes.
    fun createColorState(disableColorRes: Int,
                         enableColorRes: Int,
                         state: ColorStates = ColorStates.ENABLE): ColorStateList {
        // The empty state set must stay last, because a ColorStateList uses the first row that
        // matches and an empty row matches any state.
        return ColorStateList(arrayOf(intArrayOf(state.mRes), intArrayOf()),
                intArrayOf(SkinResourcesManager.getColor(Utils.getApp(), enableColorRes),
                        SkinResourcesManager.getColor(Utils.getApp(), disableColorRes)))
    }
}
