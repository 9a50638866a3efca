/*
 * Draws a round bubble with a tail pointing down and a centred text label. Its size is fixed at
 * construction from the given text size; setProgress changes the label and triggers a redraw.
 */
package com.cyrerio.uni.business.media.video.widget.indicatorprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import display.DisplayUtils;

public class CircleBubbleView extends View {

    public final Context context;
    public final int textColor;
    public final int bubbleColor;

    public Paint paint;

    public float textHeight;
    public float bubbleSize;
    public float bubbleHeight;

    public Path bubblePath;

    public String progress;

    public CircleBubbleView(Context context, float textSize, int textColor, int bubbleColor) {
        super(context, null, 0);
        this.context = context;

        this.textColor = textColor;
        this.bubbleColor = bubbleColor;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        Rect textRect = new Rect();
        // Measures the sample "1000" so the bubble is wide enough for labels up to that width.
        paint.getTextBounds("1000", 0, 4, textRect);

        bubbleSize = textRect.width() + DisplayUtils.dpToPx(context, 4);

        // Example at density 2 with a sample 30 px wide: 30 + 8 = 38 px, which is below the 72 px
        // minimum, so bubbleSize becomes 72 and bubbleHeight becomes 86.4.
        int minSize = DisplayUtils.dpToPx(context, 36);
        if (bubbleSize < minSize) {
            bubbleSize = minSize;
        }

        textHeight = textRect.height();
        bubbleHeight = bubbleSize * 1.2F;

        // Circle arc with a pointed tail at the bottom center
        bubblePath = new Path();
        RectF bubbleRect = new RectF(0.0F, 0.0F, bubbleSize, bubbleSize);
        // Angles run clockwise from three o'clock, so the arc starts at 135 (lower left) and
        // sweeps 270 over the top to 45 (lower right); the line to the bottom centre and close
        // then form the tail.
        bubblePath.arcTo(bubbleRect, 135.0F, 270.0F);
        bubblePath.lineTo(bubbleSize / 2, bubbleHeight);
        bubblePath.close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // One Paint is shared, so its colour is switched before each draw; the bubble goes first
        // so the text lands on top of it.
        paint.setColor(bubbleColor);
        canvas.drawPath(bubblePath, paint);

        paint.setColor(textColor);
        // The baseline sits a quarter of the text height below the middle, which roughly centres
        // the glyphs vertically.
        canvas.drawText(progress, bubbleSize / 2, bubbleHeight / 2 + textHeight / 4, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The casts truncate, so a height of 86.4 is reported as 86.
        setMeasuredDimension((int)bubbleSize, (int)bubbleHeight);
    }

    public void setProgress(String progress) {
        this.progress = progress;
        invalidate();
    }
}
