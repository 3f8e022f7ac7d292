/*
 * Stand-in for the circular progress bar library: a View that draws its progress as an arc,
 * clockwise from the top, of progress / max of a full turn, shaded from the start colour to the
 * end colour, with the progress background colour behind it (only outside the arc when
 * drawBackgroundOutsideProgress is set).
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private boolean drawBackgroundOutsideProgress;
    private int backgroundColor;
    private int startColor;
    private int endColor;

    /**
     * The XML attributes reach only View here. The library reads its colours, stroke width and
     * style from them, while this stub starts with every colour 0 and a fixed 12 dp stroke.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setDrawBackgroundOutsideProgress(boolean drawBackgroundOutsideProgress) {
        this.drawBackgroundOutsideProgress = drawBackgroundOutsideProgress;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = max > 0 ? 360f * progress / max : 0;

        paint.setShader(null);
        paint.setColor(backgroundColor);
        if (drawBackgroundOutsideProgress) {
            canvas.drawArc(bounds, -90 + sweep, 360 - sweep, false, paint);
        } else {
            canvas.drawArc(bounds, 0, 360, false, paint);
        }

        SweepGradient gradient = new SweepGradient(bounds.centerX(), bounds.centerY(),
                new int[]{startColor, endColor}, null);
        Matrix rotation = new Matrix();
        rotation.setRotate(-90, bounds.centerX(), bounds.centerY());
        gradient.setLocalMatrix(rotation);
        paint.setShader(gradient);
        canvas.drawArc(bounds, -90, sweep, false, paint);
    }
}
