/*
 * Builds an operation sheet for one feed and carries out the action the user picks. newInstance
 * chooses the buttons by whether the viewer owns the feed, stores them with the feed and source in
 * the arguments, and installs a click handler that tracks the click and then navigates, calls the
 * view model or dismisses. Edit and report finish at once. Delete and dislike show loading and
 * wait for the view model; onViewCreated matches each LiveData result against this feed's id
 * before posting an EventBus event and closing the sheet.
 */
package app.feed.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedDislikeEvent
import com.cyrerio.uni.business.FeedDeleteEvent
import com.cyrerio.uni.business.FeedEditEvent
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.ReportActivity
import app.ui4.copyToClipboard
import app.ui4.observe
import org.greenrobot.eventbus.EventBus
import app.dialog.OperateButton
import app.dialog.OperateType
import app.ui6.ColorResolver
import router.buildUri
import analytics.TrackEvent
import app.feed.main.BaseHiltFragment as OperateDialogFragment

class FeedDetailFragment : OperateDialogFragment() {

    companion object Factory {
        /**
         * The owner gets edit and delete, anyone else gets dislike and report, and a null uid is
         * compared as an empty string. The click handler is set as a property on this instance and
         * is not part of the arguments bundle.
         */
        fun newInstance(feed: FeedBean, source: String): FeedDetailFragment {
            val fragment = FeedDetailFragment()
            val buttons = mutableListOf<OperateButton>()

            if (LoginModel.isCurrentUser(feed.profile.uid ?: "")) {
                buttons.add(OperateButton(ColorResolver.resolveString(R.string.edit_post), OperateType.EDIT))
                buttons.add(OperateButton(ColorResolver.resolveString(R.string.delete_post), OperateType.DELETE))
            } else {
                buttons.add(OperateButton(ColorResolver.resolveString(R.string.dislike), OperateType.DISLIKE))
                buttons.add(OperateButton(ColorResolver.resolveString(R.string.report), OperateType.REPORT))
            }

            // Each branch reads the feed and source back through the fragment's lazy properties,
            // which depend on the arguments attached below, so the handler only works once the
            // bundle is set. Tracking uses the factory's own source parameter instead.
            fragment.onOperateButtonClick = { _, type ->
                when (type) {
                    OperateType.EDIT -> {
                        val trackEvent = TrackEvent("click").apply {
                            setPageName(source)
                            setPageElement("feed_edit")
                        }
                        trackEvent.track()

                        // The post editor opens even when feedBean is null. Closing the sheet and
                        // posting FeedEditEvent happen only when the feed could be read.
                        buildUri("/feed/post").apply {
                            putExtra("feed", fragment.feedBean)
                            putExtra("source", fragment.source)
                        }.start(null, null)

                        fragment.feedBean?.also {
                            fragment.dismissAllowingStateLoss()
                            EventBus.getDefault().post(FeedEditEvent(it))
                        }
                    }
                    OperateType.DELETE -> {
                        val trackEvent = TrackEvent("click").apply {
                            setPageName(source)
                            setPageElement("feed_delete")
                        }
                        trackEvent.track()

                        // This only starts the deletion. The sheet stays open behind the loading
                        // state until the prevCursorLiveData observer sees this id or an error
                        // arrives.
                        fragment.feedBean?.also { bean ->
                            fragment.showLoading()
                            fragment.viewModel.deleteFeed(bean.id)
                        }
                    }
                    OperateType.DISLIKE -> {
                        fragment.feedBean?.also { bean ->
                            fragment.showLoading()
                            fragment.viewModel.dislikeFeed(bean.id, fragment.source)
                        }

                        // The dislike click is tracked whether or not feedBean is null, after any
                        // request has been started.
                        val trackEvent = TrackEvent("click").apply {
                            setPageName(source)
                            setPageElement("feed_dislike")
                        }
                        trackEvent.track()
                    }
                    OperateType.REPORT -> {
                        fragment.context?.also {
                            // A missing feed id is sent as an empty string. The report screen
                            // starts only while the fragment has a context, but the sheet is
                            // dismissed either way.
                            Intent(fragment.context, ReportActivity::class.java).also { navIntent ->
                                navIntent.putExtra("feed_id", fragment.feedBean?.id ?: "")
                                navIntent.putExtra("source", source)
                                navIntent.putExtra("type", 4)
                                it.startActivity(navIntent)
                            }
                        }

                        val trackEvent = TrackEvent("click").apply {
                            setPageName(source)
                            setPageElement("feed_report")
                        }
                        trackEvent.track()

                        fragment.dismissAllowingStateLoss()
                    }
                    else -> {
                    }
                }
            }
            val args = Bundle().also { arguments ->
                arguments.putParcelableArrayList("operate_buttons", ArrayList(buttons))
                arguments.putSerializable(KEY_FEED, feed)
                arguments.putSerializable(KEY_SOURCE, source)
            }
            fragment.arguments = args
            return fragment
        }

        private const val KEY_FEED = "feed"
        const val KEY_SOURCE = "source"
    }

    private val viewModel by viewModels<FeedViewModel>()
    /**
     * Both values are read on first use and cached. A missing or non-FeedBean argument yields
     * null, and a missing source falls back to "feed_detail".
     */
    val feedBean by lazy { arguments?.getSerializable(KEY_FEED) as? FeedBean }
    val source by lazy { arguments?.getString(KEY_SOURCE) ?: "feed_detail" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A result counts only when it equals this feed's id, so results for other feeds leave the
        // sheet open. The !! holds because a match means feedBean was not null. The dislike's
        // result (RemoveFeedLambda) arrives here.
        observe(viewModel.dislikedFeedIdLiveData) {
            hideLoading()
            if (it == feedBean?.id) {
                EventBus.getDefault().post(FeedDislikeEvent(feedBean!!))
                dismissAllowingStateLoss()
            }
        }
        // The delete's result (RefreshFeedLambda) arrives here; the lists and the detail page drop
        // the deleted feed.
        observe(viewModel.prevCursorLiveData) {
            hideLoading()
            if (it == feedBean?.id) {
                EventBus.getDefault().post(FeedDeleteEvent(feedBean!!))
                dismissAllowingStateLoss()
            }
        }
        // Any error ends the loading state but leaves the sheet open. The message, when present,
        // is copied to the clipboard.
        observe(viewModel.errorLiveData) {
            hideLoading()
            it.message?.also { msg ->
                msg.copyToClipboard()
            }
        }
    }
}
