package app.share2

import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorldShareDownloader(private val fragment: WorldShareToFragment) {

    suspend fun download() {
        // The job runs off the main thread; the success callback touches the fragment from there.
        withContext(Dispatchers.IO) {
            ShareDownloadJob(fragment.bud) {
                copyToClipboard(fragment.getString(R.string.share_download_success))
                // Allowing state loss lets dismissal succeed even after the fragment's state was
                // saved.
                fragment.dismissAllowingStateLoss()
            }.run()
        }
    }
}
