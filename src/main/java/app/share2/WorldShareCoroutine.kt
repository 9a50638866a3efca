/*
 * Shares a bud to Facebook with an empty success callback; a null model throws.
 */
package app.share2

import com.cyrerio.uni.business.home.entity.BudEntity

suspend fun worldShareCoroutine(model: BudEntity?) {
    ShareDialogFragment.shareToFacebook(model!!) {

    }
}
