/*
 * Shows a three-level tag picker built from one inflated layout: a header strip, a left list and a
 * right list. The left list's chosen entry, curLeftTag, decides which tags the right list shows,
 * by matching each tag's parent to its id. curTag, or selectedTags in multi-select mode, decides
 * which right-list rows are drawn as chosen. setLeftTags must run with a non-empty list before
 * setRightTags or refreshRightTags, because both read curLeftTag. Every list access goes through
 * binding, which exists only after onFinishInflate; row clicks go to listener objects that receive
 * this view, the adapter and the row position.
 */
package com.cyrerio.uni.business.feature.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import app.ui.binding.ThreeRecyclerBinding
import kotlin.math.min
import ui.label.SelectorClickListener
import ui.label.TagClickListener
import ui.label.WorkTagSelectListener
import selector.click.SelectorItemClickListener
import app.ui6.ColorResolver

/**
 * 标签选择器 View
 */
class LabelSelectView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Header position that gets the drop-down arrow and stands in for an off-list curTag, and
         * the index setLeftTags uses to pick the starting curLeftTag.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only in onFinishInflate, so any method here that reaches a list before inflation
     * finishes throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ThreeRecyclerBinding

    /**
     * Replaced by setRightTags only when its list is non-empty.
     */
    var selectListener: WorkTagSelectListener? = null

    /**
     * The single chosen tag; the header always reads it while binding and the right list reads it
     * in single-select mode, so it must be assigned before they bind.
     */
    lateinit var curTag: WorkTag

    /**
     * Left-list entry whose children fill the right list; setLeftTags sets it to the first entry
     * and LeftAdapter paints the matching row with uni_bg_2.
     */
    lateinit var curLeftTag: WorkTag

    /**
     * Last non-empty list given to setRightTags, kept whole so refreshRightTags can filter it
     * again for a new curLeftTag; null until then.
     */
    private var allTags: List<WorkTag>? = null

    /**
     * Tags visible at the grade of the last setTags call.
     */
    private var tagList = ArrayList<WorkTag>()

    /**
     * Multi-select picks, looked up with contains by RightAdapter; setTags clears and refills it.
     */
    val selectedTags = ArrayList<WorkTag>()

    /**
     * Switches RightAdapter between matching curTag by id and looking up selectedTags; in this
     * class only setTags sets it.
     */
    var multiSelect = false

    /** In multi-select mode, the most tags that may be picked at once. */
    var maxTags = Int.MAX_VALUE

    private var level = 1

    fun postLeftRecyclerLayout() {
        // The lambda's requestLayout belongs to this view, not the RecyclerView, so the whole
        // picker is laid out again after work already queued on the left list.
        binding.leftRecyclerView.post { requestLayout() }
    }

    fun hideLists() {
        // Rebinding makes the header read curTag again before the lists are hidden.
        binding.headerRecycler.adapter?.notifyDataSetChanged()
        binding.rightRecyclerView.isVisible = false
        binding.leftRecyclerView.isVisible = false
        binding.workSelectorBottomLayer.isVisible = false
    }
    /**
     * Header 第一级目录标签 Adapter
     */
    inner class HeaderAdapter(dataList: ArrayList<WorkTag>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = dataList

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HeaderViewHolder).apply {
                // Row 0 doubles as a slot for a curTag missing from items: with items [A, B, C]
                // and curTag X, row 0 reads X instead of A.
                if (position == DEFAULT_INDEX) {
                    if (items.contains(curTag).not()) {
                        label.text = curTag.name
                    } else {
                        label.text = items[position].name
                    }
                } else {
                    label.text = items[position].name
                }
                if (position == DEFAULT_INDEX) {
                    // 3dp converted with the system display density and rounded: at density 2.75,
                    // 3 * 2.75 + 0.5 = 8.75, giving 8 px.
                    label.compoundDrawablePadding = (3 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    val knockOut = ContextCompat.getDrawable(context, R.drawable.ic_select_down)
                    label.setCompoundDrawablesWithIntrinsicBounds(null, null, knockOut, null)
                } else {
                    // Holders are recycled, so other rows must clear the arrow and padding that a
                    // row-0 binding may have left.
                    label.compoundDrawablePadding = 0
                    label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                // When curTag is listed only its own row is selected; otherwise row 0 is, matching
                // the label swap above.
                if (items.contains(curTag)) {
                    label.isSelected = curTag == items[position]
                } else {
                    label.isSelected = position == DEFAULT_INDEX
                }

                label.setOnClickListener(SelectorClickListener(this@HeaderAdapter, position, this@LabelSelectView, this));
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_label_selector_header, parent, false
            )
            return HeaderViewHolder(itemView)
        }

        inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val root = itemView
            val label: TextView = itemView.findViewById(R.id.item_view_work_selector_type_tv)
        }
    }

    /**
     * Left 第二级目录标签 Adapter
     */
    inner class LeftAdapter(dataList: ArrayList<WorkTag>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = dataList

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as LeftViewHolder).apply {
                label.text = items[position].name
                // Both colors are set on every bind because a recycled row keeps its last
                // background.
                if (curLeftTag == items[position]) {
                    itemView.setBackgroundColor(ColorResolver.resolveColor(R.color.uni_bg_2))
                } else {
                    itemView.setBackgroundColor(ColorResolver.resolveColor(R.color.uni_bg_1))
                }
                val listener = SelectorItemClickListener(this@LeftAdapter, position, this@LabelSelectView)
                root.setOnClickListener(listener)
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_label_selector_left, parent, false
            )
            return LeftViewHolder(itemView)
        }

        inner class LeftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val root = itemView
            val label: TextView = itemView.findViewById(R.id.item_view_work_selector_type_tv)
        }
    }

    /**
     * Right 第三级目录标签 Adapter
     */
    inner class RightAdapter(dataList: List<WorkTag>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = dataList

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as RightViewHolder).apply {
                label.text = items[position].name
                if (multiSelect.not()) {
                    // Single-select compares ids, so a different WorkTag object with curTag's id
                    // still shows as chosen; multi-select uses selectedTags.contains, which relies
                    // on equals.
                    if (curTag.id == items[position].id) {
                        label.setTextColor(
                            ContextCompat.getColor(context, R.color.item_selected)
                        )
                    } else {
                        label.setTextColor(
                            ContextCompat.getColor(context, R.color.item_unselected)
                        )
                    }
                } else {
                    if (selectedTags.contains(items[position])) {
                        label.setTextColor(
                            ContextCompat.getColor(context, R.color.item_selected)
                        )
                    } else {
                        label.setTextColor(
                            ContextCompat.getColor(context, R.color.item_unselected)
                        )
                    }
                }
                val listener = TagClickListener(this@LabelSelectView, this@RightAdapter, position, DEFAULT_INDEX);
                root.setOnClickListener(listener)
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_label_selector_right, parent, false
            )
            return RightViewHolder(itemView)
        }

        inner class RightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val root = itemView
            val label: TextView = itemView.findViewById(R.id.item_view_work_selector_type_tv)
        }
    }

    fun setLeftTags(list: ArrayList<WorkTag>) {
        if (list.isEmpty()) return
        // After the empty check size is at least 1, so min(0, size) is 0 and the first entry
        // becomes curLeftTag.
        curLeftTag = list[min(DEFAULT_INDEX, list.size)]
        binding.leftRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.leftRecyclerView.adapter = LeftAdapter(list)
        postLeftRecyclerLayout()
    }

    fun setRightTags(v: ArrayList<WorkTag>, listener: WorkTagSelectListener) {
        // An empty list returns before listener and allTags are replaced, so the earlier values
        // stay in place.
        if (v.isEmpty()) return

        selectListener = listener

        allTags = v

        binding.rightRecyclerView.layoutManager = LinearLayoutManager(context)
        // With curLeftTag id "a", only tags whose parent is "a" are shown; the rest stay in
        // allTags for refreshRightTags.
        binding.rightRecyclerView.adapter = RightAdapter(v.filter {
            it.parent == curLeftTag.id
        })
        postLeftRecyclerLayout()
    }

    // A tag is visible at a grade when it has a grade and that grade's bit is not set in its hidden mask; id "-1" is always visible
    fun isVisibleAtGrade(tag: WorkTag, grade: Int): Boolean {
        // Grade 3 tests mask 1 shl 2 = 4: hidden 5 gives 5 and 4 = 4, so the tag is hidden; hidden
        // 2 gives 0, so it shows when its grade is non-zero.
        return (tag.grade != 0 && (tag.hidden and (1 shl (grade - 1)) == 0)) || tag.id == "-1"
    }

    /**
     * Multi-select mode over the [tags] visible at [grade]: top-level tags (no parent) go to the
     * left list, their children to the right one; ids in [selectedIds] start picked, [listener]
     * hears each pick and drop, and at most [maxTags] stay picked. Used by
     * BudLabelSelectDialog.
     */
    fun setTags(tags: List<WorkTag>, selectedIds: Set<String>, grade: Int, maxTags: Int, listener: WorkTagSelectListener) {
        multiSelect = true
        level = grade
        this.maxTags = maxTags
        // Filtering comes first, so the picks and both lists only hold tags visible at grade; an
        // id in selectedIds whose tag is hidden is dropped.
        tagList = ArrayList(tags.filter { isVisibleAtGrade(it, grade) })
        selectedTags.clear()
        selectedTags.addAll(tagList.filter { it.id in selectedIds })
        // Tags with an empty parent go left and the first becomes curLeftTag, so the right list
        // starts with its children only while allTags keeps every child.
        setLeftTags(ArrayList(tagList.filter { it.parent.isEmpty() }))
        setRightTags(ArrayList(tagList.filter { it.parent.isNotEmpty() }), listener)
        // Set here because hideLists may have hidden them.
        binding.leftRecyclerView.isVisible = true
        binding.rightRecyclerView.isVisible = true
    }

    fun refreshRightTags() {
        // A null allTags, before any non-empty setRightTags, gives an empty right list instead of
        // throwing; curLeftTag must still be set.
        binding.rightRecyclerView.adapter = RightAdapter(allTags?.filter {
            it.parent == curLeftTag.id
        } ?: emptyList())
        postLeftRecyclerLayout()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated without a parent, then given MATCH_PARENT width and WRAP_CONTENT height before
        // being added as a child.
        val v = LayoutInflater.from(context).inflate(
            R.layout.view_label_selector, null, false
        )
        binding = ThreeRecyclerBinding.bind(v)
        binding.root.let {
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            addView(it)
        }
    }
}
