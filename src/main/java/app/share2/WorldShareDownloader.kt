package app.share2

import app.ui4.copyToClipboard
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The download action of a work's share sheet (`BudActionDialog`): the work's picture to the phone's pictures. */
class WorldShareDownloader(private val fragment: BudActionDialog) {

    suspend fun download() {
        // The job runs off the main thread; the success callback touches the fragment from there.
        withContext(Dispatchers.IO) {
            ShareDownloadJob(fragment.bud) {
                // From the application: the sheet may have been dismissed (and detached) before
                // the download ends.
                copyToClipboard(UniApp.context.getString(R.string.share_download_success))
                // Allowing state loss lets dismissal succeed even after the fragment's state was
                // saved.
                fragment.dismissAllowingStateLoss()
            }.run()
        }
    }
}
