/*
 * Shows a dialog about what an online user is playing. onCreateView inflates the layout, checks
 * the required views and wraps them in a CornerImageStatsBinding. onViewCreated then reads an
 * Online object from the "data" argument and fills in the game name, the ID line and the cover
 * image before wiring two click handlers. Without a valid argument the dialog stays blank and has
 * no handlers.
 */
package app.im.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CornerImageStatsBinding
import app.ui6.BaseDialogFragment
import app.ui4.loadCoverImage
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2
import com.cyrerio.uni.R.id as AppsFlyerIds
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.Online

class PlayNotifyDialog : BaseDialogFragment() {

    lateinit var binding: CornerImageStatsBinding
    /**
     * Assigned only in onViewCreated after the type check; reading it before then, or after a
     * failed check, throws.
     */
    lateinit var data: Online

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.chat_play_notify_dialog, null, false)

        // A missing view throws a NullPointerException naming its resource; desc and name are
        // checked for presence only and are not kept.
        val cancel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.cancel) as TextView?
        if (cancel == null) { val nm = root.resources.getResourceName(R.id.cancel); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.desc) as TextView? == null) { val nm = root.resources.getResourceName(R.id.desc); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        val image = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, AppsFlyerIds.image) as LitCornerImageView?
        if (image == null) { val nm = root.resources.getResourceName(AppsFlyerIds.image); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.name) as TextView? == null) { val nm = root.resources.getResourceName(R.id.name); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        val ok = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.ok) as TextView?
        if (ok == null) { val nm = root.resources.getResourceName(R.id.ok); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        val playId = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.play_id) as TextView?
        if (playId == null) { val nm = root.resources.getResourceName(R.id.play_id); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        val title = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, AppsFlyerIds.title) as TextView?
        if (title == null) { val nm = root.resources.getResourceName(AppsFlyerIds.title); throw NullPointerException("Missing required view with ID: ".plus(nm)) }

        // The views are passed by position as root, cancel, image, ok, play_id and title; later
        // code reaches them as coverImage, dateText, countText, valueText and titleText.
        binding = CornerImageStatsBinding(
            root as ConstraintLayout,
            cancel,
            image,
            ok,
            playId,
            title,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serializable = arguments?.getSerializable("data")
        // The is-check rejects both a missing argument and one of another type; either way nothing
        // is bound and no listener is set.
        if (serializable !is Online) {
            return
        }
        data = serializable
        // A null playing gives a null name here and "ID: null" on the next line, and no cover
        // image is loaded for the same case.
        binding.dateText.text = data.playing?.name
        binding.countText.text = StringBuilder("ID: ").append(data.playing?.id).toString()
        if (data.playing != null) {
            // The cover key adds the version only when it is positive: id 12 with ver 3 gives
            // "12-3", and with ver 0 gives 12 alone.
            val str = if (data.playing!!.ver > 0) {
                val s = StringBuilder()
                s.append(data.playing!!.id).append('-').append(data.playing!!.ver).toString()
            }else {
                data.playing!!.id
            }
            // The key and the pic address are passed along with center-crop scaling.
            loadCoverImage(
                binding.coverImage,
                str,
                ImageView.ScaleType.CENTER_CROP,
                data.playing!!.pic,
                null,
                24
            )
        }
        // Both handlers receive this dialog and differing integer codes, and both are installed
        // only after a valid Online argument is found.
        binding.valueText.setOnClickListener(SharedClickDispatcher(this, 4))
        binding.titleText.setOnClickListener(SharedClickDispatcher2(this, 7))
    }
}
