/*
 * Stores each switch change under "auto_update_switch": 1 when checked, 0 otherwise.
 */
package settings

import android.widget.CompoundButton
import app.bud.util.KvUtil

object AutoUpdateSwitchListener: (CompoundButton, Boolean)->Unit{
    override fun invoke(view: CompoundButton, it: Boolean){
        val i = if (it) 1 else 0
        KvUtil.putInt2(i, "auto_update_switch")
    }

}
