/*
 * Shows a dialog where the user toggles tags from a supplied list on one entity and submits the
 * changed set. The entity and tag list come from the "data" and "labelList" arguments, and the
 * dialog closes itself if either is missing. Each tag becomes a TextView in the flow layout.
 * Clicking a tag updates selectedLabels, and the confirm text is marked selected only while that
 * set differs from originalLabels. Tapping the selected confirm text asks the view model to
 * update. The budUpdated observer then writes the labels back to the entity, posts an
 * EditBudSuccessEvent and dismisses.
 */
package app.click

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.ui.binding.FlowTagsBinding
import app.ui4.observe
import app.ui4.copyToClipboard
import app.event.EditBudSuccessEvent
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import org.greenrobot.eventbus.EventBus
import app.ui6.BaseDialogFragment as DialogDismissClickListener

class SetLabelDialog : DialogDismissClickListener() {
    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: FlowTagsBinding
    val viewModel: GameDetailModel by viewModels()
    var budEntity: BudEntity? = null

    var labelList: List<WorkTag>? = null
    /**
     * Snapshot of the entity's tag ids at opening, compared against selectedLabels to decide
     * whether submitting is enabled.
     */
    var originalLabels = HashSet<String>()
    /**
     * Working set of tag ids that each tag click adds to or removes from.
     */
    var selectedLabels = HashSet<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FlowTagsBinding.inflate(inflater)
        // Removing the title and clearing the window background leave only the inflated layout
        // visible.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The is check guards the cast, so a missing or wrongly typed argument leaves budEntity
        // null.
        if (arguments?.getSerializable("data") is BudEntity) {
            budEntity = arguments?.getSerializable("data") as BudEntity
        }

        if (arguments?.getSerializable("labelList") is List<*>) {
            // The is check confirms only a List. Element types are not checked at runtime, so this
            // cast is unchecked.
            labelList = arguments?.getSerializable("labelList") as List<WorkTag>
        }

        // An empty tag list also dismisses, and the return stops any views from being built.
        if (budEntity == null || labelList.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return;
        }

        // Null and empty label lists both leave the two sets empty.
        budEntity?.labels?.let {
            if (!it.isNullOrEmpty()) {
                originalLabels = HashSet(it)
                selectedLabels = HashSet(it)
            }
        }

        // Converts dp to px with +0.5f before truncation. For example, density 2.75 and 7dp give
        // 19.25 + 0.5 = 19.75, which becomes 19.
        val density = Resources.getSystem().displayMetrics.density
        // One LayoutParams instance is shared by every tag view.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            (7 * density + 0.5f).toInt(),
            (10 * density + 0.5f).toInt(),
            (7 * density + 0.5f).toInt(),
            0
        )

        for (workTag in labelList!!) {
            val textView = TextView(context).apply {
                gravity = Gravity.CENTER
                text = workTag.name
                textSize = 17f
                ellipsize = TextUtils.TruncateAt.END
                setSingleLine()
                setTextColor(Color.parseColor("#ff4b4b4b"))
                setBackgroundResource(R.drawable.action_edit_label_bg)
                // The initial selected state comes from whether the entity's labels contain this
                // tag's id. TextUtils.equals also tolerates nulls.
                budEntity?.labels?.let {
                    it.let {
                        if (it.isNotEmpty() && it.any { tagId ->
                                TextUtils.equals(
                                    tagId,
                                    workTag.id
                                )
                            }) {
                            isSelected = true
                        }
                    }
                }
                includeFontPadding = false
                setPadding(
                    (13 * density + 0.5f).toInt(),
                    (5 * density + 0.5f).toInt(),
                    (13 * density + 0.5f).toInt(),
                    (6 * density + 0.5f).toInt()
                )
                // Toggles the view state and set membership together so the two stay in step.
                setOnClickListener { view ->
                    view.apply {
                        if (isSelected) {
                            view.isSelected = false
                            selectedLabels.remove(workTag.id)
                        } else {
                            view.isSelected = true
                            selectedLabels.add(workTag.id)
                        }

                        // Compares the sets by containment in both directions. With original
                        // {a,b}, adding c marks the confirm text selected, and removing c again
                        // unmarks it.
                        if (!(selectedLabels.containsAll(originalLabels) && originalLabels.containsAll(
                                selectedLabels
                            ))
                        ) {
                            binding.countText.isSelected = true
                        } else {
                            binding.countText.isSelected = false
                        }

                        // The count is appended only when nonzero. For example, 3 selected tags
                        // give "<part_tag_ok text> (3)".
                        var countStr = getString(R.string.part_tag_ok, selectedLabels.size)
                        if (selectedLabels.size != 0) {
                            countStr = "${countStr} (${selectedLabels.size})"
                        }
                        binding.countText.text = countStr;
                    }
                }
            }
            binding.tagsFlow.addView(textView, layoutParams)
        }

        // Tapping the title closes the dialog without saving.
        binding.titleText.setOnClickListener { dismissAllowingStateLoss() }
        // Sends the update only while the selection differs from the original, as the entity id
        // plus the selected ids as a list.
        binding.countText.setOnClickListener {
            if (it.isSelected) {
                viewModel.updateBud(mutableMapOf("id" to budEntity!!.id, "labels" to selectedLabels.toList()))
            }
        }

        // On success, the selected set is copied into the entity, so label order follows HashSet
        // iteration. The same entity is then posted to EventBus before the dialog closes.
        observe(viewModel.budUpdated) {
            copyToClipboard(getString(R.string.success));
            budEntity!!.labels = ArrayList(selectedLabels)
            EventBus.getDefault().post(EditBudSuccessEvent(budEntity!!))
            dismissAllowingStateLoss();
        }

        // Error messages are passed on only when non-null.
        observe(viewModel.error) {
            if(it.message != null) {
                copyToClipboard(it.message!!);
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

    }
}
