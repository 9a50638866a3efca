package com.cyrerio.uni.business

/**
 * Posted when Unity asks for a media type (16) that the explorer picker does not serve; the
 * result goes back under [requestCode].
 */
data class MediaSelectEvent(val mediaType: Int, val maxLength: Long, val requestCode: Int)
