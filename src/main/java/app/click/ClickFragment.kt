package app.click

import androidx.viewbinding.ViewBinding
import app.ui6.BaseBindingFragment

/**
 * View-binding base of a page hosted inside a dialog or tab: createBinding builds [binding] in
 * onCreateView, and onDestroyBinding runs in onDestroyView, for the page to let go of what it set
 * on the views. Such a page loads in onViewCreated, so there is no lazy load. Used by
 * TabGameServerFragment.
 */
abstract class ClickFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    abstract fun onDestroyBinding()

    override fun onDestroyView() {
        onDestroyBinding()
        super.onDestroyView()
    }

    override fun lazyLoad() = Unit
}
