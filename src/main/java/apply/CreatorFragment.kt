/*
 * Shows the verification-type screen with three cards, for categories 1, 2 and 3, each with a
 * detail panel and a frame animation. On view creation, the user's stored category picks which
 * panel is visible and which animation runs. Tapping a card stages a copy of the user info with
 * the new category in LoginModel.pendingUserInfo. It then swaps the visible panel, restarts the
 * animation and logs a click. The single animation field is shared by every handler and by
 * onDestroyView, which stops whatever is running. Every event sent here carries page_name
 * "verification_type".
 */
package apply

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import app.profile.ActionClickListener
import app.timeline.ui.ReportClickListener
import app.ui.binding.RelativeGridBinding
import search.OnClickDispatcher

class CreatorFragment : InjectedPreferenceFragment() {

    /**
     * Holds the one drawable currently animating, so each tap can stop the previous one before
     * replacing it; null until a category or tap selects a card.
     */
    var animation: AnimationDrawable? = null

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RelativeGridBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_creator_verification, null, false)
        binding = RelativeGridBinding.bind(view)

        // Sent on every onCreateView, so returning to this fragment from the back stack logs the
        // page view again.
        val event = TrackEvent("pv")
        event.putString("page_name", "verification_type")
        event.track()
        return binding.rootLayout

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops frames still running after the view hierarchy is gone.
        animation?.stop()
    }

    override fun lazyLoad() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.leftImage.setOnClickListener {
            // If the fragment is detached, activity is null and only the click is tracked.
            activity?.onBackPressed()
            trackClick("back")
        }
        // Only regions "ID" and "BR" swap the right image; any other region keeps the image set by
        // the layout.
        val region = LoginModel.userInfo.region
        if (region == "ID") {
            binding.rightImage.setImageResource(R.mipmap.create_verification_pre_id)
        } else if (region == "BR") {
            binding.rightImage.setImageResource(R.mipmap.create_verification_pre_br)
        }
        // Each category pairs a panel with an animated image: 2 is rightLayout/centerImage, 3 is
        // leftLayout/cardImage, 1 is bottomRightLayout/bottomImage. The tap handlers below reuse
        // the same pairs. Any other value shows no panel and leaves animation null.
        when (LoginModel.userInfo.verif.category) {
            2 -> {
                //模特
                binding.rightLayout.visibility = View.VISIBLE
                // The cast requires the view's background to be an AnimationDrawable, otherwise a
                // ClassCastException is thrown.
                animation = binding.centerImage.background as AnimationDrawable
                animation!!.start()
            }
            3 -> {
                //全能
                binding.leftLayout.visibility = View.VISIBLE
                animation = binding.cardImage.background as AnimationDrawable
                animation!!.start()
            }
            1 -> {
                //world
                binding.bottomRightLayout.visibility = View.VISIBLE

                animation = binding.bottomImage.background as AnimationDrawable
                animation!!.start()
            }
        }
        binding.cardLayout.setOnClickListener {
            // The choice is staged in a copy of the user info (pendingUserInfo) instead of being
            // written to the current user info.
            val userInfo = LoginModel.userInfo.let { it.copy(verif = it.verif.copy()) }
            userInfo.verif.category=3
            LoginModel.pendingUserInfo = userInfo

            // Hiding the other two panels keeps exactly one panel visible after any tap.
            binding.leftLayout.visibility = View.VISIBLE
            binding.rightLayout.visibility = View.GONE
            binding.bottomRightLayout.visibility = View.GONE
            // With a stored category other than 1, 2 or 3 no animation runs yet.
            animation?.stop()
            animation = binding.cardImage.background as AnimationDrawable
            animation!!.start()

            trackClick("all")
        }

        binding.centerLayout.setOnClickListener {
            val userInfo = LoginModel.userInfo.let { it.copy(verif = it.verif.copy()) }
            // Same staging as the card tap, but with category 2.
            userInfo.verif.category=2
            LoginModel.pendingUserInfo = userInfo

            binding.rightLayout.visibility = View.VISIBLE
            binding.leftLayout.visibility = View.GONE
            binding.bottomRightLayout.visibility = View.GONE
            animation?.stop()

            animation = binding.centerImage.background as AnimationDrawable
            animation!!.start()
            trackClick("model")
        }
        binding.bottomLeftLayout.setOnClickListener {
            val userInfo = LoginModel.userInfo.let { it.copy(verif = it.verif.copy()) }
            // Same staging, with category 1.
            userInfo.verif.category=1
            LoginModel.pendingUserInfo = userInfo

            binding.bottomRightLayout.visibility = View.VISIBLE
            binding.leftLayout.visibility = View.GONE
            binding.rightLayout.visibility = View.GONE
            animation?.stop()

            animation = binding.bottomImage.background as AnimationDrawable
            animation!!.start()
            trackClick("world")
        }
        // The apply of each card is its part that the card's tap shows.
        binding.bottomRightLayout.setOnClickListener(ActionClickListener(this, ActionClickListener.ACTION_APPLY_WORLD))
        binding.rightLayout.setOnClickListener(ReportClickListener(this, 4))
        binding.leftLayout.setOnClickListener(OnClickDispatcher(this, 7))
    }

    /** The apply of the world, model and all-round cards: a click with the card's type as campaign. */
    fun applyAll(campaign: String) {
        val event = TrackEvent("click")
        event.putString("page_name", "verification_type")
        event.putString("page_element", "apply")
        event.putString("campaign", campaign)
        event.track()
    }

    /**
     * Both aliases send exactly the event applyAll sends.
     */
    fun selectType(campaign: String) = applyAll(campaign)

    fun showApply(campaign: String) = applyAll(campaign)

    /**
     * Unlike applyAll, page_element is the given value and no campaign is attached.
     */
    fun trackClick(page_elem: String) {
        val event = TrackEvent("click")
        event.putString("page_name", "verification_type")
        event.putString("page_element", page_elem)
        event.track()
    }
}
