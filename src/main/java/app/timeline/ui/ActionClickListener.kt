/*
 * Runs one click action chosen by kind, treating target as the screen type that belongs to that
 * kind. Some branches open a screen, dialog or scene and then record a TrackEvent click with page,
 * campaign and element fields. Other branches only reload a list, go back or close. Nothing checks
 * that kind and target match; the pair is fixed at construction.
 */
package app.timeline.ui

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import analytics.TrackEvent
import app.click.CommentActionDialog
import app.profile.DismissCallback
import app.profile.FriendListFragment
import app.profile.ManageBudDialog
import app.profile.ModifyBudDialog
import app.ui.listing.ConfirmDialog
import app.ui4.showDialogSafely
import apply.ApplyStepTwoFragment
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.unity.update.UpdateActivity

/**
 * target is cast to the class for kind inside onClick, so a mismatched pair throws
 * ClassCastException on the first click rather than at construction.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kinds 0, 1 and 3 to 6 are explicit; any other value, including negatives, falls through to the
        // UpdateActivity branch.
        when(kind){
            // MeTimelineFragment
            0 -> (target as MeTimelineFragment).apply {
                // Opens the follower list for the logged-in user: type is fixed to follower and
                // the user comes from LoginModel.userInfo, not from a viewed profile. The click is
                // tracked after startActivity returns.
                val intent = Intent(requireContext(), FriendListActivity::class.java)
                intent.putExtra("type", "follower")
                intent.putExtra("userInfo", LoginModel.userInfo)
                startActivity(intent)
                TrackEvent("click").apply {
                    putString("page_name", "me")
                    putString("campaign", "relationship")
                    putString("other_user_id", LoginModel.userInfo.uid)
                    putString("page_element", "followers")
                    track()
                }
            }
            // UserTimelineActivity
            1 -> (target as UserTimelineActivity).apply {
                showDialogSafely(CommentActionDialog().apply {
                    // Report stays hidden when the viewed uid equals the logged-in uid, as when
                    // viewing your own profile. Remove-follower is shown only if that user follows
                    // the logged-in one. Block is always shown.
                    arguments = bundleOf(
                        "targetUserId" to userInfo.uid,
                        "reportVisible" to !TextUtils.equals(userInfo.uid, LoginModel.userInfo.uid),
                        "pageName" to "profile",
                        "blockVisible" to true,
                        "removeFollowerVisible" to userInfo.following_me
                    )
                })
            }
            // FriendListFragment
            3 -> (target as FriendListFragment).apply { loadList(false) }
            // ManageBudDialog
            4 -> (target as ManageBudDialog).apply {
                // Opens the scene in edit mode 1 for this dialog's bud and passes the bud itself
                // as entity. The profile uid is passed as given and may be null.
                UnityLauncher.enterBudScene(
                    requireContext(),
                    bud.id,
                    bud.profile?.uid,
                    bud.category,
                    editMode = 1,
                    ver =  bud.ver,
                    entity = bud
                )
                // The dialog is dismissed only after the scene launch call, which reads
                // requireContext() first.
                dismiss()
                TrackEvent("click").apply {
                    putString("page_name", "profile")
                    putString("campaign", "model")
                    putString("model_id", bud.id)
                    // Maps category to a tracking label; for example, 3 gives prop. Any other
                    // category, including 0, is sent as an empty string.
                    putString("model_type", when(bud.category) {
                        1 -> "model"
                        2 -> "accessory"
                        3 -> "prop"
                        4 -> "avatar"
                        else -> ""
                    })
                    putString("page_element", "edit_model")
                    track()
                }
            }
            // ModifyBudDialog
            5 -> (target as ModifyBudDialog).apply {
                // The confirmation uses the clicked view's context and start gravity, and receives
                // a DismissCallback built around this dialog.
                ConfirmDialog.show(v.context, null, getString(R.string.recreate_question_content), null, getString(R.string.ok), true, DismissCallback(this@apply), gravity = Gravity.START)
            }
            // ApplyStepTwoFragment
            6 -> (target as ApplyStepTwoFragment).apply { activity?.onBackPressed() }
            // UpdateActivity
            else -> (target as UpdateActivity).apply { finish() }
        }
    }
}
