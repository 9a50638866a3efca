/*
 * A Gson-mapped BaseBean with four like-button icon and animation strings. Gson fills each field
 * from the JSON key named in its SerializedName annotation, which is imported here as JsonKey.
 */
package com.cyrerio.uni.res.entity

import com.cyrerio.core.platform.BaseBean
import com.google.gson.annotations.SerializedName as JsonKey

data class LikeResBean(
    @JsonKey("ic_like_selected") val icLikeSelected: String,
    @JsonKey("ic_like_unselected") val icLikeUnselected: String,
    @JsonKey("ic_like_anim") val likePag: String,
    @JsonKey("ic_like_anim_reaction") val likePagBig: String,
): BaseBean
