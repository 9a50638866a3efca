/*
 * Callback that stores the captured switch state under private_collects_switch, ignoring its
 * argument.
 */
package app.settings

import app.bud.util.KvUtil

class PrivateCollectSwitchSaver(private val isChecked: Boolean) : (Any) -> Unit {
    override fun invoke(it: Any) {
        KvUtil.putBoolean2("private_collects_switch", isChecked)
    }
}
