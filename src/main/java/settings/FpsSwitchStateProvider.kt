/*
 * Reports the FPS display switch on when the stored "fps_switch" int, defaulting to 0, differs
 * from DEFAULT_FLAG.
 */
package settings

import app.bud.util.KvUtil

object FpsSwitchStateProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return KvUtil.getInt("fps_switch", 0) != SettingsFragment.DEFAULT_FLAG
    }
}
