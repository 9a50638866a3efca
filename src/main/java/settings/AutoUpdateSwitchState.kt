/*
 * Reads "auto_update_switch", defaulting to 1, so an unset value counts as enabled.
 */
package settings

import app.bud.util.KvUtil

object AutoUpdateSwitchState:()->Boolean{
    override fun invoke(): Boolean{
        val anInt = KvUtil.getInt("auto_update_switch", 1)
        return anInt != 0
    }

}
