/*
 * Shows a bottom-sheet dialog that lists the friends playing a world, headed by the world's cover
 * and name. onCreateView inflates the layout and fills AvatarListBinding with four views it finds
 * by hand. onViewCreated then reads the BudEntity from the fragment arguments, gives it to the
 * adapter and fills the list from its friend_list. The binding and bud lateinit fields are only
 * assigned during these two steps, so they hold values from onViewCreated onward.
 */
package app.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bud.PlayingFriendAdapter
import app.ui.binding.AvatarListBinding
import app.ui4.loadCoverImage
import app.ui6.BaseDialogFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.Playing

class PlayingFriendsDialog : BaseDialogFragment() {

    private lateinit var binding: AvatarListBinding

    private lateinit var bud: BudEntity

    /**
     * The adapter is created on first access, which happens in onViewCreated when bud is assigned
     * to it.
     */
    private val adapter by lazy { PlayingFriendAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog is built, which applies
        // the bottom-sheet theme with a normal frame.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, so the root's layout attributes are not applied
        // against a container.
        val view = inflater.inflate(R.layout.dailog_playing_friends, null, false)
        val title = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ok) as TextView?
        val recycler = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_view) as RecyclerView?
        val avatar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.world_iv) as UniAvatarView?
        val subtitle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.world_name) as TextView?
        if (title == null || recycler == null || avatar == null || subtitle == null) {
            // report the first view that could not be found
            val missingIdRes = when {
                // The checks run in the same order as the lookups. If both title and avatar are
                // missing, the message names R.id.ok.
                title == null -> R.id.ok
                recycler == null -> R.id.recycler_view
                avatar == null -> R.id.world_iv
                else -> R.id.world_name
            }
            // getResourceName gives the full package:type/entry name used in the exception
            // message.
            val missingId = view.resources.getResourceName(missingIdRes)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The layout root must be a RelativeLayout, or this cast throws a ClassCastException.
        binding = AvatarListBinding(view as RelativeLayout, subtitle, recycler, avatar, title)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The caller must put a Serializable BudEntity under the key "BudEntity". A missing or
        // wrongly typed argument makes this cast throw.
        bud = arguments?.getSerializable("BudEntity") as BudEntity
        adapter.bud = bud
        binding.avatar.loadCoverImage(
            bud.id, ImageView.ScaleType.FIT_XY, bud.pic
        )
        binding.subtitle.text = bud.name
        binding.recycler.layoutManager = LinearLayoutManager(activity)
        binding.recycler.adapter = adapter
        // The cast checks only that friend_list is a MutableList, not that its elements are
        // Playing.
        adapter.setList(bud.friend_list as MutableList<Playing>)
        // The view bound as title (R.id.ok) closes the dialog when tapped.
        binding.title.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
