/*
 * A base activity for screens. On create it lays the window out under the status bar and applies
 * the dark status bar style. It owns one LoadingDialogFragment that is reused across showLoading
 * calls. dialogFragment and dialogShowing together record whether that dialog is up: showLoading
 * sets them and dismissDialog clears them. onDestroy dismisses the dialog and drops pending
 * mainHandler work before the activity goes. One subclass, matched by class name, is also kept on
 * the default EventBus for its lifetime.
 */
package com.cyrerio.compat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

import com.cyrerio.uni.R

import app.ui.listing.LoadingDialogFragment

import app.ui6.CancelClearListener
import app.ui6.CancelResetListener
import app.ui6.DismissClearListener
import app.ui6.DismissResetListener
import app.ui6.StatusBarHelper

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val INITIAL_VALUE: Int = 0

        // ModifyBudInfoActivity is final and built in another part, so it is matched by name.
        private const val MODIFY_BUD_INFO_ACTIVITY = "com.cyrerio.uni.business.home.ModifyBudInfoActivity"

        @JvmStatic
        fun getDialogFor(activity: BaseActivity): LoadingDialogFragment {
            return activity.showLoading(false)
        }
    }

    @JvmField
    var dialogFragment: LoadingDialogFragment? = null
    @JvmField
    var dialogShowing = false
    /**
     * The Handler is created lazily; onDestroy reads value, which creates it even if nothing was
     * ever posted.
     */
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each window tweak is in its own try so a failure in one does not stop the other or the
        // screen from opening.
        try {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } catch (e: Exception) {
        }

        try {
            StatusBarHelper.darkStatusBarImpl.apply(window)
        } catch (e: Exception) {
        }

        if (javaClass.name == MODIFY_BUD_INFO_ACTIVITY) {
            val bus = EventBus.getDefault()
            // The check avoids registering twice, which EventBus rejects with an exception;
            // onDestroy mirrors it before unregistering.
            val registered = synchronized(bus) { bus.isRegistered(this) }
            if (!registered) {
                EventBus.getDefault().register(this)
            }
        }
    }

    override fun onDestroy() {
        if (javaClass.name == MODIFY_BUD_INFO_ACTIVITY) {
            val bus = EventBus.getDefault()
            val registered = synchronized(bus) { bus.isRegistered(this) }
            if (registered) {
                EventBus.getDefault().unregister(this)
            }
        }

        // A null token removes every pending callback and message, so none runs against a
        // destroyed activity.
        mainHandler.value.removeCallbacksAndMessages(null)
        dismissDialog()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the screen, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Final, so every screen's title also reaches the support action bar.
     */
    final override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        supportActionBar?.setTitle(title)
    }

    fun dismissDialog() {
        // The reference is cleared only if the dismiss call succeeds, but dialogShowing is reset
        // either way, so the next showLoading reuses the kept fragment through its not-added
        // branch.
        if (!dialogShowing) return
        val fragment = dialogFragment ?: return
        try {
            fragment.dismissAllowingStateLoss()
            dialogFragment = null
        } catch (e: Exception) {
        }
        dialogShowing = false
    }

    /** The screens call dismissDialog under these names too. */
    open fun hideLoading() = dismissDialog()

    fun dismissLoading() = dismissDialog()

    /**
     * The layout of the subclass must contain R.id.fragment_root.
     */
    fun addFragment(fragment: Fragment, toBackStack: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_root, fragment)
            if (toBackStack) {
                addToBackStack(null)
            }
            commit()
        }
    }

    fun showLoading(shouldClearDialogFragment: Boolean = false): LoadingDialogFragment {
        // While showing, the same fragment comes back untouched and the argument is ignored.
        if (dialogShowing) {
            return this.dialogFragment!!
        }
        val dialog: LoadingDialogFragment

        // A new dialog gets reset listeners, and a reused one that is no longer added gets clear
        // listeners. If the kept fragment is still added, neither branch runs and it is only
        // marked as showing.
        if (this.dialogFragment == null) {
            dialog = LoadingDialogFragment()
            dialog.cancelListener = null
            dialog.dimBackground = shouldClearDialogFragment
            dialog.showSafely(this as androidx.fragment.app.FragmentActivity)
            this.dialogFragment = dialog
            dialog.cancelListener = CancelResetListener(this)
            // The dismiss listener is attached only if the fragment already holds its Dialog when
            // this line runs.
            dialog.dialog?.setOnDismissListener(DismissResetListener(this))
        } else if (!this.dialogFragment!!.isAdded) {
            val existing = this.dialogFragment!!
            existing.dimBackground = shouldClearDialogFragment
            existing.showSafely(this as androidx.fragment.app.FragmentActivity)
            existing.cancelListener = CancelClearListener(this)
            existing.dialog?.setOnDismissListener(DismissClearListener(this))
        }

        dialogShowing = true
        return this.dialogFragment!!
    }

    /**
     * The loading dialog, closable by back when [cancelable]; a cancel runs [onCancel] after the
     * dialog's own reset.
     */
    fun showDialog(cancelable: Boolean, onCancel: () -> Unit) {
        val dialog = showLoading()
        dialog.isCancelable = cancelable
        // The previous listener is captured before it is replaced, so its reset still runs first.
        // Calling this again while showing wraps the wrapper, so earlier onCancel actions also
        // run.
        val reset = dialog.cancelListener
        dialog.cancelListener = android.content.DialogInterface.OnCancelListener {
            reset?.onCancel(it)
            onCancel()
        }
    }
}
