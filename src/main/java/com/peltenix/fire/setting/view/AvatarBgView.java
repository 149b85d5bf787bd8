/*
 * Draws a faint black pie slice across the lower part of the view, clipped to the band below the
 * arc point at 25 degrees. onSizeChanged sets the oval bounds to the whole view and onDraw draws
 * with them, so a draw needs a size change first.
 */
package com.peltenix.fire.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AvatarBgView extends View {
    private Paint paint;
    private Path clipPath;
    private RectF bounds;

    public AvatarBgView(Context context) {
        super(context);

        initPaint(context);
    }

    public AvatarBgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    public AvatarBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3f);
        // Alpha 40 out of 255 keeps the black fill faint.
        paint.setAlpha(40);

        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float radian = (float) Math.toRadians(25);
        // Worked example for a 200 by 200 view: y = 100 × sin 25° + 100 ≈ 42.3 + 100 = 142.3, so
        // only rows from about 142.3 to 200 are kept.
        double x = 0.5 * getWidth() * Math.cos(radian);
        double y = 0.5 * getWidth() * Math.sin(radian) + (getHeight() >> 1);

        // Only the part below the arc's 25 degree chord is drawn
        clipPath.reset();
        clipPath.addRect(0, (float) y, getWidth(), (float)getHeight(), Path.Direction.CW);
        canvas.clipPath(clipPath);

        // The sweep runs clockwise from 25° to 160°, which is below the centre. useCenter joins
        // the ends to the middle, and the clip cuts that wedge down to the part below y.
        canvas.drawArc(bounds, 25, 135, true, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The bounds stay null until the view's first size change.
        bounds = new RectF(0, 0, w, h);
    }
}
