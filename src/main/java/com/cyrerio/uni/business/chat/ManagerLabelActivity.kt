/*
 * Shows the labels of one type as a flow of text chips behind a leading "+ New" chip, and reloads
 * them whenever a save-success event arrives. The type comes from the intent extra "type" and is
 * kept in labelType for reloads. Each labels emission from GameDetailModel rebuilds the whole
 * flow. Chip clicks go to a ClickDispatcher with code 2 and the clicked WorkTag. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.cyrerio.uni.business.chat

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import adapter.multiitem.ClickDispatcher
import app.ui.binding.ToolbarFlowBinding
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import dagger.hilt.android.AndroidEntryPoint
import app.event.SaveSuccessEvent as LabelSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui4.LiveDataObserver
import app.ui6.KeyboardResizeHelper

@AndroidEntryPoint
class ManagerLabelActivity : Hilt_ManagerLabelActivity<ToolbarFlowBinding>() {

    private val viewModel: GameDetailModel by viewModels()

    /**
     * Read once in onCreate and reused by onDealLabelSuccess, so reloads ask for the same type.
     */
    var labelType: Int = DEFAULT_TYPE

    override fun inflateBinding(layoutInflater: LayoutInflater): ToolbarFlowBinding {
        return ToolbarFlowBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, since the default bus otherwise keeps
        // referencing the destroyed activity.
        EventBus.getDefault().register(this)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.label_management))
        KeyboardResizeHelper.assist(this);

        labelType = intent.getIntExtra("type",DEFAULT_TYPE)

        viewModel.loadLabels(labelType, 0)

        LiveDataObserver.observe(this, viewModel.labels) {

            // Every emission replaces all chips, so reloads never pile up duplicates.
            binding.tagFlow.removeAllViews()
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // dp to px with rounding from the system density. At density 2.0, 20 dp gives (40 +
            // 0.5).toInt() = 40 px and 10 dp gives 20 px. Only the left and top margins are set.
            params.setMargins(
                (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                0,
                0
            )
            // The first chip is the entry for creating a new label
            mutableListOf<WorkTag>().apply {
                // The id "new" is what the styling branch below checks to give this chip its own
                // look.
                add(WorkTag("new", "+ New"))
                // The emission is cast to List<WorkTag> so the labels can follow the New chip in
                // one list.
                @Suppress("UNCHECKED_CAST") addAll(it as List<WorkTag>)
            }.forEach { label ->
                val tagView = TextView(this).apply {
                    gravity = Gravity.CENTER
                    text = label.name
                    textSize = 15f
                    ellipsize = TextUtils.TruncateAt.END
                    // Single line with end ellipsis keeps a long label name to one row inside its
                    // chip.
                    setSingleLine()
                    if (TextUtils.equals(label.id, "new")) {
                        setTextColor(Color.parseColor("#ff4b4b4b"))
                        setBackgroundResource(R.drawable.new_label_bg)

                    } else {
                        setTextColor(Color.parseColor("#EAE9EF"))
                        setBackgroundResource(R.drawable.label_bg)
                    }
                    setIncludeFontPadding(false)
                    // 13 dp on each side, 5 dp on top and 6 dp at the bottom, converted as for the
                    // margins.
                    setPadding(
                        (13 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                        (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                        (13 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                        (6 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    )
                    // Each chip, the New one included, hands its own WorkTag to the dispatcher
                    // with code 2.
                    setOnClickListener(ClickDispatcher(2, this@ManagerLabelActivity, label))
                }
                binding.tagFlow.addView(tagView, params)

            }
        }

    }

    /**
     * Any save-success event reloads the current type, which re-emits labels and rebuilds the
     * flow.
     */
    @Subscribe
    fun onDealLabelSuccess(event: LabelSuccessEvent) {
        viewModel.loadLabels(labelType, 0)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }
    companion object {

        /**
         * Used when the intent carries no "type" extra.
         */
        const val DEFAULT_TYPE = 1
    }
}
