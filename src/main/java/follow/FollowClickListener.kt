package follow

import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import config.BuildInfo

/**
 * One click listener for several debug-screen buttons; kind picks the branch.
 */
class FollowClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // ChangeActivity's "DeviceId" row: the id goes to the clipboard
            1 -> ClipboardUtils.copyText(BuildInfo.deviceId)
        }
    }
}
