/*
 * Runs lazyLoad once, on the first resume while the fragment is not hidden, and forwards
 * loading-dialog calls to a BaseActivity host.
 */
package app.ui6

import androidx.fragment.app.Fragment
import com.cyrerio.compat.BaseActivity

abstract class BaseFragment : Fragment() {

    var loaded: Boolean = false

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.ui6.hiltViewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun onResume() {
        super.onResume()
        // If the fragment is hidden on its first resume, loading waits for a later resume, because
        // nothing here reacts to a change in hidden state.
        if (!loaded && !isHidden) {
            lazyLoad()
            loaded = true
        }
    }

    /**
     * 界面首次进入前台且未隐藏时调用一次
     */
    abstract fun lazyLoad()

    fun hideLoading() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).dismissDialog()
        }
    }

    fun showLoading() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLoading(false)
        }
    }

    fun isViewReady(): Boolean {
        return isAdded && !isDetached && view != null
    }
}
