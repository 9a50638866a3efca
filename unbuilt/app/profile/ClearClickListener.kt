/*
 * Clears the fragment's name field on click, then disables the clear button for 500 ms so rapid
 * taps do nothing, until a posted task re-enables it.
 */
package app.profile

import android.view.View
import android.widget.ImageView

class ClearClickListener(clearButton: ImageView, private val owner: FriendListFragment) :
    View.OnClickListener {
    private val clearButton: View = clearButton

    class ReenableClickTask(private val clearButton: View) : Runnable {
        override fun run() {
            clearButton.isClickable = true
        }
    }

    override fun onClick(v: View) {
        val button = clearButton
        // isClickable doubles as a guard flag, so a second tap within the delay is ignored.
        if (button.isClickable) {
            button.isClickable = false
            owner.binding.editName.setText("")
            // 延迟500毫秒后恢复可点击
            button.postDelayed(ClearClickListener.ReenableClickTask(button), 500)
        }
    }
}
