/*
 * Draws a mention as a replacement span. getSize measures the text with the span's own paint plus
 * padding on both sides and stores that width. draw later uses the width to paint an optional
 * rounded background and the text inside it, so getSize must run before draw. When a sink is
 * attached and the span would pass maxWidth, draw rewrites start..end in the sink's target buffer
 * as a line break plus an @(name:…,id:…) token.
 */
package text.mention

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import app.ui.listeners.CallbackAdapter

class MentionSpan(style: Style) : ReplacementSpan(), LineHeightSpan {
    private val textPaint: Paint
    private var backgroundPaint: Paint? = null
    var start: Int = 0
    var end: Int = 0
    private var width: Int = 0
    private var radius: Float = 0f
    var sink: MessageSink? = null
    var userId: String? = null
    private var ascentExtra: Float = 0f
    private var descentExtra: Float = 0f
    private var baselineOffset: Float = 0f
    private var maxWidth = 0

    private var padding = 0F

    init {
        // A zero or negative text size is rejected; a backgroundColor of 0 leaves backgroundPaint
        // null, so no background is drawn.
        if (style.textSize <= 0) throw IllegalArgumentException("textSize must > 0")
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = style.textSize
            color = style.textColor
        }
        style.backgroundColor.takeIf { it != 0 }?.let {
            backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).also { paint ->
                paint.style = Paint.Style.FILL
                paint.color = it
            }
        }
        // The Style default of -1 becomes a third of the text size, for example padding 10 for a
        // 30px text size.
        padding = when (style.horizontalPadding) {
            -1F -> textPaint.textSize / 3
            else -> style.horizontalPadding
        }
        radius = style.cornerRadius
        // A positive ascentExtra widens the background by that amount both above and below; a
        // positive descentExtra only shifts the baseline.
        style.ascentExtra.takeIf { it > 0 }?.let {
            descentExtra = it; ascentExtra = descentExtra
        }
        maxWidth = style.maxWidth.takeIf { it > 0 } ?: 0
        style.descentExtra.takeIf { it > 0 }?.let {
            baselineOffset = style.descentExtra
        }
    }

    class Style {
        var textSize: Float = 0f
        var textColor: Int = 0
        var backgroundColor: Int = 0
        var cornerRadius: Float = 0f
        var horizontalPadding = -1F
        var ascentExtra: Float = 0f
        var descentExtra: Float = 0f
        var maxWidth: Int = 0
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val tmpMS = sink
        val mw = maxWidth.toFloat()
        // When the mention would run past the max width, it is moved onto a new line in the message
        if (tmpMS != null && x > 0 && mw > 0 && width + x > mw) {
            // For example, width 80 at x 150 with maxWidth 200 gives 230 > 200, so the text is
            // rewritten; a span drawn at x 0 never triggers this.
            val name = text.toString()
                .substring(start, end).replace("@", "")
            val after = "\n@(name:$name,id:${userId})"
            ((tmpMS as CallbackAdapter).target as StringBuilder).replace(this.start, this.end, after)
        }
        val backgroundTop = y + paint.fontMetrics.ascent - ascentExtra
        val backgroundBottom = y + paint.fontMetrics.descent + descentExtra
        // The background is clipped to maxWidth when one is set: width 240 with maxWidth 200 gives
        // a rect 200 wide.
        val textWidth = if (width > maxWidth && maxWidth > 0) maxWidth else width
        val backgroundRect = RectF(x, backgroundTop, textWidth + x, backgroundBottom)
        backgroundPaint?.let { canvas.drawRoundRect(backgroundRect, radius, radius, it) }
        val textHeight = backgroundRect.height()
        // textOffset is half the gap between the background height and the text paint's full font
        // height, which centres the text vertically.
        val textOffset =
            (textHeight - (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top)) / 2
        val baseline = y - textOffset + paint.descent() - textPaint.descent() + baselineOffset
        canvas.drawText(text, start, end, x + padding, baseline, textPaint)
    }

    override fun getSize(
        paint: Paint, text: CharSequence?,
        start: Int, end: Int, fm: Paint.FontMetricsInt?,
    ): Int {
        width = textPaint.measureText(
            text, start, end
        ).plus(padding * 2).toInt()
        return width
    }

    interface MessageSink

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt,
    ) {
        val fontHeight = fm.bottom
    }


}
