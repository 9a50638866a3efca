/*
 * Adapts a SwitchItem's change handler to a platform checked-change listener; the item must be a
 * SwitchItem, or the cast throws.
 */
package settings

import android.widget.CompoundButton

class SwitchItemListener(val item: MenuItem2) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (item as SwitchItem).onCheckedChangeListener.invoke(buttonView, isChecked)
    }
}
