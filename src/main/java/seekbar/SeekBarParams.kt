package seekbar

import com.cyrerio.uni.business.media.video.widget.indicatorprogressbar.UniIndicatorSeekBar

/**
 * One progress change of a [UniIndicatorSeekBar]; fromUser is true when the finger moved it.
 */
class SeekBarParams(
    val seekBar: UniIndicatorSeekBar,
    val progress: Int,
    val fromUser: Boolean,
)
