package seekbar

import com.cyrerio.uni.business.media.video.widget.indicatorprogressbar.UniIndicatorSeekBar

/**
 * What a [UniIndicatorSeekBar] reports while it is moved: every progress change (by the user's drag
 * or by the code), and the start and end of a drag.
 */
interface SeekBarChangeListener {
    fun onProgressChanged(params: SeekBarParams)

    fun onStartTrackingTouch(bar: UniIndicatorSeekBar)

    fun onStopTrackingTouch(bar: UniIndicatorSeekBar)
}
