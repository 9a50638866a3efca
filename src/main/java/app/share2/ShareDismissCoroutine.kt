/*
 * Closes the held share dialog when invoked from a suspending context.
 */
package app.share2

import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中关闭分享对话框
 */
class ShareDismissCoroutine(private val dialog: ShareDialogFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dialog.dismiss()
    }
}
