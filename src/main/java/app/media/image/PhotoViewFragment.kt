/*
 * Shows a single image. After the view is created, the fragment reads a Uri from the "uri"
 * argument and has Glide load it into the binding's photo view, with a placeholder shown while
 * loading. The binding comes from createBinding, and lazyLoad does nothing.
 */
package app.media.image

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui6.BaseBindingFragment
import logging.AppLogger
import app.ui.binding.PhotoViewBinding
import com.bumptech.glide.Glide
import com.cyrerio.uni.R

class PhotoViewFragment : BaseBindingFragment<PhotoViewBinding>() {
    private var photoUri: Uri? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no "uri" entry this is null, and that null is what is passed to
        // Glide and logged.
        photoUri = arguments?.getParcelable("uri")
        Glide.with(this)
            .load(photoUri)
            .placeholder(R.mipmap.placeholder)
            .into(binding.photoView)

        AppLogger.log("PhotoViewFragment", "load: $photoUri")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PhotoViewBinding {
        return PhotoViewBinding.inflate(inflater, container, false)
    }

    override fun lazyLoad() {
    }
}
