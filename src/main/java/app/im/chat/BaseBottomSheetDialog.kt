package app.im.chat

import com.cyrerio.compat.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets (chat options, work management, badge details): a material
 * bottom sheet; each sheet sets its own style in onCreate and inflates its own view. Its loading
 * indicator is the host activity's loading dialog (only a BaseActivity host has one; elsewhere the
 * calls do nothing).
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.ui6.hiltViewModelFactory(this, super.defaultViewModelProviderFactory)

    fun showLoading() {
        (activity as? BaseActivity)?.showLoading(false)
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.dismissDialog()
    }
}
