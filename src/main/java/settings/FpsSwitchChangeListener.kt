/*
 * Saves the FPS display switch: checked writes 1, unchecked writes DEFAULT_FLAG (0), to the
 * "fps_switch" int through KvUtil.putInt2.
 */
package settings

import android.widget.CompoundButton
import app.bud.util.KvUtil

object FpsSwitchChangeListener : (CompoundButton, Boolean) -> Unit {
    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        KvUtil.putInt2(isChecked.compareTo(false).takeIf { it != 0 } ?: SettingsFragment.DEFAULT_FLAG, "fps_switch")
    }
}
