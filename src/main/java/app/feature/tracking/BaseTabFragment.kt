package app.feature.tracking

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui6.BaseBindingFragment

/**
 * Base of a page shown in a tab: onLazyLoad runs the first time the page comes to the front,
 * initData once its view is created. Used by StoreFeatureParentFragment and
 * CreatorAcademyFragment.
 */
abstract class BaseTabFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun lazyLoad() {
        onLazyLoad()
    }

    open fun onLazyLoad() {
    }

    open fun initData() {
    }
}
