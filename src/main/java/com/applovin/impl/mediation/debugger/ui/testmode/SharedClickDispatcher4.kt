/*
 * Routes clicks from many screens through one View.OnClickListener: each instance is built with a
 * target object and an integer kind, and onClick switches on kind, casts target to the type that
 * branch expects and acts on it. Branches open another screen by Intent or route URI, dismiss or
 * finish their host, toggle selection and visibility on a binding, or send a login request, and
 * several also send a TrackEvent click with page_name, campaign and page_element fields. The
 * listener keeps no state besides its two constructor fields, so the same instance can handle any
 * number of clicks. The two locals declared at the top of onClick are used only by the time picker
 * branch.
 */
package com.applovin.impl.mediation.debugger.ui.testmode

import analytics.TrackEvent
import android.content.Intent
import android.view.View
import utils.TimePickerUtils
import app.click.BudEditDialog
import app.click.SetLabelDialog
import app.dialog.AskDialog
import app.dialog.MessageDialog
import app.dialogs.RecreateTipsDialog
import app.explore.HomeTimeSelectCallback
import app.im.chat.ChatOptionsDialog
import app.im.chat.ConversationListFragment
import app.login.LoginCallback
import app.login.LoginFragment
import app.network.support.ApiClient
import app.profile.GetNewVerificationDialog
import app.ui.binding.GameListBinding
import app.ui.binding.HomeTabsBinding
import app.ui.binding.SearchInputBinding
import app.ui.listing.ConfirmDialog
import app.ui4.showToast
import com.facebook.login.i_2
import com.cyrerio.uni.R
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.chat.PlayingFriendListActivity
import com.cyrerio.uni.business.creator.academy.CreatorAcademyActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.FeatureListFragment
import com.cyrerio.uni.business.home.HomeFragment2
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.ProfileActivity
import com.cyrerio.uni.business.login.country.CountrySelectActivity
import com.cyrerio.uni.business.more.SettingActivity
import com.cyrerio.uni.business.reward.RewardCenterActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.ReportActivity
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.verification.VerificationActivity
import reward.ui.YesterdayRewardDialog
import router.buildUri
import settings.AccountFragment
import settings.SettingsFragment

/**
 * Shared click listener: kind picks which branch runs and target is the object that branch works
 * on. Each branch casts target to one fixed type, so a mismatched pair of target and kind throws
 * ClassCastException on click.
 */
