/*
 * Loads images into ImageViews through Coil's shared loader and places sized, optionally tinted
 * drawables on one side of a TextView. loadModel routes to loadFile or loadUrl, and each of those
 * builds a crossfading ImageRequest on which the caller's builder runs last before the request is
 * queued. The two setDrawable overloads give the drawable its bounds, tint a mutated copy and set
 * it as the compound drawable for one DRAWABLE_ direction.
 */
package com.pridavio.common.kt.extend

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.util.skin.library.res.SkinResourcesManager
import java.io.File

/**
 * Loads a local file when the path starts with "/", otherwise loads it as a URL.
 *
 * @param path The file path or URL of the image.
 * @param builder An optional lambda to configure the [ImageRequest].
 */
fun ImageView.loadModel(path: String?, builder: ((ImageRequest.Builder) -> Unit)? = null) {
    // A null path fails this test and goes to loadUrl.
    if (path?.startsWith("/") == true) {
        loadFile(path, builder)
    } else {
        loadUrl(path, builder)
    }
}

/**
 * Loads an image from the network.
 *
 * @param url The URL of the remote image.
 * @param builder An optional lambda to configure the [ImageRequest].
 */
fun ImageView.loadUrl(url: String?, builder: ((ImageRequest.Builder) -> Unit)? = null) {
    val loader = Coil.imageLoader(context)

    val request =
        ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .apply {
                crossfade(true)
                // The caller's builder runs after crossfade, so it can override it or add options.
                builder?.invoke(this)
            }.build()
    loader.enqueue(request)
}

fun ImageView.loadFile(path: String?, builder: ((ImageRequest.Builder) -> Unit)? = null) {
    val file = File(path)
    val loader = Coil.imageLoader(context)

    val request =
        ImageRequest.Builder(context)
            .data(file)
            .target(this)
            .apply {
                crossfade(true)
                builder?.invoke(this)
            }.build()
    loader.enqueue(request)
}

/**
 * A null resource does nothing and makes no request.
 */
fun ImageView.loadResource(res: Int?) {
    res?.let {
        val loader = Coil.imageLoader(context)
        val request =
            ImageRequest.Builder(context)
                .data(res)
                .target(this)
                .crossfade(true)
                .build()
        loader.enqueue(request)
    }
}

/**
 * Side selectors for setDrawable; any other value leaves the compound drawables unchanged.
 */
const val DRAWABLE_START = 1
const val DRAWABLE_TOP = 2
const val DRAWABLE_END = 3
const val DRAWABLE_BOTTOM = 4

fun Drawable.bounds(width: Float, height: Float): Drawable {
    // Sizes are truncated to whole pixels with the origin at 0,0; setCompoundDrawables uses the
    // bounds as they are, so they must be set first.
    setBounds(0, 0, width.toInt(), height.toInt())
    return this
}

fun TextView.setDrawable(
    @DrawableRes resId: Int,
    drawableWidth: Float = 0f,
    drawableHeight: Float = 0f,
    @ColorRes tint: Int = 0,
    direction: Int
) {
    val originDrawable = ContextCompat.getDrawable(context, resId) ?: return
    // Both sizes must be nonzero; otherwise the drawable's intrinsic size is used.
    if (drawableWidth != 0f && drawableHeight != 0f) {
        originDrawable.bounds(drawableWidth, drawableHeight)
    } else {
        originDrawable.bounds(
            originDrawable.intrinsicWidth.toFloat(),
            originDrawable.intrinsicHeight.toFloat()
        )
    }

    if (tint != 0) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource; the tint is a color resource resolved through the skin
        // manager.
        val wrappedDrawable = originDrawable.mutate()
        wrappedDrawable.setTint(SkinResourcesManager.getColor(context, tint))
    }
    when (direction) {
        // Setting one side clears the other three.
        DRAWABLE_START -> setCompoundDrawables(originDrawable, null, null, null)
        DRAWABLE_TOP -> setCompoundDrawables(null, originDrawable, null, null)
        DRAWABLE_END -> setCompoundDrawables(null, null, originDrawable, null)
        DRAWABLE_BOTTOM -> setCompoundDrawables(null, null, null, originDrawable)
    }
}

/**
 * Clears the compound drawables when [originDrawable] is null; keeps existing bounds
 * unless an explicit size is given.
 */
fun TextView.setDrawable(
    originDrawable: Drawable?,
    drawableWidth: Float = 0f,
    drawableHeight: Float = 0f,
    @ColorRes tint: Int = 0,
    direction: Int
) {
    originDrawable ?: kotlin.run {
        setCompoundDrawables(null, null, null, null)
        return
    }

    if (drawableWidth != 0f && drawableHeight != 0f) {
        originDrawable.bounds(drawableWidth, drawableHeight)
    } else if (originDrawable.bounds.isEmpty) {
        originDrawable.bounds(
            originDrawable.intrinsicWidth.toFloat(),
            originDrawable.intrinsicHeight.toFloat()
        )
    }
    if (tint != 0) {
        val wrappedDrawable = originDrawable.mutate()
        wrappedDrawable.setTint(SkinResourcesManager.getColor(context, tint))
    }

    when (direction) {
        DRAWABLE_START -> setCompoundDrawables(originDrawable, null, null, null)
        DRAWABLE_TOP -> setCompoundDrawables(null, originDrawable, null, null)
        DRAWABLE_END -> setCompoundDrawables(null, null, originDrawable, null)
        DRAWABLE_BOTTOM -> setCompoundDrawables(null, null, null, originDrawable)
    }
}
