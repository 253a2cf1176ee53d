/*
 * Pairs a skin name with the loader strategy type used for it.
 */
package com.util.skin.library.model

import com.util.skin.library.loader.SkinLoaderStrategyType

data class ResEntry(val skinName: String, val strategyType: SkinLoaderStrategyType)
