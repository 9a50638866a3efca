package app.profile

import android.view.View
import app.bud.menu.WorkTagSelectDialog
import app.dialog.BaseBottomDialog
import apply.VerificationApplyFragment
import com.cyrerio.uni.R

/**
 * One click listener for several screens: kind picks the branch, and target must be the type
 * that branch casts to.
 */
class ApplyClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The work editor's label row: the picker opens with the labels chosen so far and
                // posts the new choice back (BudLabelFilter with the editor's DEFAULT_FLAGS).
                val dialog = target as ModifyBudDialog
                WorkTagSelectDialog().apply {
                    arguments = BaseBottomDialog.Args.createArguments(dialog.getString(R.string.title_dialog_tag_choose)).apply {
                        putSerializable("bud", dialog.budEntity)
                        putStringArrayList("selected_ids", ArrayList(dialog.labels))
                        putInt("request_code", ModifyBudDialog.DEFAULT_FLAGS)
                    }
                }.show(dialog.parentFragmentManager, "LabelSelectBottomDialog")
            }
            2 -> (target as VerificationApplyFragment).activity?.onBackPressed()
        }
    }
}
