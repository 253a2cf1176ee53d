package com.util.skin.library.loader

/**
 * Where a skin's resources are loaded from; this app ships no skin loader, so no strategy is defined.
 */
enum class SkinLoaderStrategyType
