package selection

import android.view.ViewTreeObserver
import com.cyrerio.uni.business.timeline.view.SelectTextHelper

/** While a scroll has hidden the menu and handles, each frame puts off showing them again until the page is still. */
class TextPreDrawListener(private val helper: SelectTextHelper) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (helper.scrollHidden) {
            helper.showAfterScroll()
        }
        return true
    }
}
