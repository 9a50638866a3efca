package sidebar

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener

/**
 * Side bar listener told when a finger starts or stops touching the bar, and which letter it is
 * on and at what height.
 */
abstract class SideBarTouchListener : OnQuickSideBarTouchListener {

    abstract fun onTouchingChanged(touched: Boolean)

    abstract fun onLetterChanged(letter: String, top: Float)

    override fun onLetterChanged(letter: String, position: Int, y: Float) = onLetterChanged(letter, y)

    override fun onLetterTouching(touching: Boolean) = onTouchingChanged(touching)
}
