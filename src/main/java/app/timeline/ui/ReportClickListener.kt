/*
 * One click handler shared by several screens. The action code passed to the constructor picks how
 * target is cast and what happens. Action 0 uploads the report images in parallel and tracks the
 * click, 2 swaps the manage dialog for the edit dialog, 3 opens the keyboard, 4 routes to a
 * verification fragment, and 1 or any other value dismisses a dialog fragment. Action 0 works with
 * ReportUploadCallback through the activity's uploadMask and uploadedMask fields.
 */
package app.timeline.ui

import analytics.TrackEvent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import apply.ApplySubmitFragment
import apply.CreatorFragment
import apply.TimelineFragment
import apply.VerificationApplyFragment
import bundle.BundleUtils
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.ReportActivity
import com.cyrerio.uni.network.LitNetError
import kotlinx.coroutines.GlobalScope
import app.network.support.toErrorPair
import app.network.support.launchSafe
import app.profile.ManageBudDialog
import app.profile.ModifyBudDialog
import app.ui4.showDialogSafely
import app.image.upload.UploadErrorHandler
import app.image.upload.uploadPicCoroutine
import com.blankj.utilcode.util.KeyboardUtils as KeyboardUtil

/**
 * target must match the type that action expects; a mismatch throws ClassCastException at the
 * cast.
 */
class ReportClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val campaign = "general"
        when (action) {
            0 -> {
                val activity = target as ReportActivity
                var size = activity.adapter.images.size
                // With 3 images where the last has itemType 2, size becomes 2 and uploadMask is
                // 0b11 = 3.
                if (size > 0) {
                    val last = size - 1
                    if (activity.adapter.images[last].itemType == 2) {
                        size = last
                    }
                }

                // one bit per image to upload; a trailing item of type 2 is not counted
                activity.uploadMask = (1 shl size) - 1
                activity.uploadedMask = 0
                // With no images to count the mask is 0, and the report goes out at once with no
                // uploads.
                if (activity.uploadMask == 0) {
                    activity.showLoading(false)
                    activity.submitReport()
                } else {
                    activity.showLoading(false)
                    // Each upload gets its own callback carrying its index, so that callback sets
                    // bit index in uploadedMask; the report is submitted once the two masks match.
                    activity.adapter.images.forEachIndexed { index, item ->
                        val callback = ReportUploadCallback(item, activity, index)
                        // Any exception from the upload coroutine becomes an error pair, is
                        // wrapped in a LitNetError and goes to the same callback's error path.
                        GlobalScope.launchSafe({ uploadPicCoroutine(item.uri!!, callback) }) { e ->
                            UploadErrorHandler(callback)(e.toErrorPair().let { LitNetError(it.first, it.second, e) })
                        }
                    }
                }

                val event = TrackEvent.create(
                    "click",
                    "page_name",
                    "report",
                    "campaign",
                    campaign
                )
                // from_page is the "pageName" extra of the intent that started the report screen;
                // the value may be null.
                event.put("from_page", activity.intent.getStringExtra("pageName"))
                event.track()
            }
            1 -> (target as DialogFragment).dismissAllowingStateLoss()
            2 -> {
                // The current bud is handed to ModifyBudDialog under the "data" argument key, and
                // the manage dialog is closed after the new one is shown.
                val dialog = target as ManageBudDialog
                val modifyDialog = ModifyBudDialog()
                modifyDialog.arguments = BundleUtils.bundleOf(Pair("data", dialog.bud))
                val context = dialog.requireContext()
                showDialogSafely(context, modifyDialog)
                dialog.dismiss()
                val event = TrackEvent("click")
                // page_name is "detail" for every source except "profile".
                event.put("page_name", if (!TextUtils.equals(dialog.source, "profile")) "detail" else "profile")
                // is_feature chooses the labels: feature buds log rename_click, campaign model and
                // model_id, and the others log change_bio_click, campaign world and world_id.
                event.put("page_element", if (dialog.bud.is_feature) "rename_click" else "change_bio_click")
                event.put("campaign", if (!dialog.bud.is_feature) "world" else "model")
                val idKey = if (dialog.bud.is_feature) "model_id" else "world_id"
                event.putString(idKey, dialog.bud?.id).track()
            }
            3 -> {
                val dialog = target as ModifyBudDialog
                KeyboardUtil.showSoftInput(dialog.binding.editDesc)
            }
            4 -> {
                val fragment = target as CreatorFragment
                // The type is selected before the fragment is chosen. An applying status of 2
                // takes priority over a category of 2, and everything else opens the apply form.
                fragment.selectType("model")
                if (LoginModel.userInfo.verif.applying == 2) {
                    (fragment.activity as BaseActivity).addFragment(ApplySubmitFragment(), true)
                } else if (LoginModel.userInfo.verif.category == 2) {
                    (fragment.activity as BaseActivity).addFragment(TimelineFragment(), true)
                } else {
                    val applyFragment = VerificationApplyFragment()
                    // applyType 2 is set before the fragment is shown.
                    applyFragment.applyType = 2
                    (fragment.activity as BaseActivity).addFragment(applyFragment, true)
                }
            }
            else -> (target as DialogFragment).dismissAllowingStateLoss()
        }
    }
}
