/*
 * Routes a click to one of several screens by an integer action code. Each branch casts target to
 * the type that its code expects and then runs one step, such as finishing an activity, opening a
 * search or verification screen, navigating by route, clearing search history or dismissing a
 * dialog, often followed by a click analytics event. Target and action are paired at construction,
 * so a target of the wrong type for its code throws ClassCastException only when clicked.
 * Unmatched codes, including 9, fall through to dismissing target as a BaseBottomDialog.
 */
package app.listener

import android.content.Intent
import android.view.View
import app.profile.ManageBudDialog
import app.profile.MineWorkFragment
import app.social.LinkEditDialog
import analytics.TrackEvent
import apply.ApplySubmitFragment
import app.dialog.BaseBottomDialog
import app.search.db.DeleteAllSearchHistoryCoroutine
import app.search.db.LoadHistoryCoroutine
import kotlinx.coroutines.CoroutineScope
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.modify.ContentEditActivity
import com.cyrerio.uni.business.more.RegionActivity
import com.cyrerio.uni.business.reward.RewardAddAccountActivity
import com.cyrerio.uni.business.reward.RewardManageAccountActivity
import com.cyrerio.uni.business.search.SearchActivity
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.verification.VerificationActivity
import kotlinx.coroutines.launch
import router.Router as RouteUri

class DispatchClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as ContentEditActivity).apply {
                    val bioInput = binding.menuView
                    // The click is ignored once the bio has reached maxLength, so with maxLength
                    // 100 and 100 characters this returns before the link dialog opens.
                    if (bioInput.text.length >= maxLength) return

                    LinkEditDialog.show(this, bioInput, null, "")
                }
            }
            1 -> (target as RegionActivity).finish()
            2 -> (target as LinkEditDialog).apply {
                binding.editText.setText("")
            }
            3 -> (target as RewardAddAccountActivity).finish()

            4 -> (target as RewardManageAccountActivity).finish()

            5 -> {
                (target as SearchActivity).apply {
                    // Clear the shown history, delete the stored one, then reload it
                    val repository = searchRepository
                    // Posting the empty list first empties the shown history without waiting for
                    // the delete. The launch runs in the repository's own coroutine scope, not the
                    // activity's.
                    repository.searchHistory.postValue(emptyList())
                    val reloadRepository = searchRepository
                    (repository as CoroutineScope).launch {
                        DeleteAllSearchHistoryCoroutine().execute()
                        // The reload runs in the same launch, after the delete has returned.
                        LoadHistoryCoroutine(reloadRepository).load(this)
                    }
                }
            }
            6 -> {
                (target as FriendListActivity).apply {
                    // Opens search on top of the friend list and passes 2 as the "type" extra.
                    val intent = Intent(this, SearchActivity::class.java).apply {
                        putExtra("type", 2)
                    }
                    startActivity(intent)
                }
            }
            7 -> {
                (target as MeTimelineFragment).apply {
                    RouteUri.build("/creator/academy").navigate(null, null)
                    TrackEvent("click").apply {
                        putString("page_name", "me")
                        putString("campaign", "general")
                        putString("page_element", "creator_academy")
                    }.track()
                }
            }
            8 -> {
                (target as UserTimelineActivity).apply {
                    // Opens verification with type 2 and this profile's userInfo, and then logs
                    // the click for the profile page.
                    startActivity(Intent(this, VerificationActivity::class.java).apply {
                        putExtra("type", 2)
                        putExtra("userInfo", userInfo)
                    })
                    TrackEvent("click").apply {
                        putString("page_name", "profile")
                        putString("page_element", "creator_verification")
                    }.track()
                }
            }
            10 -> {
                (target as ManageBudDialog).apply {
                    UnityLauncher.enterBudScene(
                        requireContext(), bud.id, bud.profile?.uid, 0, 1,
                        ver = bud.ver, entity = bud
                    )
                    // The dialog is dismissed only after enterBudScene returns, and the tracking
                    // event after it still reads bud.id.
                    dismiss()
                    TrackEvent("click").apply {
                        putString("page_name", "profile")
                        putString("campaign", "world")
                        putString("world_id", bud.id)
                        putString("page_element", "edit_world")
                    }.track()
                }
            }
            11 -> {
                (target as MineWorkFragment).apply {
                    // When context is null, navigation is skipped, but the tracking check below
                    // runs regardless. The event is logged only when fromPage is "me".
                    if (context != null) {
                        RouteUri.build("/create/new").navigate(null, null)
                    }
                    if (fromPage == "me") {
                        TrackEvent("click").apply {
                            pageName("me")
                            putString("campaign", "model")
                            pageElement("work_tab_empty")
                        }.track()
                    }
                }
            }
            12 -> {
                (target as ApplySubmitFragment).apply {
                    // Acts like pressing back on the host activity, and does nothing when activity
                    // is null.
                    activity?.onBackPressed()
                }
            }
            else -> {
                (target as BaseBottomDialog<*>).apply {
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
