package app.explore

import android.view.View
import app.ui.binding.VideoDetailBinding

/**
 * When run, hides the upload-file bar on the host's binding; requireBinding must return a
 * VideoDetailBinding or the cast throws.
 */
class HideUploadBarTask(private val host: HomeFragment) : Runnable {
    override fun run() {
        val binding = host.requireBinding() as VideoDetailBinding
        binding.homeUploadFileBar.visibility = View.GONE
    }
}
