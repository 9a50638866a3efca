/*
 * Supplies the refresh-header view: an ImageView showing the refresh animation drawable, already
 * started, usable directly as an AndroidView factory.
 */
package com.cyrerio.core.view.list

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.cyrerio.uni.R

object RefreshAnimationFactory : (Context) -> ImageView {
    override fun invoke(context: Context): ImageView {
        val view = ImageView(context)
        view.setImageResource(R.drawable.uni_refresh_header_anim)

        val animationDrawable = view.drawable as AnimationDrawable
        animationDrawable.start()
        return view
    }
}
