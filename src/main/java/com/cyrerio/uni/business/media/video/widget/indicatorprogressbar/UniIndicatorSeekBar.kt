package com.cyrerio.uni.business.media.video.widget.indicatorprogressbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.ViewCompat
import com.cyrerio.uni.business.media.video.widget.UniMediaControllerView
import seekbar.SeekBarChangeListener
import seekbar.SeekBarParams

/**
 * The video controller's progress bar, in milliseconds of the video. Its indicator text is the
 * format given to [setIndicatorTextFormat] with `${TIME}` replaced by the progress as mm:ss.
 */
class UniIndicatorSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    private var indicatorTextFormat = TIME_FORMAT

    /**
     * The bar has no tick marks, so with or without auto adjustment the thumb stays where it is
     * released.
     */
    var thumbAdjustAuto = true
        private set

    val indicatorText: String
        get() = indicatorTextFormat.replace(TIME_FORMAT, UniMediaControllerView.formatDuration(progress))

    fun setIndicatorTextFormat(format: String) {
        indicatorTextFormat = format
        ViewCompat.setStateDescription(this, indicatorText)
    }

    fun setThumbAdjustAuto(auto: Boolean) {
        thumbAdjustAuto = auto
    }

    fun setThumbDrawable(drawable: Drawable?) {
        thumb = drawable
    }

    fun setProgress(progress: Float) {
        setProgress(progress.toInt())
    }

    fun setOnSeekChangeListener(listener: SeekBarChangeListener?) {
        setOnSeekBarChangeListener(if (listener == null) null else object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                ViewCompat.setStateDescription(this@UniIndicatorSeekBar, indicatorText)
                listener.onProgressChanged(SeekBarParams(this@UniIndicatorSeekBar, progress, fromUser))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = listener.onStartTrackingTouch(this@UniIndicatorSeekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onStopTrackingTouch(this@UniIndicatorSeekBar)
        })
    }

    private companion object {
        const val TIME_FORMAT = "\${TIME}"
    }
}
