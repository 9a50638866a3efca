/*
 * Routes clicks from many screens through one listener: the constructor's id picks a branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException
 * on click. Each branch works on its target's own state, such as navigating, posting a label
 * filter, copying a uid, selecting a level or publishing a bud, and most also send a click
 * analytics event. Any id outside 0 to 6 falls to the creator branch.
 */
package search

import android.content.Intent
import android.text.TextUtils
import android.view.View
import analytics.TrackEvent
import app.bud.util.KvUtil
import app.bud.util.isStandardType
import app.bud.util.JsonUtil
import app.profile.GetNewVerificationDialog
import app.profile.ManageBudDialog
import app.ui.binding.ProfileBinding2
import toast.ToastUtils as ToastUtil
import apply.ApplySubmitFragment
import apply.CreatorFragment
import apply.TimelineFragment
import apply.VerificationApplyFragment
import collection.CollectDialogFragment
import com.cyrerio.UnityLauncher
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudLabelFilter
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.profile.EditProfileActivity
import com.cyrerio.uni.business.timeline.LabelListActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import clipboard.ClipboardUtil
import org.greenrobot.eventbus.EventBus as EventHub

// Shared click listener: [id] selects which screen's action runs on [target].
class OnClickDispatcher(
    val target: Any,
    val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                (target as SearchFragment2).apply {
                    // A null context, as when the fragment is detached, skips the launch silently.
                    context?.let {
                        UnityLauncher.enterBudScene(it, "", sceneType = 1, editMode = 1)
                    }
                }
            }
            1 -> {
                (target as LabelListActivity).apply {
                    val ids = ArrayList<String>()
                    val names = mutableListOf<String?>()
                    // This loop variable shadows the constructor's id, so labels are matched by
                    // their own id here.
                    for (id in selectedLabels) {
                        // labelList must be loaded before this click; if it is null the !! throws.
                        val tag = labelList!!.find { TextUtils.equals(id, it.id) }
                        // Selected labels absent from labelList are dropped, so ids and names stay
                        // the same length and order; for example, three selected labels with one
                        // missing give two of each.
                        if (tag != null) {
                            ids.add(id)
                            names.add(tag.name)
                        }
                    }
                    EventHub.getDefault().post(BudLabelFilter(
                        bud.id,
                        ids,0
                    ))
                    // finish only schedules the activity to close, so the tracking below still
                    // runs in this same call.
                    finish()
                    TrackEvent(
                        "click").apply {
                        putString("page_name", "select_label")
                        putString("page_element", "ok")
                        putString("campaign", "search")
                        putString("label_list_id", JsonUtil.toJson(ids) )
                        putString("label_list", JsonUtil.toJson(names) )
                        // A bud with type 1 is reported under world_id, and any other type under
                        // model_id.
                        putString(if (bud.type==1) "world_id" else "model_id",
                            bud.id)
                    }.track()
                }
            }

            2 -> {
                (target as MeTimelineFragment).apply {
                    val head = binding.headerView
                    // The badge is hidden now and the stored flag is cleared, so it stays hidden
                    // on later visits.
                    head.editProfileNotify.visibility = View.GONE
                    KvUtil.putBoolean2("me_edit_profile_notify", false)
                    startActivity(Intent(requireContext(), EditProfileActivity::class.java))
                    TrackEvent("click").apply {
                        putString("page_name", "me")
                        putString("campaign", "general")
                        putString("page_element", "profile_edit")
                    }.track()
                }
            }

            3 -> {
                (target as UserTimelineActivity).apply {
                    // A uid is copied only when deleted is not 2; otherwise the click does nothing
                    // and shows no toast.
                    if (userInfo.deleted != 2) {
                        ClipboardUtil.copy(userInfo.uid)
                        ToastUtil.show("${getString(R.string.copied)}!")
                    }
                }
            }

            4 -> {
                (target as CollectDialogFragment).apply {
                    // Sets selectedIndex to 50 and leaves level D as the only selected level.
                    selectedIndex = 50
                    binding.levelS.isSelected = false
                    binding.levelA.isSelected = false
                    binding.levelB.isSelected = false
                    binding.levelC.isSelected = false
                    binding.levelD.isSelected = true
                }
            }

            5 -> {
                (target as GetNewVerificationDialog).apply {
                    dismissAllowingStateLoss()
                }
            }
            6 -> {
                (target as ManageBudDialog).apply {
                    // Checks run in order, and only the last path publishes: a non-standard bud
                    // out of range is stopped first, then one with no cover. A standard bud
                    // without a pic therefore gets the cover message.
                    if (bud.isStandardType.not() && bud.in_range.not()) {
                        ToastUtil.show(getString(R.string.the_model_is_out_of_range))
                        dismissAllowingStateLoss()
                    }
                    else if (bud.pic.isNullOrEmpty()) {
                        ToastUtil.show(getString(R.string.set_cover_before_publishing))
                        dismissAllowingStateLoss()
                    }
                    else {
                        // The loading shows before publishWork is requested; its observers hide it.
                        showLoading()

                        viewModel.publishWork(bud)


                        TrackEvent("click").apply {
                            putString("page_name", "profile")
                            // Category 0 is reported as a world, both in campaign and in the id
                            // key, and any other category as a model.
                            putString("campaign", if (bud.category == 0) "world" else "model")
                            if (bud.category == 0) {
                                putString("world_id", bud.id)
                            } else {
                                putString("model_id", bud.id)
                            }

                            putString("page_element", "publish")
                        }.track()
                    }
                }
            }

            else -> {
                (target as CreatorFragment).apply {
                    // showApply runs before any branch, whatever the verification state.
                    showApply("all-round")
                    // An applying value of 3 goes to the submit screen. Otherwise, any category
                    // but 3 opens the apply form with applyType 3, and category 3 opens the
                    // timeline.
                    if (LoginModel.userInfo.verif.applying == 3) {
                        (activity as BaseActivity).addFragment(ApplySubmitFragment(), true)
                    } else if (LoginModel.userInfo.verif.category != 3) {
                        (activity as BaseActivity)
                            .addFragment(
                                VerificationApplyFragment().apply { applyType = 3 },
                                true
                            )
                    } else {
                        (activity as BaseActivity).addFragment(TimelineFragment(), true)
                    }
                }
            }
        }
    }
}
