package app.profile

import android.view.View
import apply.VerificationApplyFragment

/**
 * One click listener for several screens: kind picks the branch, and target must be the type
 * that branch casts to.
 */
class ApplyClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as VerificationApplyFragment).activity?.onBackPressed()
        }
    }
}
