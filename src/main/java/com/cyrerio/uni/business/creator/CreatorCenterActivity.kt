/*
 * Shows the signed-in user's creator center. In onCreate it fills the profile header and
 * verification badge from LoginModel.userInfo, attaches a click listener to each shortcut, and
 * sets up a two-column academy grid. It then starts two view-model requests: a summary of counts
 * and the first academy page. LiveData observers write their results into the views. pageIndex is
 * shared between the academy observer and the request, and decides whether a response replaces the
 * grid or is appended to it. The lifecycle overrides wrap their super calls with QAPM
 * instrumentation hooks.
 */
package com.cyrerio.uni.business.creator

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import app.ui.binding.ActivityCreatorCenterBinding

import app.creator.academy.AcademyAdapter
import app.creator.CreatorCenterSummaryUpdater
import app.creator.GetAcademyItemsCoroutine
import app.creator.GetCreatorCenterSummaryCoroutine
import app.creator.UserAcademyListUpdater
import app.creator.shortcut.AcademyClickListener
import app.creator.shortcut.BoostClickListener
import app.creator.shortcut.CampaignCenterClickListener
import app.creator.shortcut.ListViewListenerAdapter
import app.creator.shortcut.RewardCenterClickListener
import app.creator.shortcut.SelfPromotionClickListener
import app.creator.shortcut.StatisticClickListener
import app.creator.shortcut.TimelineClickListener
import app.creator.shortcut.VerificationClickListener

import app.ui4.LiveDataObserver

import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import com.cyrerio.uni.business.login.LoginModel

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.adapter.CreatorCenterSummaryData
import com.cyrerio.uni.network.IResult

/**
 * The ".*" patterns accept any scheme and host, so only the "/creator/center" path decides whether
 * a route opens this screen.
 */
@Router(scheme = ".*", host = ".*", path = "/creator/center")
@Suppress("UNCHECKED_CAST")
@QAPMInstrumented
class CreatorCenterActivity : Hilt_CreatorCenterActivity<ActivityCreatorCenterBinding>() {

    /**
     * Counts the academy responses handled so far. Zero means the next response is treated as a
     * first page.
     */
    private var pageIndex = 0

