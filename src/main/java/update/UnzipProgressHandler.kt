/*
 * Applies unzip progress to UpdateActivity. Each unzipping or completed step updates the progress
 * bar and the percent text. An error shows the failure dialog.
 */
package update

import com.cyrerio.unity.update.UnzipProgress
import com.cyrerio.unity.update.UpdateActivity

class UnzipProgressHandler(private val activity: UpdateActivity): (UnzipProgress) -> Unit {
    override fun invoke(progress: UnzipProgress) {
        activity.run {
            when(progress.unzipStatus) {
                UnzipStatus.UNZIPPING -> {
                    binding.progressBar.progress = computeProgressPercent(progress)
                    binding.progressText.text = "${computeProgressPercent(progress)}%"
                }
                UnzipStatus.COMPLETE -> {
                    binding.progressBar.progress = computeProgressPercent(progress)
                    binding.progressText.text = "${computeProgressPercent(progress)}%"
                    // Only the archive with the last zero-based index closes the screen: with
                    // totalNum 3, finish runs when index is 2.
                    if (progress.index == progress.totalNum - 1) {
                        finish()
                    }
                }
                UnzipStatus.ERROR -> {
                    showUpdateFailDialog()
                }
            }
        }
    }
}
