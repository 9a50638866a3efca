package app.ui6

import android.os.Bundle
import android.view.View
import app.dialog.AskDialog

/**
 * Base of a page that builds its own view: initData runs once the view is created, onEmptyState is
 * the page's hook for an empty result, showDialog asks a titled yes/no question. Used by
 * EditProfileFragment and UsedByFragment.
 */
abstract class PageFragment : BaseFragment() {

    open fun initData() {
    }

    open fun onEmptyState() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun lazyLoad() {
    }

    /** isCanBack: whether Back closes the dialog; onConfirm runs on the confirm button. */
    fun showDialog(
        title: String,
        message: String,
        cancelText: String?,
        confirmText: String?,
        isCanBack: Boolean = true,
        onConfirm: () -> Unit
    ) {
        if (!isAdded) return
        AskDialog.newInstanceWithTitle(title, message, cancelText, confirmText).apply {
            isCancelable = isCanBack
            okListener = View.OnClickListener { onConfirm() }
        }.show(childFragmentManager, "page_dialog")
    }
}
