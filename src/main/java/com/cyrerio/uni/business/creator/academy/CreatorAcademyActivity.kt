/*
 * Shows a tabbed creator academy page. Categories loaded through the view model become one pager
 * tab and fragment each, and a banner ad loads only when its switch is on. Toolbar views open the
 * history, search or post pages. Fragments report feed events back through FeedActionCallback:
 * onRefresh slides the corner post button aside and dims it, and onLoadMore slides it back after a
 * two-second pause. postSendVisible holds the state of the last finished animation, and tapping
 * the shifted button restores it instead of navigating.
 */
package com.cyrerio.uni.business.creator.academy

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ads2.AdTracker
import app.feed.main.FeedActionCallback
import app.ui.binding.TabbedAdPageBinding
import app.ui4.observe
import com.didi.drouter.annotation.Router
import com.google.android.gms.ads.AdRequest
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.search.SearchActivity
import analytics.TrackEvent
import creator.academy.AcademyAdListener
import creator.academy.AcademyTabListener
import creator.academy.CreatorAcademyFragment
import creator.academy.ViewPagerPageListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import router.buildUri
import ui.callbacks2.CallbackAdapter

/**
 * Any scheme and host match, so only the path selects this activity.
 */
@Router(scheme = ".*", host = ".*", path = "/creator/academy")
@AndroidEntryPoint
class CreatorAcademyActivity: Hilt_CreatorAcademyActivity<TabbedAdPageBinding>(), FeedActionCallback {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val viewModel by viewModels<CreatorCenterViewModel>()
    private lateinit var pagerAdapter: CategoryPagerAdapter

    /**
     * Becomes true only when an animation with visible set to true ends. It is written only in
     * onAnimationEnd, so it keeps its old value while an animation is running.
     */
    private var postSendVisible = false

    override fun inflateBinding(layoutInflater: LayoutInflater): TabbedAdPageBinding =
        TabbedAdPageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)

        // Each guarded view ignores further taps for 500 ms after a click.
        val historyIv = binding.icon
        historyIv.setOnClickListener {
            if (historyIv.isClickable) {
                historyIv.isClickable = false
                buildUri("/creator/academy/history").navigate(this, null)
                val event = TrackEvent("click")
                event.setPageName("tutorial")
                event.setPageElement("learning_history")
                event.track()
                historyIv.postDelayed({ historyIv.isClickable = true }, 500L)
            }
        }

        binding.image.setOnClickListener{
            this.onBackPressed()
        }

        val editName = binding.title
        editName.setOnClickListener {
            if (editName.isClickable) {
                editName.isClickable = false
                startActivity(Intent(this, SearchActivity::class.java).putExtra("type", 3))
                val event = TrackEvent("click")
                event.setPageName("tutorial")
                event.setPageElement("search_entrance")
                event.track()
                editName.postDelayed({ editName.isClickable = true }, 500L)
            }
        }

        val postSend = binding.cornerImage
        postSend.setOnClickListener {
            if (postSend.isClickable) {
                postSend.isClickable = false
                // When the button is shifted, a tap cancels any pending delayed restore and
                // animates the button back, without navigating or tracking.
                if(postSendVisible){
                    scrollStopJob?.cancel()
                    animatePostSend(binding.cornerImage, false)
                }else {
                    buildUri("/creator/academy/post").navigate(null, null)
                    val event = TrackEvent.clickEvent("tutorial")
                    event.setPageElement("contribution")
                    event.track()
                }
                postSend.postDelayed({ postSend.isClickable = true }, 500L)
            }
        }

        // Runs on each emission of categoryList. pagerAdapter is assigned only here, so it must
        // not be read before the first emission arrives.
        observe(viewModel.categoryList) { data ->
            pagerAdapter = CategoryPagerAdapter(data, this)
            binding.pager.isUserInputEnabled = true
            binding.pager.adapter = pagerAdapter
            binding.pager.registerOnPageChangeCallback(ViewPagerPageListener())
            TabLayoutMediator(binding.tabs, binding.pager, CallbackAdapter(this, data)).attach()
            binding.tabs.addOnTabSelectedListener(AcademyTabListener(data))

        }
        // The request is made after the observer is registered, so its result reaches the block
        // above.
        viewModel.getAcademyCategory()

        initAd()
    }

    /**
     * The trigger is always reported first. If the ad_creator_academy switch is off, the ad view
     * is hidden and a trigger failure is reported. Otherwise the listener is attached, a load is
     * reported and a default request is sent.
     */
    private fun initAd(){
        AdTracker.trackTrigger("ad_creator_academy")
        val adSwitch = AdTracker.isAdEnabled("ad_creator_academy")
        val adView = binding.adView
        if (!adSwitch) {
            AdTracker.trackTriggerFail("ad_creator_academy")
            adView.visibility = View.GONE
            return
        }

        adView.adListener = AcademyAdListener()
        AdTracker.trackLoad("ad_creator_academy")

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

    }

    /**
     * Holds the pending delayed restore of the corner button. It is cancelled by the next
     * onLoadMore, by a tap on the shifted button, and in onDestroy.
     */
    private var scrollStopJob: Job? = null
    override fun onLoadMore() {
        scrollStopJob?.cancel()
        // Each call restarts the 2000 ms wait, so the button returns only after load-more calls
        // have stopped for two seconds. The Main dispatcher lets the animation touch the view.
        scrollStopJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2000L)
            animatePostSend(binding.cornerImage, false)
        }
    }

    override fun onRefresh() {
        animatePostSend(binding.cornerImage, true)
    }

    override fun onDestroy() {
        scrollStopJob?.cancel()
        super.onDestroy()
    }

    /**
     * Returns early when the requested state already equals postSendVisible. targetPos converts 60
     * dp to whole pixels with rounding: at density 2.75, 60 × 2.75 + 0.5 = 165.5, which truncates
     * to 165 px. Because the flag changes only at the end, a second call during the 300 ms run
     * starts another animator.
     */
    private fun animatePostSend(view: View, visible: Boolean) {
        if (visible == postSendVisible) {
            return
        }

        val targetPos = if (visible) {
            (60 * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat()
        } else {
            0f
        }

        val alpha = if (visible) {
            0.5f
        } else {
            1f
        }

        val animator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, targetPos),
            PropertyValuesHolder.ofFloat(View.ALPHA, alpha))
        animator.duration = 300
        animator.interpolator = AnticipateOvershootInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                postSendVisible = visible
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.start()
    }

    /**
     * Builds one CreatorAcademyFragment per category name. Each fragment gets the activity as its
     * callback, plus the category name and its tab index as arguments.
     */
    inner class CategoryPagerAdapter(private val categories: AcademyCategoryList, activity: CreatorAcademyActivity) :
        FragmentStateAdapter(activity) {
        override fun getItemCount() = categories.category_list.size

        override fun createFragment(position: Int): Fragment {
            val fragment = CreatorAcademyFragment(this@CreatorAcademyActivity)
            fragment.arguments = Bundle().apply{
                putString("category", categories.category_list[position])
                putInt("tab_idx", position)
            }
            return fragment
        }
    }

}