class SharedClickDispatcher4(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * The view parameter may be null, as the listener signature allows; kind 15 dereferences it
     * with !!, while kinds 0 and 3 pass it on as received.
     */
    override fun onClick(view: View?) {
        val actionId = kind
        // Starts empty, so the picker in kind 10 gets an empty preset whenever the fragment has no
        // begin time.
        var selectedTime = ""
        var hoursView: View? = null
        when (actionId) {
            0 -> {
                a_2.d(target as a_2, view)
            }

            1 -> {
                val host = target as i_2
                val hostFlag = i_2.o
                host.u()
            }

            3 -> { // LoginCancelCheckActivity
                val activity = target as LoginCancelCheckActivity
                val flag = LoginCancelCheckActivity.DEFAULT_FLAG
                activity.handleClick(view)
            }

            4 -> { // ChatOptionsDialog
                val dialog = target as ChatOptionsDialog
                val flag = ChatOptionsDialog.STYLE_NORMAL
                val context = dialog.getContext()
                // The report screen opens only while the dialog still has a context, but the
                // dismissal and the click event below run either way.
                if (context != null) {
                    val intent = Intent(dialog.getContext(), ReportActivity::class.java)
                    val userId = dialog.targetUserId
                    val entityId = dialog.budEntityId
                    // A non-empty budEntityId takes priority over targetUserId; when budEntityId
                    // is null or "", targetUserId is sent as the id extra instead.
                    intent.putExtra("id", if (entityId != null && entityId.length > 0) dialog.budEntityId else userId)
                    intent.putExtra("pageName", dialog.pageName)
                    context.startActivity(intent)
                }
                dialog.dismissAllowingStateLoss()
                val event = TrackEvent("click")
                val bud = dialog.budEntity
                // page_name is "world" when the bud entity has type 0 or type 1, and "model" for
                // any other type or when there is no entity.
                val worldFlag = if (bud != null && bud.type == 0) 1 else 0
                var campaign = "model"
                val pageName = if (worldFlag == 0) {
                    val current = dialog.budEntity
                    if (current != null && current.type == 1) "world" else "model"
                } else {
                    "world"
                }
                event.putString("page_name", pageName)
                val current = dialog.budEntity
                // campaign follows the same type test as page_name (type 0 or 1 gives "world",
                // anything else "model"), so the two fields always carry the same value.
                if (!(current != null && current.type == 0)) {
                    val latest = dialog.budEntity
                    if (latest != null && latest.type == 1) {
                        campaign = "world"
                    }
                } else {
                    campaign = "world"
                }
                event.putString("campaign", campaign)
                    .putString("page_element", "report_click")
                    .track()
            }

            5 -> { // ConversationListFragment
                val fragment = target as ConversationListFragment
                val playingFriends = ConversationListFragment.playingFriends
                // The click is tracked before the friend list opens.
                val event = TrackEvent("click")
                event.putString(
                    "page_name",
                    "chat_list"
                )
                event.putString(
                    "campaign",
                    "relationship"
                )
                event.putString(
                    "page_element",
                    "friends_playing"
                )
                event.track()
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        PlayingFriendListActivity::class.java
                    )
                )
            }

            6 -> { // CreatorAcademyActivity
                val activity = target as CreatorAcademyActivity
                val flag = CreatorAcademyActivity.DEFAULT_FLAG
                activity.binding.title.setText("")
            }

            7 -> { // FeatureDetailActivity
                val activity = target as FeatureDetailActivity
                val flag = FeatureDetailActivity.DEFAULT_FLAG
                activity.handleClick()
            }

            8 -> { // FeatureListFragment
                val fragment = target as FeatureListFragment
                val index = FeatureListFragment.DEFAULT_INDEX
                // The subtitle view works as a toggle: each click flips its selected state, and
                // the grade list is visible only while it is selected.
                val selected = !(fragment.getViewBinding() as HomeTabsBinding).subtitleView.isSelected()
                (fragment.getViewBinding() as HomeTabsBinding).subtitleView.setSelected(selected)
                val gradeList = (fragment.getViewBinding() as HomeTabsBinding).gradeRecyclerView
                gradeList.setVisibility(if (!(fragment.getViewBinding() as HomeTabsBinding).subtitleView.isSelected()) View.GONE else View.VISIBLE)
                // Opening the grade panel deselects the four other tab views and hides the state,
                // scripts and publish lists and the time row, so only one panel shows at a time;
                // closing it only hides the grade list and leaves the rest unchanged.
                if ((fragment.getViewBinding() as HomeTabsBinding).subtitleView.isSelected()) {
                    (fragment.getViewBinding() as HomeTabsBinding).actionView.setSelected(false)
                    (fragment.getViewBinding() as HomeTabsBinding).footerView.setSelected(false)
                    (fragment.getViewBinding() as HomeTabsBinding).sectionTitleView.setSelected(false)
                    (fragment.getViewBinding() as HomeTabsBinding).headerView.setSelected(false)
                    val stateList = (fragment.getViewBinding() as HomeTabsBinding).stateRecyclerView
                    stateList.setVisibility(View.GONE)
                    val scriptsList = (fragment.getViewBinding() as HomeTabsBinding).scriptsRecyclerView
                    scriptsList.setVisibility(View.GONE)
                    val publishList = (fragment.getViewBinding() as HomeTabsBinding).publishRecyclerView
                    publishList.setVisibility(View.GONE)
                    val timeItem = (fragment.getViewBinding() as HomeTabsBinding).timeItemLl
                    timeItem.setVisibility(View.GONE)
                }
            }

            10 -> { // HomeFragment2
                val fragment = target as HomeFragment2
                // A non-zero beginTime makes the end-date text the picker's preset, with the text
                // read as an hour, so "18" becomes "18:00:00".
                if (fragment.beginTime != 0) {
                    val text = (fragment.binding as GameListBinding).setEndDateText.getText()
                    selectedTime = (text as String) + ":00:00"
                }
                val picker = TimePickerUtils.create(
                    fragment.getActivity(),
                    selectedTime,
                    HomeTimeSelectCallback(
                        fragment
                    )
                )
                // The picker is stored on the fragment, so the callback and the lookups below work
                // with the same instance.
                fragment.pendingRequest = picker
                val topBar = picker.findViewById<View>(R.id.rv_topbar)
                if (topBar != null) {
                    // The top bar and hours column are forced visible after the picker is built.
                    topBar.setVisibility(View.VISIBLE)
                }
                // hoursView stays null when no request is stored or the picker has no view with
                // that id, and then the hours column is left as built.
                val request = fragment.pendingRequest
                if (request != null) {
                    hoursView = request.findViewById(R.id.hours)
                }
                if (hoursView != null) {
                    hoursView.setVisibility(View.VISIBLE)
                }
            }

            11 -> { // RecreateTipsDialog
                val dialog = target as RecreateTipsDialog
                dialog.dismiss()
            }

            12 -> { // InputPhoneActivity
                val activity = target as InputPhoneActivity
                val flag = InputPhoneActivity.RESULT_NONE
                // The chosen country comes back through the activity's onActivityResult with
                // request code 100.
                activity.startActivityForResult(
                    Intent(
                        activity,
                        CountrySelectActivity::class.java
                    ), 100
                )
            }

            13 -> { // LoginFragment
                val fragment = target as LoginFragment
                // The guest click is tracked before the agreement check, so it is recorded even
                // when login is refused.
                fragment.trackLoginClick("guest")
                // Guest login proceeds only when the agreement checkbox is selected; otherwise the
                // protocol toast is shown and no request is sent.
                if (!fragment.binding.agreeSelectIv.isSelected()) {
                    val string = fragment.getString(R.string.login_protocol_check_toast)
                    showToast(string)
                } else {
                    // The guest button is disabled before the request, so further taps on it
                    // cannot start a second request from this branch.
                    fragment.binding.guestModeLogin.setEnabled(false)
                    // The request body carries type 4 and an empty app_list.
                    val map = HashMap<String, Any>()
                    map.put("type", 4)
                    map.put("app_list", ArrayList<Any>())
                    fragment.showLoading()
                    val api = ApiClient.api
                    // The call is enqueued rather than run inline, so onClick returns at once and
                    // the response is handled by LoginCallback, which holds the fragment.
                    api.create(LoginApi::class.java).loginCall(map).enqueue(LoginCallback(fragment))
                }
            }

            14 -> { // SearchInputBinding -- 清空文本
                val binding = target as SearchInputBinding
                binding.contentInput.setText("") // 清空文本
            }

            15 -> { // ProfileActivity
                val activity = target as ProfileActivity
                // view!! throws NullPointerException if the listener is ever invoked with a null
                // view.
                activity.onSelect(view!!)
            }

            17 -> { // BudEditDialog
                val dialog = target as BudEditDialog
                val initialLevel = BudEditDialog.INITIAL_LEVEL
                // Choosing this level sets level to 40 and selects only the C view while clearing
                // S, A, B and D, so exactly one level shows as chosen.
                dialog.level = 40
                dialog.binding.levelS.setSelected(false)
                dialog.binding.levelA.setSelected(false)
                dialog.binding.levelB.setSelected(false)
                dialog.binding.levelC.setSelected(true)
                dialog.binding.levelD.setSelected(false)
            }

            18 -> { // SetLabelDialog -- 关闭弹窗
                val dialog = target as SetLabelDialog
                val defaultValue = SetLabelDialog.DEFAULT_VALUE
                dialog.dismissAllowingStateLoss() // 关闭弹窗
            }

            19 -> { // AccountFragment
                val fragment = target as AccountFragment
                fragment.trackClick("log_out")
                // A non-empty guestid marks a guest; a guest whose is_uni_account is 0 gets the
                // notice dialog with log_out and set_now buttons and PasswordCreateCallback, while
                // everyone else gets the plain confirm dialog with LogoutCallback.
                val isGuest = LoginModel.userInfo.guestid.length > 0
                if (isGuest && LoginModel.userInfo.is_uni_account == 0) {
                    // In the guest case the log_out click is tracked a second time, after the
                    // track call above.
                    fragment.trackClick("log_out")
                    val context = fragment.requireContext()
                    ConfirmDialog.show(
                        context, fragment.getString(R.string.notice),
                        fragment.getString(R.string.logout_bind_uni_tips),
                        fragment.getString(R.string.log_out), fragment.getString(R.string.set_now), true,
                        AccountFragment.PasswordCreateCallback(fragment)
                    )
                } else {
                    val context = fragment.requireContext()
                    ConfirmDialog.show(
                        context,
                        fragment.getString(R.string.are_you_sure_to_logout), "",
                        fragment.getString(R.string.cancel), fragment.getString(R.string.confirm), true,
                        AccountFragment.LogoutCallback()
                    )
                }
            }

            20 -> { // MessageDialog -- 关闭弹窗
                val dialog = target as MessageDialog
                val flag = SettingsFragment.DEFAULT_FLAG
                dialog.dismiss() // 关闭弹窗
            }

            21 -> { // AskDialog
                val fragment = target as AskDialog
                // getActivity returns null once the dialog is detached, so the host activity is
                // finished only while one is present.
                val activity = fragment.getActivity()
                if (activity != null) {
                    activity.finish()
                }
            }

            22 -> { // RewardCenterActivity
                val activity = target as RewardCenterActivity
                // 进入收入明细界面
                buildUri("/reward/history").b("type", "income").d(activity, null)
            }

            23 -> { // RewardWithdrawActivity
                val activity = target as RewardWithdrawActivity
                // Uses the same history route as kind 22, but with type set to withdraw instead of
                // income.
                buildUri("/reward/history").b("type", "withdraw").d(
                    activity,
                    null
                )
            }

            24 -> { // YesterdayRewardDialog
                val dialog = target as YesterdayRewardDialog
                val flag = YesterdayRewardDialog.DEFAULT_FLAG
                // The route is opened with null arguments, and this happens before the click is
                // tracked and the dialog is dismissed.
                buildUri("/reward/center").d(null, null)
                val event = TrackEvent("click")
                event.setPageName("reward_yesterday")
                event.setPageElement("income_center_click")
                event.putString(
                    "campaign",
                    "cash_withdrawal"
                )
                event.track()
                // The dialog is dismissed last, after both navigation and tracking have run.
                dialog.dismiss()
            }

            25 -> { // MeTimelineFragment
                val fragment = target as MeTimelineFragment
                // Settings opens first, and the click is tracked afterwards.
                fragment.startActivity(Intent(fragment.getContext(), SettingActivity::class.java))
                val event = TrackEvent("click")
                event.putString(
                    "page_name",
                    "me"
                )
                event.putString("campaign", "campaign")
                    .putString("page_element", "setting")
                    .track()
            }

            27 -> { // UserTimelineActivity
                val activity = target as UserTimelineActivity
                // Finishing the activity returns to whatever screen is below it on the back stack.
                activity.finish()
            }

            else -> { // GetNewVerificationDialog
                // This is the fallback branch: kinds 2, 9, 16 and 26 and any value outside 0 to 27
                // land here, so those kinds must be paired with a GetNewVerificationDialog target
                // or the cast throws.
                val dialog = target as GetNewVerificationDialog
                val intent = Intent(dialog.getActivity(), VerificationActivity::class.java)
                // The verification screen receives type 2 as an extra.
                intent.putExtra("type", 2)
                dialog.startActivity(intent)
                // The dialog is dismissed only after the verification activity has been started
                // from it.
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
