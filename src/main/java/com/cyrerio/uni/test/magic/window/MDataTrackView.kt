/*
 * Shows tracked analytics events in a floating list as they arrive. When onWindowAttached is
 * called, the view registers itself with AnalyticsManager, and on window detach it clears its rows
 * and unregisters. Each onTrack callback is posted to the UI thread, where addEvent appends a
 * ShuShu record, refreshes the adapter and, 300 ms later, scrolls to the last row. Rows are built
 * in code as a RelativeLayout holding one tagged TextView, which onBindViewHolder fills with the
 * styled event name, the timestamp and the properties.
 */
package com.cyrerio.uni.test.magic.window

import analytics.AnalyticsManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerLayoutBinding
import config.BuildInfo
import app.ui.click.ClickDispatcher
import com.valdator.app.magic.helper.FloatWindowRegistry
import com.valdator.app.magic.helper.MFloatView
import com.cyrerio.uni.R
import org.json.JSONObject
import span.SpanBuilder
import app.ui6.ColorResolver
import app.bud.util.TimeFormatter

/**
 * Passes a null attribute set and defaultValue, 0, as the default style attribute to
 * RelativeLayout.
 */
class MDataTrackView(
    context: Context
) : RelativeLayout(context, null, defaultValue), FloatWindowRegistry.FloatWindowCallback,
    AnalyticsManager.TrackListener {
    /**
     * The adapter is built on first read through AdapterFactory, and that first read happens in
     * init.
     */
    private val adapterLazy = lazy(AdapterFactory(this))
    private val shuShuDataAdapter by adapterLazy
    /**
     * Assigned in init and read later by scrollToBottom to reach the RecyclerView.
     */
    private val binding: RecyclerLayoutBinding
    /**
     * Colors are resolved once at construction; rows use titleColor for the event name and
     * subtitleColor for the rest of the text.
     */
    private val titleColor =
        ColorResolver.resolve(this, "#141C2F")
    private val accentColor =
        ColorResolver.resolve(this, "#4EA9FF")
    private val subtitleColor =
        ColorResolver.resolve(this, "#666666")
    private val whiteColor =
        ColorResolver.resolve(this, "#ffffff")
    private val blackColor =
        ColorResolver.resolve(this, "#000000")

    init {
        // Because this view is passed as the root, the layout is attached into it and the returned
        // root is this view.
        val rootView = inflate(context, R.layout.magic_float_track, this)
        // Construction fails with the resource name if the layout has no recycler_shu_shu child.
        val recycler: RecyclerView =
            ViewBindings.findChildViewById(rootView, R.id.recycler_shu_shu)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.recycler_shu_shu)
                    )
                )
        // The cast holds because rootView is this RelativeLayout.
        binding = RecyclerLayoutBinding((rootView as RelativeLayout), recycler)

        // Reading the delegate here creates the adapter, so it exists before any event is added.
        binding.recycler.adapter = shuShuDataAdapter
    }


    /**
     * From this call on, the view receives onTrack callbacks until onWindowDetached removes it.
     */
    fun onWindowAttached(windowManager: WindowManager, parents: MFloatView) {
        AnalyticsManager.listeners.add(this)
    }

    /**
     * Rows are cleared first so that a reopened window starts empty. The view is removed only if
     * it is still registered.
     */
    override fun onWindowDetached(windowManager: WindowManager, parents: MFloatView) {
        this.shuShuDataAdapter.clear()
        val listeners = AnalyticsManager.listeners
        if (listeners.contains(this)) {
            listeners.remove(this)
        }
    }

    /**
     * Every instance returns the same key, the class's fully qualified name.
     */
    override fun getPageKey(): String {
        return MDataTrackView::class.java.name
    }

    override fun getTargetView(): View {
        return this
    }

    /**
     * The append is deferred to the UI thread, where the adapter list and the RecyclerView are
     * changed.
     */
    override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
        post {
            addEvent(this, eventName, properties, logTime)
        }
    }

    data class ShuShu(
        val evenName: String,
        val properties: JSONObject,
        val logTime: Long
    )

    inner class ShuShuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<ShuShu>()

        /**
         * Each row is a full-width cell at least 70 dp tall, with 10 dp horizontal and 6 dp
         * vertical padding. The theme's selectableItemBackground is used as its foreground for
         * touch feedback.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
            val layoutParams: RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

            val cell1 = RelativeLayout(context!!)
            cell1.minimumHeight = BuildInfo.dp(70f)
            cell1.layoutParams = layoutParams
            cell1.setPadding(
                BuildInfo.dp(10f),
                BuildInfo.dp(6f),
                BuildInfo.dp(10f),
                BuildInfo.dp(6f)
            )
            cell1.isClickable = true
            val typedArray =
                context!!.obtainStyledAttributes(
                    intArrayOf(
                        android.R.attr.selectableItemBackground
                    )
                )
            // The drawable is read before recycle, since the TypedArray cannot be used after it is
            // recycled.
            val foreground = typedArray.getDrawable(0)
            typedArray.recycle()
            cell1.foreground = foreground

            val title1 = TextView(context!!)
            // onBindViewHolder uses this tag to find the TextView again.
            title1.tag = "title"
            title1.gravity = Gravity.START
            val layoutParams2 =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL)
            title1.layoutParams = layoutParams2

            cell1.addView(title1)
            return TrackViewHolder(cell1)
        }

        /**
         * Any exception thrown while binding is logged, and the row keeps whatever text it had
         * before.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                val event: ShuShu = items[position]

                val timeString: String = TimeFormatter.format(event.logTime, "yyyy-MM-dd HH:mm:ss")

                val text = SpanBuilder()
                // Text sizes are converted from dp to px with the system density, rounded by
                // adding 0.5. For example, at density 2.75 the title is 16 × 2.75 + 0.5 = 44.5,
                // giving 44 px, and the time is 14 × 2.75 + 0.5 = 39 px.
                text.appendSpans(
                    event.evenName,
                    AbsoluteSizeSpan((16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()),
                    ForegroundColorSpan(titleColor),
                    StyleSpan(Typeface.BOLD)
                )
                text.appendSpans(
                    " $timeString",
                    AbsoluteSizeSpan((14f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()),
                    ForegroundColorSpan(subtitleColor)
                )
                // The second line shows "ext: " followed by the JSON text of the properties.
                text.appendLineBreak()
                text.appendSpan("ext: ", ForegroundColorSpan(subtitleColor))
                text.appendSpan(event.properties.toString(), ForegroundColorSpan(subtitleColor))

                val title1: TextView = holder.itemView.findViewWithTag("title")
                title1.text = text
                // Clicks go to a ClickDispatcher built with 12, the outer view and the bound
                // event.
                holder.itemView.setOnClickListener(ClickDispatcher(12, this@MDataTrackView, event))
            } catch (e: Exception) {
                Log.e("MDataTrack", "ShuShuData#onBindViewHolder", e)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Empties the list and redraws every row.
         */
        fun clear() {
            items.clear()
            notifyDataSetChanged()
        }
    }

    class TrackViewHolder(view: RelativeLayout) : RecyclerView.ViewHolder(view)

    companion object {
        const val defaultValue: Int = 0

        /**
         * Must run on the UI thread, as it does when posted from onTrack. Items accumulate until
         * detach clears them.
         */
        fun addEvent(
            view: MDataTrackView,
            eventName: String,
            properties: JSONObject,
            logTime: Long
        ) {
            val shuShuDataAdapter: ShuShuAdapter = view.shuShuDataAdapter
            shuShuDataAdapter.items.add(
                ShuShu(
                    eventName,
                    properties,
                    logTime
                )
            )
            shuShuDataAdapter.notifyDataSetChanged()
            // Every event schedules its own scroll after 300 ms.
            view.postDelayed({ scrollToBottom(view) }, 300L)
        }

        fun scrollToBottom(view: MDataTrackView) {
            // The item count is read when the scroll runs, not when it was posted, so each scroll
            // targets the newest row at that moment.
            view.binding.recycler.scrollToPosition(view.shuShuDataAdapter.itemCount - 1)
        }
    }
}
