/*
 * Wraps a pull-to-refresh list in a FrameLayout that inflates its own content, gives the host one
 * load callback and settles touch conflicts with its parent. After inflation, the refresh
 * gestures, the retry action of the loading/empty view and a posted first load all go through
 * triggerLoadData. That method lets one request through until the host answers with finishLoading
 * or finishLoadWithHint, which end the refresh or load-more animation, reset the guard and switch
 * the loading/empty view. The binding exists only after onFinishInflate, so the setters must not
 * run before that.
 */
package com.cyrerio.uni.business.components

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.cyrerio.uni.R
import app.ui.binding.LoadingEmptyBinding
import app.ui.binding.RefreshListBinding3
import kotlin.math.abs

class UniListView(
    context: Context,
    attributes: AttributeSet?
) : FrameLayout(context, attributes, 0) {
    /**
     * Read from the first attribute of the UniListView styleable and defaults to true; when false,
     * touch handling is left entirely to FrameLayout.
     */
    private var interceptEnabled = true
    /**
     * Twice the platform slop, so 8 px becomes 16 px and a small sideways drift does not yet count
     * as a horizontal swipe.
     */
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 2

    init {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.UniListView)
        interceptEnabled = typedArray.getBoolean(0, true)
        typedArray.recycle()
    }
    private var downX = 0f
    private var downY = 0f
    /**
     * Off by default, so the parent negotiation in onInterceptTouchEvent runs only after the host
     * sets this to true.
     */
    var intercepting = false
    var loadDataListener: LoadDataListener? = null

    lateinit var binding: RefreshListBinding3
    /**
     * Set by triggerLoadData and cleared only by finishLoading and finishLoadWithHint, so a
     * request that is never answered blocks every later load.
     */
    private var loadTriggered = false

    companion object{
        const val INITIAL_STATE = 0
    }

    /**
     * Never intercepts for itself: every path returns the FrameLayout result and only tells the
     * parent whether it may take the gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!interceptEnabled) {
            return super.onInterceptTouchEvent(ev)
        }
        if (!intercepting || ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                val xDiff = ev.x - downX
                val yDiff = ev.y - downY
                val absXDiff = abs(xDiff)
                val absYDiff = abs(yDiff)
                // The parent may take over only on a clear horizontal swipe
                val shouldIntercept = absXDiff <= touchSlop || absXDiff < absYDiff * 2
                // With a 16 px slop, a move of 20 px across and 5 px down gives false, so the
                // parent may intercept; 20 across and 12 down gives true, because 20 is less than
                // 24.
                parent.requestDisallowInterceptTouchEvent(shouldIntercept)
            }

            // The start point is kept for the later MOVE deltas, and the parent is blocked at once
            // so it cannot take the gesture before the first move is measured.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> {}
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setEmptyImageRes(@DrawableRes res: Int) {
        binding.emptyStateView.emptyImage.setImageResource(res)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        binding.refreshLayout.apply {
            setEnableLoadMore(enabled)
        }
    }

    fun setRefreshEnabled(enabled: Boolean) {
        binding.refreshLayout.setEnableRefresh(enabled)
    }

    fun hideEmptyView() {
        binding.emptyStateView.emptyImage.visibility = View.GONE
    }

    fun setFuncBtn(@StringRes res: Int, listener: OnClickListener) {
        binding.emptyStateView.funcButton.visibility = View.VISIBLE
        binding.emptyStateView.funcButton.setText(res)
        binding.emptyStateView.funcButton.setOnClickListener(listener)
    }

    fun setFuncBtnVisible(visible: Boolean) {
        binding.emptyStateView.funcButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setHintTextVisible(visible: Boolean) {
        binding.emptyStateView.hintText.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setHintTextRes(@StringRes res: Int) {
        binding.emptyStateView.hintText.visibility = View.VISIBLE
        binding.emptyStateView.hintText.setText(res)
    }



    /** Shows the rows (true) or, in their place, the loading/empty view with its hint (false). */
    fun showContent(show: Boolean) {
        binding.recyclerView.visibility = if (show) View.VISIBLE else View.GONE
        binding.emptyStateView.rootView.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * For a BaseQuickAdapter only its data list counts, so items the adapter adds beyond that list
     * do not make the list look filled.
     */
    fun isListEmpty(): Boolean {
        return if (binding.recyclerView.adapter is BaseQuickAdapter<*, *>) {
            (binding.recyclerView.adapter as BaseQuickAdapter<*, *>).data.isEmpty()
        } else {
            binding.recyclerView.adapter?.itemCount!! <= 0
        }
    }

    /**
     * Synchronized so two callers, such as a refresh gesture and the posted first load, cannot
     * both pass the guard; the call that loses is dropped rather than queued.
     */
    @Synchronized
    fun triggerLoadData(isLoadMore: Boolean) {
        if (!loadTriggered) {
            loadTriggered = true
            loadDataListener?.onLoadData(isLoadMore)
        }
    }

    /** Loads the first page again, as a pull to refresh does (the store's time filter). */
    fun refresh() = triggerLoadData(false)

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Load-more ends as failed with no delay, and it is marked as having no more data when the
     * list is still empty.
     */
    fun finishLoadWithHint(hintText: String, isLoadMore: Boolean) {
        loadTriggered = false
        if (isLoadMore) {
            binding.refreshLayout.finishLoadMore(0, false, isListEmpty())
        } else {
            binding.refreshLayout.finishRefresh()
        }
        // Only a first-page load over an empty list switches the loading/empty view to its error
        // layout with the hint; when rows exist, they stay and the hint is not shown.
        if (!isLoadMore && isListEmpty()) {
            val emptyStateView = binding.emptyStateView.rootView
            emptyStateView.binding.loadingLayout.visibility = View.GONE
            emptyStateView.binding.textView.text = hintText
            emptyStateView.binding.errorLayout.visibility = View.VISIBLE
        }
    }

    /**
     * For example, finishLoading(false, true, false) hides the first-page loader, stops its
     * animation, hides the empty image, ends the refresh and leaves load-more on.
     */
    fun finishLoading(isLoadMore: Boolean, hasMore: Boolean, isEmpty: Boolean) {

        loadTriggered = false
        if (isLoadMore) {
            // Finishes after 500 ms. No more data is flagged when the page says none follow.
            binding.refreshLayout.finishLoadMore(
                500,
                true,
                hasMore.not()
            )
        } else {
            // Inside this block, binding refers to the loading/empty view's own binding and not to
            // this class's.
            with(binding.emptyStateView.rootView) {
                binding.firstPage.visibility = View.GONE
                (binding.determinateBar.drawable as AnimationDrawable).stop()
                binding.emptyImage.visibility =
                    if (isEmpty.not()) View.GONE
                    else View.VISIBLE
            }
            binding.refreshLayout.finishRefresh()
        }
        // Load-more stays on only while more pages follow.
        setLoadMoreEnabled(hasMore)
    }

    /**
     * Runs before a retry from an empty list, so the progress bar is hidden and its animation
     * stopped.
     */
    fun stopLoadingAnimation() {
        binding.emptyStateView.rootView.binding.determinateBar.visibility = View.GONE
        (binding.emptyStateView.rootView.binding.determinateBar.drawable as AnimationDrawable).stop()
        // The error view gives way to the loading layout on the next frame.
        post { binding.emptyStateView.rootView.showLoadingState() }
    }

    /**
     * Does not clear the load guard, so a load already in flight must still be finished before the
     * next one can start.
     */
    fun resetLoading() {
        binding.emptyStateView.rootView.showLoadingState()
        binding.refreshLayout.finishRefresh()
    }

    interface LoadDataListener {
        /** [isLoadMore]: true for the next page (load-more), false for the first page (first load, refresh, retry). */
        fun onLoadData(isLoadMore: Boolean)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated without a parent and added below by hand; if a required child id is missing, an
        // exception is thrown that names that id's resource.
        View.inflate(context, R.layout.view_refresh_layout, null).apply {
            val loadingEmpty = ViewBindings.findChildViewById<View>(this, R.id.loading_empty)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(
                        R.id.loading_empty
                    )}",
                )

            val recyclerView = ViewBindings.findChildViewById<View>(this, R.id.recycler_view) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(
                        R.id.recycler_view
                    )}",
                )

            val refreshLayout = ViewBindings.findChildViewById<View>(this, R.id.refresh_layout) as SmartRefreshLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(
                        R.id.refresh_layout
                    )}",
                )

            RefreshListBinding3(
                this as FrameLayout,
                LoadingEmptyBinding.bind(loadingEmpty),
                recyclerView,
                refreshLayout
            ).apply {
                // Assigned first, so every later use of binding, including the listeners set here,
                // finds it ready.
                binding = this
                this@UniListView.addView(rootView)
                refreshLayout.apply {
                    setOnRefreshListener { triggerLoadData(false) }
                    setOnLoadMoreListener { triggerLoadData(true) }
                    setRefreshHeader(UniRefreshHeader(context))
                    // Load-more does not start while the rows do not fill the view.
                    setEnableLoadMoreWhenContentNotFull(false)
                }
            }

            binding.emptyStateView.rootView.setOnLoadListener(object : LoadDataListener {
                override fun onLoadData(isLoadMore: Boolean) {
                    // Only an empty list resets the progress animation; when rows are present, the
                    // reload runs without touching the loading view.
                    if (isListEmpty()) {
                        stopLoadingAnimation()
                    }
                    // A retry loads the first page again and still respects the single-load guard.
                    triggerLoadData(false)
                }
            })
            binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // The first page loads once the owner has set its listener, after inflation.
            this@UniListView.post { triggerLoadData(false) }
        }
    }
}
