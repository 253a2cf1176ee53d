/*
 * Bundles Android Resources with package and skin names as one value.
 */
package com.util.skin.library.model

import android.content.res.Resources

data class SkinResModel(val resources: Resources, val pkgName: String, val skinName: String)
