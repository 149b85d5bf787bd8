/*
 * A thin circular arc that grows clockwise from the top to show a 0–100 progress value.
 * setProgress converts the percentage to a sweep angle and invalidates. onSizeChanged sizes the
 * arc's bounds and rotation centre from the view size, and onDraw rotates the canvas and draws the
 * stroke.
 */
package com.vallarex.service.view.musicselector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.peltenix.util.DisplayUtil
import com.vallarex.businessbase.BaseApplication

class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var paint: Paint = Paint()
    private var arcBounds: RectF = RectF()
    private var sweepAngle = 0f
    private var centerX = 0f
    private var centerY = 0f


    init {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = DisplayUtil.dp2px(getContext(), 1F).toFloat()
        paint.isDither = true
        paint.color = -0x1adeb8
    }

    /**
     * Float division keeps partial degrees; for example, 50 gives 50 * 360 / 100f = 180 degrees, a
     * half circle.
     */
    fun setProgress(progress: Int) {
        sweepAngle = progress * 360 / 100f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rotating by -90 degrees around the centre moves the arc's 0-degree start from three
        // o'clock to twelve o'clock; the 360 start angle is the same position.
        canvas.rotate(-90f, centerX, centerY)
        canvas.drawArc(arcBounds, 360f, sweepAngle, false, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the oval by padding on every side so the stroke is not clipped at the view edge.
        arcBounds[padding.toFloat(), padding.toFloat(), (w - padding).toFloat()] =
            (h - padding).toFloat()
        centerX = w / 2f
        centerY = h / 2f

    }

    companion object {
        /**
         * Computed once, from the application context, the first time the companion is used.
         */
        private val padding = DisplayUtil.dp2px(BaseApplication.getInstance(), 1.5f);
    }
}
