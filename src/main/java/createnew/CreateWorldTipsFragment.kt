/*
 * Bottom dialog with tips for creating a world. createContentVb inflates a scrollable layout
 * without attaching it to the container and wraps it in a ScrollBinding. initContentView sets the
 * dialog title from a string resource.
 */
package createnew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.dialog.BaseBottomDialog
import app.ui.binding.ScrollBinding
import com.cyrerio.uni.R

class CreateWorldTipsFragment : BaseBottomDialog<ScrollBinding>() {

    override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): ScrollBinding {
        return ScrollBinding(
            inflater.inflate(R.layout.dialog_create_world_tips, container, false) as NestedScrollView,
        )
    }

    override fun initContentView(view: View) {
        setTitle(getString(R.string.create_world))
    }
}
