/*
 * Draws a small filled triangle pointing down, at a fixed 12 dp by 7 dp, in the colour given to
 * setColor.
 */
package com.cyrerio.uni.business.media.video.widget.indicatorprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import display.DisplayUtils;

public class ArrowView extends View {

    public final int arrowWidth;
    public final int arrowHeight;

    public final Paint paint;
    public final Path arrowPath;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        arrowWidth = DisplayUtils.dpToPx(context, 12);
        arrowHeight = DisplayUtils.dpToPx(context, 7);

        arrowPath = new Path();
        // The points are top-left, then top-right, then the apex at the bottom centre; close joins
        // the apex back to the start.
        arrowPath.moveTo(0.0F, 0.0F);
        arrowPath.lineTo(arrowWidth, 0.0F);
        arrowPath.lineTo((float)arrowWidth / 2, (float)arrowHeight);
        arrowPath.close();

        // Until setColor is called, the paint keeps its default colour.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawPath(arrowPath, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always asks for the triangle's own size.
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Schedules onDraw so the new colour shows.
        invalidate();
    }

}
