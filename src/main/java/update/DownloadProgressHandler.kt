/*
 * Applies download progress updates to the UpdateActivity screen. The download status picks the
 * branch: while downloading it updates the progress bar, the percent text and a status line; on
 * completion it updates only the bar and the percent; on error it shows the failure dialog.
 */
package update

import android.annotation.SuppressLint
import com.cyrerio.uni.R
import com.cyrerio.unity.update.DownloadProgress
import com.cyrerio.unity.update.UpdateActivity

class DownloadProgressHandler(private val activity: UpdateActivity): (DownloadProgress) -> Unit {
    @SuppressLint("StringFormatMatches")
    override fun invoke(progress: DownloadProgress) {
        activity.run {
            when (progress.downloadStatus) {
                DownloadStatus.DOWNLOADING -> {
                    binding.progressBar.progress = computeProgressPercent(progress)
                    binding.progressText.text = "${computeProgressPercent(progress)}%"
                    // Index counts from zero, so index 0 of totalNum 3 shows "(1/3)" after the
                    // version name.
                    binding.statusText.text =
                        getString(R.string.updating, progress.versionName + "(${progress.index + 1}/${progress.totalNum})")
                }
                // The status text keeps its last downloading value here, since this branch does
                // not touch it.
                DownloadStatus.COMPLETE -> {
                    binding.progressBar.progress = computeProgressPercent(progress)
                    binding.progressText.text = "${computeProgressPercent(progress)}%"
                }
                DownloadStatus.ERROR -> {
                    showUpdateFailDialog()
                }
            }
        }
    }
}
