/*
 * Draws a bitmap center-cropped into a rounded rectangle that fills the canvas. Each draw rebuilds
 * the shader matrix from the current canvas size, so the bitmap keeps its aspect ratio while it
 * covers the whole area.
 */
package com.pridavio.common.widget.drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

class RoundDrawable(bitmap: Bitmap, val radius: FloatArray) : BitmapDrawable(bitmap) {
    private val mShaderMatrix = Matrix()

    override fun draw(canvas: Canvas) {
        createMatrix(canvas.width.toFloat(), canvas.height.toFloat())
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(mShaderMatrix)
        paint.shader = shader
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        canvas.save()
        // The rectangle is inset 2px on every side, and only radius[0] is used, as both corner
        // radii for all four corners.
        canvas.drawRoundRect(2f, 2f, canvas.width - 2f, canvas.height - 2f, radius[0], radius[0], paint)
        canvas.restore()
    }

    private fun createMatrix(width: Float, height: Float) {
        mShaderMatrix.set(null)
        val scale: Float
        var dx = 0f
        var dy = 0f
        // Compares aspect ratios by cross-multiplying: a relatively wider bitmap is scaled to the
        // canvas height and centered horizontally. For example, a 100x50 bitmap on a 200x200
        // canvas gives scale 4 and dx (200 - 400) * 0.5 = -100.
        if (bitmap.width * height > width * bitmap.height) {
            scale = height / bitmap.height
            dx = (width - bitmap.width * scale) * 0.5f
        } else {
            scale = width / bitmap.width
            dy = (height - bitmap.height * scale) * 0.5f
        }
        mShaderMatrix.setScale(scale, scale)
        mShaderMatrix.postTranslate(dx, dy)
    }

}
