/*
 * Shows the batch-follow list in a dialog. It reads a serialized user list from the arguments,
 * reports a status to FollowNotifier, and renders BatchFollowSection in a ComposeView whose
 * callback dismisses the dialog.
 */
package app.follow2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.core.NtpClock
import app.follow.FollowExtra
import app.follow.FollowNotifier
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui6.BaseDialogFragment

class FollowListFragment : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Because of type erasure, the cast only checks that the argument is a List. A missing or
        // non-list argument gives an empty list.
        val data = arguments?.getSerializable("data") as? List<UserInfo> ?: emptyList()
        val countSet = FollowNotifier.followTypesCounted
        FollowNotifier.updateStatus(FollowExtra(UserInfo(), NtpClock.currentSeconds, 7), 0)

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the hosting view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Dismissal happens either through the not-now link or wherever
                // BatchFollowCoroutine calls onDone.
                BatchFollowSection(data) { dismiss() }

            }
        }
    }

    override fun shouldDim() = false
}
