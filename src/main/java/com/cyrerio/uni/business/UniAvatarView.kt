/*
 * Rounded avatar view that draws avatar_bg behind itself and loads a user's picture: the portrait
 * thumbnail when portrait is non-empty, otherwise the default avatar loader keyed by uid and
 * avatar.
 */
package com.cyrerio.uni.business

import android.content.Context
import android.util.AttributeSet
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo

class UniAvatarView : LitCornerImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setBackgroundResource(R.drawable.avatar_bg)
    }

    fun setData(info: UserInfo) {
        if (info.portrait.isEmpty()) {
            loadAvatarDefault(info.uid, info.avatar, 12)
        } else {
            loadThumbnail(info.uid, info.portrait)
        }
    }
}
