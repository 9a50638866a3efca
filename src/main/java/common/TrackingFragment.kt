package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui6.BaseFragment

/**
 * Base of a tab page whose view binding is built by the page itself (createViewBinding); the page
 * casts [binding] to its own binding class. Used by FeatureFragment.
 */
abstract class TrackingFragment : BaseFragment() {

    lateinit var binding: ViewBinding

    abstract fun createViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding

    /** Called when the action button of the page's blank (empty) state is clicked. */
    abstract fun onBlankActionClick()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createViewBinding(inflater, container)
        return binding.root
    }

    override fun lazyLoad() {
    }
}
