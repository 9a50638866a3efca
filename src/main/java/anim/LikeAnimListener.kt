package anim

import android.view.View
import com.cyrerio.uni.common.widget.UniLikeView
import org.libpag.PAGView

/**
 * Hides the like animation of [likeView] once it has played (or was cancelled), leaving the icon
 * that setIsLike set.
 */
class LikeAnimListener(private val likeView: UniLikeView) : PAGView.PAGViewListener {
    override fun onAnimationStart(view: PAGView?) {}

    override fun onAnimationEnd(view: PAGView?) {
        likeView.binding.pagView.visibility = View.GONE
    }

    override fun onAnimationCancel(view: PAGView?) {
        likeView.binding.pagView.visibility = View.GONE
    }

    override fun onAnimationRepeat(view: PAGView?) {}

    override fun onAnimationUpdate(view: PAGView?) {}
}
