/*
 * Shows one badge in a bottom sheet dialog: its picture, name and intro, plus a looping animation
 * when a file exists at UniResource.badgePath. The badge arrives as a Serializable argument under
 * "badge" and is read in onViewCreated; without it the dialog dismisses itself. The binding is
 * created in onCreateView, and the animation is stopped in onDestroyView.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import anim.ScaleType
import app.clicks.ClickDispatcher3
import app.ui.binding.DialogBadgeDetailBinding
import app.ui4.loadImageWithTime
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.unity.UniResource
import java.io.File
import app.im.chat.BaseBottomSheetDialog

class BadgeDetailDialog : BaseBottomSheetDialog() {
    lateinit var binding: DialogBadgeDetailBinding
    lateinit var badge: Badge
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because a DialogFragment reads it when it builds its dialog, after
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBadgeDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.vapView.stopPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getSerializable("badge") is Badge) {
            badge = arguments?.getSerializable("badge") as Badge
            // Any failure starting the animation is swallowed, so the badge's image and text are
            // still filled in.
            try {
                val path = UniResource.badgePath

                val file = File(path)
                if (file.exists()) {
                    binding.vapView.setScaleType(ScaleType.CENTER_CROP)
                    binding.vapView.setLoop(Int.MAX_VALUE)
                    binding.vapView.startPlay(file)
                }
            } catch (e: Exception) {

            }
            binding.badgeIv.loadImageWithTime(badge.pic, badge.pic)
            binding.badgeName.text = badge.name
            binding.badgeIntro.text = badge.intro
            binding.close.setOnClickListener(
                ClickDispatcher3(
                    this, 27
                )
            )
        } else {
            // dismissAllowingStateLoss lets the dismissal go through even if the state has already
            // been saved.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
