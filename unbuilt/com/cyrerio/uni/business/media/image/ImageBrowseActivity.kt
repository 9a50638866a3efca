package com.cyrerio.uni.business.media.image

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PagerToolbarBinding
import app.media.image.PhotoViewFragment

@AndroidEntryPoint
class ImageBrowseActivity : Hilt_ImageBrowseActivity<PagerToolbarBinding>() {
    object ImageBrowserLauncher {
        fun start(context: Context, uris: Array<Uri>, index: Int) {
            val intent = Intent(context, ImageBrowseActivity::class.java)
            // The array is stored as a Parcelable array, so onCreate reads it back with
            // getParcelableArrayExtra and casts each element.
            intent.putExtra("uris", uris)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    /**
     * Empty until onCreate reads the extras.
     */
    private var uris = arrayOf<Uri>()
    private var currentIndex = DEFAULT_INDEX

    override fun inflateBinding(inflater: LayoutInflater): PagerToolbarBinding = PagerToolbarBinding.inflate(inflater)

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        binding.toolbar.attachToActivity(this, true)
        // A missing extra gives an empty array. An element that is not a Uri throws
        // ClassCastException.
        uris = intent.getParcelableArrayExtra("uris")?.map { it as Uri }?.toTypedArray() ?: arrayOf()
        currentIndex = intent.getIntExtra("index", DEFAULT_INDEX)
        // With nothing to show, the activity closes before any adapter or callback is attached.
        if (uris.isEmpty()) return finish()
        binding.viewPager.adapter = PagerAdapter(this)
        // Keeps one page built on each side of the current page.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Positions start at 0 but the title is 1-based, e.g. position 2 of 5 images shows
                // "3/5".
                binding.toolbar.setTitle("${position + 1}/${uris.size}")
            }
        })
        // The pager already starts on page 0, so only a positive index needs a jump. The callback
        // is registered first so the jump updates the title.
        if (currentIndex > 0) {
            binding.viewPager.setCurrentItem(currentIndex, false)
        }
    }

    inner class PagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            val fragment = PhotoViewFragment()
            val bundle = Bundle()
            // Guards against indexing an empty array, which would throw.
            if (uris.isNotEmpty()) {
                bundle.putParcelable("uri", uris[position])
            }
            fragment.arguments = bundle
            return fragment
        }

        override fun getItemCount(): Int {
            return uris.size
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
