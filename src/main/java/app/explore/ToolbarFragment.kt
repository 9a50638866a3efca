/*
 * Base for fragments whose layout holds a toolbar. After the view is made, it clears the toolbar's
 * own title, styles and pads the toolbar, and puts the subclass's title into a separate text view.
 * Both views are looked up by id and are simply skipped when absent.
 */
package app.explore

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui6.BaseBindingFragment
import display.StatusBarUtils
import androidx.viewbinding.ViewBinding
import com.cyrerio.uni.R

abstract class ToolbarFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {
    
    abstract val title: String
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val titleView = view.findViewById<TextView>(R.id.toolbar_title)
        // The padding converts dips to pixels rounded to the nearest whole pixel. At density 3.0,
        // 12 dips give 36.5, truncated to 36, and 8 dips give 24.5, truncated to 24.
        toolbar?.apply {
            // The toolbar's built-in title is emptied so that only toolbar_title shows text.
            title = ""
            setTitleTextAppearance(requireContext(), R.style.Toolbar_TitleText)
            // Top padding leaves room for the status bar
            setPadding(
                0,
                StatusBarUtils.getStatusBarHeight() + (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                0,
                (8 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            )
        }
        
        // The subclass's title is read here, so it must already be available when the view is
        // created.
        titleView?.text = title
    }
}
