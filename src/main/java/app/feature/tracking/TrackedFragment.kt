package app.feature.tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui6.BaseFragment

/**
 * Base of a list page whose view binding is built by inflateBinding; onBindingReady runs right
 * after it, initData once the view is created. Used by FeatureListFragment2 and
 * ExploreListFragment.
 */
abstract class TrackedFragment<VB : ViewBinding> : BaseFragment() {

    private var viewBinding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = viewBinding as VB

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    open fun onBindingReady() {
    }

    open fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vb = inflateBinding(inflater, container)
        viewBinding = vb
        onBindingReady()
        return vb.root
    }

    override fun lazyLoad() {
    }
}
