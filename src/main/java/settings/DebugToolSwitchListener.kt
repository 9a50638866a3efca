package settings

import android.view.View
import android.widget.CompoundButton
import com.valdator.app.magic.helper.FloatWindowRegistry

/**
 * The debug-tool switch of the server settings screen: shows or hides the debug floating windows
 * that are open.
 */
class DebugToolSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        for (window in FloatWindowRegistry.floatViews) {
            window.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }
}
