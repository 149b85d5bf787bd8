/*
 * Draws one filled circle shaded by a radial gradient. The paint, gradient and path are built once
 * while the constructors run. Each onDraw pass resets the path and adds a fresh circle whose size
 * comes from minSize, and setMinSize changes that size and asks for a redraw. On detach, a running
 * animatorSet is cancelled.
 */
package com.vallarex.order.subscribe.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.peltenix.util.DisplayUtil;

public class RadialCycleView extends View {
    private Paint paint;
    private Path path;
    private RadialGradient gradient;
    /**
     * Field initialisers run after the View super constructor and before init() in the constructor
     * body, so getContext() works here and both sizes are ready when initPaint builds the
     * gradient.
     */
    private int minSize = DisplayUtil.dp2px(getContext(), 45);
    private int maxSize = DisplayUtil.dp2px(getContext(), 75);
    AnimatorSet animatorSet;

    public RadialCycleView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xEEFBDA84);
        paint.setStrokeWidth(10);
        // Centre is half maxSize on both axes and radius is half minSize, read once here; the
        // three colours are spread evenly because positions are null, and REPEAT repeats the bands
        // past that radius.
        gradient = new RadialGradient(maxSize >> 1, maxSize >> 1, minSize >> 1, new int[]{0x0FFFFFFF, 0x0FFFFFFF, 0x9FFBDA84}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        path = new Path();
    }

    private void init() {
        initPaint();
    }

    public RadialCycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    public RadialCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drop the circle of the previous pass so that only the current size is drawn
        path.reset();
        // Both centre coordinates come from the width; radius is half minSize less 5 px, e.g.
        // minSize 90 gives 40.
        path.addCircle(getWidth() >> 1, getWidth() >> 1, (minSize >> 1) - 5, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The value is used directly as pixels, not dp; postInvalidate lets this be called from any
     * thread.
     */
    public void setMinSize(int minSize) {
        this.minSize = minSize;
        postInvalidate();
    }

}
