/*
 * Action-mode callback that refuses to create or prepare the selection menu, so no text selection
 * actions appear.
 */
package bio.span

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class BioSelectionCallback : ActionMode.Callback {
    // 文本编辑框不可进行选择
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false


    override fun onDestroyActionMode(mode: ActionMode?) {
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
}
