/*
 * Dispatches a click by the integer kind given at construction, casting host and arg back to the
 * objects that kind's branch needs. Kinds 2 to 8 cover editing a chat label, opening a profile
 * from a comment or a search result, deleting or selecting a withdraw account, rerunning a search
 * from a suggestion, and opening a follower list. Any other kind treats host as a callback that
 * takes a UserInfo and arg as a LinkTag. A mismatched host or arg surfaces as ClassCastException
 * on click, not at construction.
 */
package adapter.multiitem

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.event.SelectUserInfoEvent
import app.ui.binding.ActivitySearchBinding
import com.cyrerio.compat.BaseActivity
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.ManagerLabelActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.reward.RewardManageAccountActivity
import com.cyrerio.uni.business.reward.bean.AccountBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.business.search.SearchActivity
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import androidx.core.os.bundleOf
import kotlin.Pair
import org.greenrobot.eventbus.EventBus
import app.ui4.showDialogIn
import app.ui4.showToast

class ClickDispatcher(val kind: Int, val host: Any?, val arg: Any?) : View.OnClickListener {


    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                val activity = host as ManagerLabelActivity
                val label = arg as WorkTag
                app.im.chat.LabelEditFragment().apply {
                    // The edit dialog gets both the label and the activity's labelType as it
                    // stands at click time.
                    arguments = bundleOf(Pair("label", label), Pair("type", activity.labelType))
                }.showDialogIn(activity)
            }
            3 -> {
                val commentBean = host as CommentBean
                val context = arg as Context
                val intent = Intent(context, UserTimelineActivity::class.java)
                intent.putExtra("data", commentBean.profile)
                // The profile extra comes from the comment itself, and the source string tells the
                // timeline screen where it was opened from.
                intent.putExtra("source", "academy_comment")
                context.startActivity(intent)
            }
            4 -> {
                val activity = host as RewardManageAccountActivity
                val account = arg as AccountBean
                // Loading is shown before the delete request; the result is observed against the
                // activity's lifecycle and handled by an observer that wraps both the activity and
                // the deleted account.
                activity.showLoading()
                (activity.viewModel as RewardViewModel).deleteWithdrawAccount(account.account_id)
                    .observe(
                        activity,
                        RewardManageAccountActivity.ResultObserver(reward.withdraw.DeleteResultLambda(activity, account))
                    )
            }
            5 -> {
                val adapter = host as reward.account.AccountAdapter
                val account = arg as AccountBean
                // There is no check for an unchanged selection, so clicking the already selected
                // account again still fires the callback and redraws every row.
                adapter.selectedAccount = account
                adapter.onAccountSelected.invoke(account)
                adapter.notifyDataSetChanged()
            }
            6 -> {
                val activity = host as SearchActivity
                val txt = arg as String
                (activity.binding as ActivitySearchBinding).etSearch.setText(txt)
                (activity.binding as ActivitySearchBinding).etSearch.setSelection(txt.length)
                activity.performSearch()
            }
            7 -> {
                val adapter = host as search.ui.UserSearchAdapter
                val item = arg as UserInfo
                // When the adapter's keyword is exactly editBio, the chosen user is posted on the
                // default EventBus and the hosting activity finishes instead of opening a profile;
                // if activity is null, only the post happens.
                if ("editBio" == adapter.keyword) {
                    EventBus.getDefault().post(SelectUserInfoEvent(item))
                    adapter.activity?.finish()
                    return
                }

                adapter.context.run {
                    this.startActivity(Intent(adapter.context, UserTimelineActivity::class.java).apply {
                        putExtra("data", item)
                    })
                }
            }
            8 -> {
                val info = host as UserInfo
                val activity = arg as UserTimelineActivity
                // The click is tracked before the visibility check, so it is logged whether the
                // list opens or the toast appears.
                val event = analytics.TrackEvent("click")
                event.putString("page_name", "profile")
                event.putString("campaign", "relationship")
                event.putString("other_user_id", info.uid!!)
                event.putString("page_element", "followers")
                event.track()
                // The list is refused only when fans_invisible is 1 and the profile's uid differs
                // from the logged-in user's uid. For example, with fans_invisible 1 and profile
                // uid A, viewer A opens the list while viewer B gets the toast.
                if (info.fans_invisible == 1 && !TextUtils.equals(info.uid, LoginModel.userInfo.uid)) {
                    showToast(activity.getString(R.string.the_user_s_follow_lists_are_only_visible_to_this_user))
                } else {
                    activity.startActivity(Intent(activity, FriendListActivity::class.java).apply {
                        putExtra("type", "follower")
                        // The extra is the activity's own userInfo, not the clicked info.
                        putExtra("userInfo", activity.userInfo)
                    })
                }
            }
            else -> {
                val callback = host as (UserInfo) -> Unit
                val tag = arg as LinkTag
                // Only uid and nickname are copied from the tag; every other UserInfo field is
                // left to the constructor's defaults.
                callback.invoke(UserInfo(uid = tag.uid, nickname = tag.nickname))
            }
        }
    }
}
