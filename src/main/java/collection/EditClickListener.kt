/*
 * Handles clicks for four screens from one listener, with `what` choosing the branch and `host`
 * cast to the type that branch expects. Case 0 sends a collect board's new rating, and case 1
 * opens the delete dialog for a bud and tracks a click event. Case 2 checks a bud's name and
 * description, turns the description's colored spans into "text" and "at" tags serialized to JSON,
 * and starts ModifyBudInfoCoroutine with the new name, intro, open flag and labels. Case 3 sends a
 * back press to the TimelineFragment's activity. Requests only start here; results come back
 * through the dialogs' view-model LiveData.
 */
package collection

import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import analytics.TrackEvent
import app.bud.util.JsonUtil
import app.collection.MarkUpdatedAction
import app.collection.updateRatingCoroutine
import app.dialogs.DeleteWorkDialog
import app.profile.ManageBudDialog
import app.profile.ModifyBudDialog
import app.timeline.coroutines.ModifyBudInfoCoroutine
import com.cyrerio.uni.network.IResult
import app.ui4.copyToClipboard
import app.ui4.showDialogSafely
import apply.TimelineFragment
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.LinkTag
import java.util.Arrays

/** Shared click handler; [what] selects which screen's action runs on [host]. */
class EditClickListener(val host: Any, val what: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (what) {
            0 -> {
                val dialog = host as CollectBoardEditDialog
                val targetContent: String = dialog.binding.ratingInput.getText().toString()
                // An empty rating shows score_can_not_be_empty and sends nothing.
                if (targetContent.isEmpty()) {
                    val content = dialog.getString(R.string.score_can_not_be_empty)
                    copyToClipboard(content)
                } else {
                    val model = dialog.viewModel
                    val target = dialog.board!!
                    // The board id goes as a string with the parsed score;
                    // MarkUpdatedAction(model) is passed as the success action.
                    model.request({ updateRatingCoroutine(model, target.board_id.toString(), Integer.parseInt(targetContent)) }, MarkUpdatedAction(model))
                }
            }
            1 -> {
                val dialog = host as ManageBudDialog
                val deleteDialog = DeleteWorkDialog()
                val bundle = Bundle()
                val bud = dialog.bud
                // DeleteWorkDialog receives the bud under the "budEntity" key.
                bundle.putSerializable("budEntity", bud)
                deleteDialog.setArguments(bundle)
                val ctx = dialog.getContext()
                // Without a context the delete dialog is skipped, but the click event below is
                // still tracked.
                if (ctx != null) {
                    showDialogSafely(ctx, deleteDialog)
                }
                val event = TrackEvent("click")
                // page_name is "profile" only when source equals "profile"; any other value, null
                // included, gives "detail".
                event.putString("page_name", if (TextUtils.equals(dialog.source, "profile")) "profile" else "detail")
                event.putString("page_element", "delete_click")
                event.putString("campaign", if (dialog.bud.is_feature) "model" else "world")
                // Feature buds report their id as model_id, others as world_id, matching the
                // campaign chosen above.
                val param = if (dialog.bud.is_feature) "model_id" else "world_id"
                event.putString(param, dialog.bud?.id).track()
            }
            2 -> {
                val dialog = host as ModifyBudDialog
                val nameText = dialog.binding.editName.getText()
                // A null or empty name blocks saving.
                if (nameText == null || nameText.length == 0) {
                    val content = dialog.getString(R.string.name_is_null)
                    copyToClipboard(content)
                } else if (dialog.binding.editDesc.getText().length > 1000) {
                    val content = dialog.getString(R.string.description_is_too_long)
                    copyToClipboard(content)
                } else {
                    // Split the description into plain text parts and @-mention tags, in span order
                    val spans = dialog.binding.editDesc.getText().getSpans(0, dialog.binding.editDesc.getText().length, ForegroundColorSpan::class.java)
                    // Sorting by span start lets the loop cut the plain text between spans in
                    // reading order; `start` marks where the last matched mention ended.
                    Arrays.sort(spans, dialog.SpanStartComparator())
                    val tags = ArrayList<LinkTag>()
                    var start = 0
                    val count = spans.size
                    for (index in 0 until count) {
                        val elem = spans[index]
                        if (elem != null) {
                            val startPos = dialog.binding.editDesc.getText().getSpanStart(elem)
                            // Text between the previous mention and this span becomes a "text"
                            // tag.
                            if (startPos != start) {
                                val content = dialog.binding.editDesc.getText().subSequence(start, startPos).toString()
                                tags.add(LinkTag("text", content))
                            }

                            val endPos = dialog.binding.editDesc.getText().getSpanEnd(elem)
                            // The userMap key is the span text minus its first two characters and
                            // its last one; a span over 10..18 looks up characters 12 through 16.
                            val user = dialog.userMap.get(dialog.binding.editDesc.getText().subSequence(startPos + 2, (endPos - 1)).toString())
                            if (user != null) {
                                tags.add(LinkTag("at", uid = user.uid, nickname = user.nickname))
                                // Only a matched user moves `start` past the span.
                                start = endPos
                            }

                        }

                    }

                    // Text after the last matched mention becomes a final "text" tag.
                    if (start != dialog.binding.editDesc.getText().length) {
                        val content = dialog.binding.editDesc.getText().subSequence(start, dialog.binding.editDesc.getText().length).toString()
                        tags.add(LinkTag("text", content))
                    }

                    // The tags are wrapped in an outer list, so the intro JSON is a list holding
                    // one list of tags.
                    val intro = ArrayList<Any>()
                    intro.add(tags)
                    val at = ArrayList<String>()
                    val json: String
                    // tags is empty only when the description is empty; intro is then sent as ""
                    // and at stays empty.
                    if (!tags.isEmpty()) {
                        json = JsonUtil.toJson(intro)
                        for (tag in tags) {
                            if (TextUtils.equals(tag.tag, "at")) {
                                // Collects the uid of each mention for the at_user_id event field.
                                at.add(tag.uid!!)
                            }
                        }
                    } else {
                        json = ""
                    }

                    (dialog.getActivity() as BaseActivity).showLoading(false)
                    val viewModel = dialog.viewModel
                    val world = dialog.budEntity
                    val name = dialog.binding.editName.getText().toString()
                    val labels = dialog.labels
                    var open = dialog.budEntity.open
                    // An open value of 2 is kept as is; otherwise the recreate switch sets 1 or 0.
                    if (open != 2) {
                        open = if (dialog.binding.recreateSwitch.isChecked()) 1 else 0
                    }

                    val params = mutableMapOf<String, Any?>("id" to world.id, "name" to name, "intro" to json, "open" to open)
                    // labels are sent only when present and non-empty.
                    if (labels != null && !labels.isEmpty()) {
                        params.put("labels", labels)
                    }

                    // Success hands the sent desc and open to the dialog's params observer; a failure reaches viewModel.error.
                    viewModel.request({ ModifyBudInfoCoroutine(viewModel, params)() as IResult<Any?> }, { viewModel.params.value = mapOf("desc" to json, "open" to open.toString()) })
                    // With no mentions at_user_id is tracked as null; otherwise it is a JSON array
                    // of uids.
                    val atUsers: String? = if (!at.isEmpty()) JsonUtil.toJson(at) else null

                    val event = TrackEvent.create("click", "page_name", "work_rename", "campaign", "social")
                    event.putString("page_element", "save")
                    // Type 1 reports world_id, any other type model_id.
                    val param = if (dialog.budEntity.type == 1) "world_id" else "model_id"
                    event.putString(param, dialog.budEntity.id)
                    event.putString("at_user_id", atUsers)
                    event.track()
                }

            }
            3 -> {
                val fragment = host as TimelineFragment
                // Triggers the activity's back press; with no attached activity nothing happens.
                fragment.getActivity()?.onBackPressed()
            }
        }
    }
}