    /**
     * The Lazy is kept rather than its value, so each .value access below returns the same
     * activity-scoped view model.
     */
    private val viewModelLazy = viewModels<CreatorCenterViewModel>()
    private val academyAdapter = AcademyAdapter("tutorial")

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityCreatorCenterBinding {
        return ActivityCreatorCenterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the measured span covers the whole setup until
        // activityCreateEndIns at the end of this method.
        QAPMTraceEngine.startTracing(CreatorCenterActivity::class.java.name)
        super.onCreate(savedInstanceState)

        binding.toolbar.apply {
            attachToActivity(this@CreatorCenterActivity, true)
            setTitle(getString(R.string.creator_center))
        }

        binding.avatar.apply {
            bindUser(LoginModel.userInfo, false)
            setOnClickListener(TimelineClickListener(this, this@CreatorCenterActivity))
        }
        binding.nameTv.text = LoginModel.userInfo.nickname
        binding.gender.genderView.setGender(LoginModel.userInfo)
        // Categories 1 and 2 get identical blue styling and differ only in their level text.
        // Category 3 gets gold. Any other value, including 0 and negatives, gets the grey badge
        // with the gold container and text colours.
        when (LoginModel.userInfo.verif.category) {
            1->{ // 优秀世界创作者
                binding.verificationIv.setImageResource(R.drawable.ic_creator_center_blue_badge)
                binding.verificationContainer.setBackgroundResource(R.drawable.bg_btn_creator_blue)
                binding.verificationTv.setTextColor(getColor(R.color.creator_blue_2))
                binding.verificationMoreIv.imageTintList = ColorStateList.valueOf(getColor(R.color.creator_blue_2))
                binding.verificationLevelText.apply {
                    text = getString(R.string.excellent_world_creator)
                    setTextColor(getColor(R.color.creator_blue))
                }
            }
            2->{ // 优秀模范创作者
                binding.verificationIv.setImageResource(R.drawable.ic_creator_center_blue_badge)
                binding.verificationContainer.setBackgroundResource(R.drawable.bg_btn_creator_blue)
                binding.verificationTv.setTextColor(getColor(R.color.creator_blue_2))
                binding.verificationMoreIv.imageTintList = ColorStateList.valueOf(getColor(R.color.creator_blue_2))
                binding.verificationLevelText.apply {
                    text = getString(R.string.excellent_model_creator)
                    setTextColor(getColor(R.color.creator_blue))
                }
            }
            3->{ // 优秀全能创作者
                binding.verificationIv.setImageResource(R.drawable.ic_creator_center_gold_badge)
                binding.verificationContainer.setBackgroundResource(R.drawable.bg_btn_creator_gold)
                binding.verificationTv.setTextColor(getColor(R.color.creator_gold_2))
                binding.verificationMoreIv.imageTintList = ColorStateList.valueOf(getColor(R.color.creator_gold_2))
                binding.verificationLevelText.apply {
                    text = getString(R.string.excellent_all_round_creator)
                    setTextColor(getColor(R.color.creator_gold))
                }
            }
            else->{ //没有认证
                binding.verificationIv.setImageResource(R.drawable.ic_creator_center_grey_badge)
                binding.verificationContainer.setBackgroundResource(R.drawable.bg_btn_creator_gold)
                binding.verificationTv.setTextColor(getColor(R.color.creator_gold_2))
                binding.verificationMoreIv.imageTintList = ColorStateList.valueOf(getColor(R.color.creator_gold_2))
                binding.verificationLevelText.apply {
                    text = getString(R.string.not_verified)
                    setTextColor(getColor(R.color.text_color_3))
                }
            }
        }

        binding.verificationContainer.setOnClickListener(
            VerificationClickListener(binding.verificationContainer, this)
        )
        binding.campaignCenterContainer.setOnClickListener(
            CampaignCenterClickListener(binding.campaignCenterContainer, this)
        )
        binding.growthBoostContainer.setOnClickListener(
            BoostClickListener(binding.growthBoostContainer, this)
        )
        binding.incomeCenterContainer.setOnClickListener(
            RewardCenterClickListener(binding.incomeCenterContainer, this)
        )
        binding.selfPromotionContainer.apply {
            // Shown for any positive category. A user whose category falls into the else branch
            // above, such as 4, still sees this entry.
            visibility = if (LoginModel.userInfo.verif.category > 0) View.VISIBLE else View.GONE
            setOnClickListener(
                SelfPromotionClickListener(this, this@CreatorCenterActivity)
            )
        }
        binding.dataMore.setOnClickListener(
            StatisticClickListener(binding.dataMore, this)
        )
        // Unlike the other shortcut listeners, this one receives only the view and not the
        // activity.
        binding.creatorCenterAcademyContainer.setOnClickListener(
            AcademyClickListener(binding.creatorCenterAcademyContainer)
        )

        binding.academyListView.apply {
            // Pull-to-refresh and load-more are both turned off on the wrapper, so the academy
            // grid shows only what the initial request returns.
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            loadDataListener = ListViewListenerAdapter(this)
        }
        binding.academyListView.recyclerView.apply {
            // Two columns, so, for example, 20 records fill 10 rows.
            layoutManager = GridLayoutManager(this@CreatorCenterActivity, 2)
            adapter = academyAdapter
        }
        viewModelLazy.value.apply {
            // Observers are attached before the two launches at the end of onCreate.
            LiveDataObserver.observe(this@CreatorCenterActivity, academyList) { response ->

                if (this@CreatorCenterActivity.pageIndex == 0) {
                    // toMutableList copies the records into a new list typed as Any for the
                    // adapter. setList replaces the grid contents, while addData appends.
                    academyAdapter.setList(response.records.toMutableList<Any>())
                }else {
                    academyAdapter.addData(response.records.toMutableList<Any>())
                }

                // Passes whether this is a later page, whether a full page of 20 or more records
                // arrived, and whether the page was empty. For example, a first response with 20
                // records gives false, true, false.
                binding.academyListView.finishLoading(
                    this@CreatorCenterActivity.pageIndex != 0,
                    response.records.size >= 20,
                    response.records.isEmpty()
                )
                // Increments after every response, including an empty one. A second response would
                // therefore be appended instead of replacing the list.
                this@CreatorCenterActivity.pageIndex++
            }
            LiveDataObserver.observe(this@CreatorCenterActivity, summaryData) { summary ->

                binding.playCountTv.text = summary.total_play_times.toString()
                binding.addCountTv.text = summary.total_adds.toString()
                binding.followersCountTv.text = summary.followers.toString()
            }
        }

        // The lambda runs the summary coroutine object and casts its result. The updater is handed
        // the same view model, which the summaryData observer above reads from.
        viewModelLazy.value.launch(
            { GetCreatorCenterSummaryCoroutine(viewModelLazy.value)() as IResult<CreatorCenterSummaryData> },
            CreatorCenterSummaryUpdater(viewModelLazy.value)
        )
        // Reset before the request so the observer treats its response as a fresh first page and
        // calls setList rather than addData.
        pageIndex = 0
        viewModelLazy.value.launch(
            { GetAcademyItemsCoroutine(pageIndex + 1, viewModelLazy.value, "")() as IResult<CreatorAcademyList> },
            UserAcademyListUpdater(viewModelLazy.value)
        )
        // Closes the create-phase trace that startTracing opened at the top of onCreate.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press to instrumentation, then leaves the handling to the default
        // implementation.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, CreatorCenterActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun onRestart() {
        // The begin and end hooks bracket super.onRestart, so the timing covers only the
        // framework's restart work.
        QAPMAppInstrumentation.activityRestartBeginIns(CreatorCenterActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // Same begin/end bracketing as onRestart, here around super.onResume.
        QAPMAppInstrumentation.activityResumeBeginIns(CreatorCenterActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start is recorded with the application state monitor before super.onStart. The end
        // hook runs after it.
        QAPMApplicationStateMonitor.getInstance().activityStarted(CreatorCenterActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Only the stop is reported, and it is reported before super.onStop runs. No end hook
        // follows.
        QAPMApplicationStateMonitor.getInstance().activityStopped(CreatorCenterActivity::class.java.name)
        super.onStop()
    }
}
