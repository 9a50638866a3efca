/*
 * Dismisses the held share dialog when run is called; run itself never suspends.
 */
package app.share2

class ShareDialogDelayedDismissCoroutine(
    private val dialog: ShareDialogFragment
) {

    suspend fun run() {
        dialog.dismiss()
    }
}
