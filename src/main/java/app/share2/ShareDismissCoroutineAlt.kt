/*
 * Behaves like ShareDismissCoroutine: invoking it dismisses the held share dialog.
 */
package app.share2

import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中关闭分享对话框
 */
class ShareDismissCoroutineAlt(private val dialog: ShareDialogFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dialog.dismiss()
    }
}
