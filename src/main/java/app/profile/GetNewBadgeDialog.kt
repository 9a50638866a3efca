/*
 * Shows one badge from a list passed in the fragment arguments, as a dialog with a transparent
 * window and an optional looping background animation played from a file. onCreateView inflates
 * and binds the layout. onViewCreated then checks the arguments, starts the animation and fills
 * the image and texts from the selected badge. When the list is missing or the position is past
 * its end, the dialog dismisses itself before any view is filled. Tapping imageTwo hands the list
 * and the next position to BadgeClickListener. onDestroyView marks the player's states as
 * released.
 */
package app.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import adapter.multiitem.ActionClickListener as MultiActionClickListener
import anim.ScaleType
import app.ui.binding.DialogGetNewBadgeBinding as AnimOverlayBinding
import app.ui4.loadImageWithTime
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.unity.UniResource
import java.io.File

class GetNewBadgeDialog : DialogFragment() {

    /**
     * This is assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: AnimOverlayBinding

    companion object {
        const val DEFAULT_POSITION = 0
    }

    lateinit var badgeList: List<Badge>

    /**
     * This is replaced by the "current_position" argument, which reads as 0 when the key is
     * absent.
     */
    var currentPosition: Int = DEFAULT_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_get_new_badge, null, false)

        binding = AnimOverlayBinding.bind(root)
        dialog!!.requestWindowFeature(STYLE_NO_TITLE)
        // The transparent window background leaves only the inflated layout visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.animView.run {
            // The safe calls skip a state that is null.
            player.animState?.released = true
            player.configState?.released = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The is-check covers only the outer List, so the cast below does not check the element
        // types.
        if (arguments?.getSerializable("badge_list") is List<*>) {
            badgeList = arguments?.getSerializable("badge_list") as List<Badge>
            arguments?.run {
                currentPosition = getInt("current_position")
            }
            // For a list of size 3, position 3 or higher dismisses the dialog, while positions 0
            // to 2 go on.
            if (currentPosition >= badgeList.size) {
                dismissAllowingStateLoss()
                return
            }
        } else {
            dismissAllowingStateLoss()
            return
        }

        try {
            // When the file is missing the animation is skipped, and any exception while starting
            // it is swallowed.
            val file = File(UniResource.badgePath)
            if (file.exists()) {
                binding.animView.setScaleType(ScaleType.CENTER_CROP)
                binding.animView.setLoop(Int.MAX_VALUE)
                binding.animView.startPlay(file)
            }
        } catch (e: Exception) {
            // the background animation is optional
        }

        val badge = badgeList[currentPosition]

        binding.imageOne.loadImageWithTime(badge.pic, badge.pic)
        binding.textTwo.text = badge.name
        binding.textOne.text = badge.intro

        // If the dialog was opened at position 0, the listener receives position 1.
        binding.imageTwo.setOnClickListener(BadgeClickListener(this, badgeList, currentPosition + 1))

        // The listener gets code 7, this dialog and the badge currently shown.
        binding.textThree.setOnClickListener(MultiActionClickListener(7, this, badge))
    }
}
