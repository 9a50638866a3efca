/*
 * Collects two text fields and a grid of chosen works for an activity sign-up, then reacts to the
 * outcome the view model reports. The grid is backed by adapter, whose items end with an "add
 * more" tile while fewer than maxWorks works are chosen; budListLauncher replaces those items from
 * a JSON result. Each text edit and each list replacement re-runs updateSubmitButton to keep the
 * submit view's enabled state current. The view model's success and error LiveData both dismiss
 * the dialog; success also sends a tracking event and finishes the activity.
 */
package com.cyrerio.uni.business.competition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.ClickHandler
import app.bud.util.JsonUtil
import app.ui.binding.ActivityCompetitionSignUpBinding
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import analytics.TrackEvent
import com.didi.drouter.annotation.Router
import com.cyrerio.uni.R
import com.cyrerio.uni.business.competition.viewmodels.CompetitionViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import competition.WorkSignUpAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@Router(scheme = ".*", host = ".*", path = "/competition/signup")
class CompetitionSignUpActivity :
    Hilt_CompetitionSignUpActivity<ActivityCompetitionSignUpBinding>() {
    val viewModel by viewModels<CompetitionViewModel>()
    /**
     * Falls back to "-1" when the launching intent has no activity_id extra, and is sent with both
     * tracking events.
     */
    var activityId = "-1"
    /**
     * Cap on chosen works; once a result reaches this count, the add-more tile is left out of the
     * grid.
     */
    val maxWorks = 9

    /**
     * Built lazily on its first use in onCreate; both listeners are handed this activity, and the
     * remove listener also gets the adapter itself.
     */
    val adapter: WorkSignUpAdapter by lazy {
        WorkSignUpAdapter().apply {
            removeListener = BudRemoveCallback(
                this@apply,
                this@CompetitionSignUpActivity
            )
            addMoreListener = FenraVoLauncher(
                this@CompetitionSignUpActivity
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.apply {
            attachToActivity(this@CompetitionSignUpActivity, true)
            setTitle(getString(R.string.sign_up))
        }

        activityId = intent.getStringExtra("activity_id") ?: "-1"

        binding.rvCompetitionWorks.layoutManager = GridLayoutManager(this, 3)
        binding.rvCompetitionWorks.adapter = adapter

        // Starts with only the add-more tile, so the submit view begins disabled.
        adapter.items = mutableListOf(BudEntity(is_add_more = true))

        // Submitting asks for confirmation first; the dialog's confirm sends the sign-up.
        binding.tvCompetitionSignUpSubmit.setOnClickListener(ClickHandler(this, 7))

        viewModel.run {
            // On success, the "num" value counts only real works, and it is read from
            // adapter.items before finish() closes the screen.
            observeLiveData(this@CompetitionSignUpActivity, liveData) {
                dismissDialog()
                getString(R.string.competition_sign_up_success).copyToClipboard()
                TrackEvent("activity").apply {
                    putString("action", "sign_in_work")
                    putInt(adapter.items.filter {
                        !it.is_add_more
                    }.map {
                        it.id
                    }.size, "num")
                    putString("activity_id", activityId)
                }.track()
                finish()
            }
            observeLiveData(this@CompetitionSignUpActivity, error) {
                dismissDialog()
                // Error code 1516 uses a fixed string resource; any other error passes its own
                // message, which is skipped when null.
                if (it.code == 1516) {
                    getString(R.string.competition_sign_up_expire).copyToClipboard()
                } else {
                    it.message?.copyToClipboard()
                }
            }
        }

        binding.etCompetitionSignUpFacebook.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

        })
        binding.etCompetitionSignUpWhatsapp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

        })
        // Sets the initial enabled state before any text change fires.
        updateSubmitButton()

        // Page-view event for this screen, sent on each onCreate.
        TrackEvent("pv").apply {
            setPageName("activity_sign_in")
            putString("activity_id", activityId)
        }.track()
    }

    fun updateSubmitButton() {
        val content = binding.etCompetitionSignUpFacebook.text.toString()
        val isKolContent = binding.etCompetitionSignUpWhatsapp.text.toString()
        // Enabling needs text in either field and at least one non-add-more item; for example,
        // Facebook "a" with only the add-more tile gives false.
        val isEnable =
            !((content.isEmpty() && isKolContent.isEmpty()) || adapter.items.filter { !it.is_add_more }
                .map {
                    it.id
                }.isEmpty())
        binding.tvCompetitionSignUpSubmit.isEnabled = isEnable
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the activity result API requires.
     */
    val budListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Results without a "list" extra, or with a code other than RESULT_OK, leave the grid
            // unchanged.
            it.data?.getStringExtra("list")?.let { listStr ->
                if (it.resultCode == Activity.RESULT_OK) {
                    with(adapter) {
                        // The parsed list replaces every current item, including any earlier
                        // add-more tile; for example, 4 works become 5 items with the tile, while
                        // 9 works stay at 9 items.
                        val list = JsonUtil.fromJson(BudList::class.java, listStr).bud_list
                            .toMutableList()
                        // keep the "add more" tile while there is room for more works
                        if (list.size < maxWorks) {
                            list.add(BudEntity(is_add_more = true))
                        }
                        items = list
                    }
                    updateSubmitButton()
                }
            }
        }

    /**
     * Gives the base activity the inflated layout binding that this class reads through binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityCompetitionSignUpBinding {
        return ActivityCompetitionSignUpBinding.inflate(layoutInflater)
    }

    /**
     * Passes every key event straight to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
