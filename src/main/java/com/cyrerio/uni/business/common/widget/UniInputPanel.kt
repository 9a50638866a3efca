/*
 * Bottom input bar whose icon row follows a bitmask. The constructor reads an integer from the
 * UniInputPanel XML attributes, turns each set bit into an InputAction, stores that set and shows
 * the matching icons while collapsing the rest. Separately, setActionsEnabled toggles only the
 * enabled state of four icons, and the visibility icon's text switches between private and public.
 */
package com.cyrerio.uni.business.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.cyrerio.uni.R.styleable as Styleable
import app.ui.binding.ItemIconsBinding
import app.res.ResUtils.getString as getResString
import app.visibility.Visibility

import com.cyrerio.uni.R

/**
 * 输入底栏：按 XML 属性中配置的 [InputAction] 位掩码显示对应的操作图标。
 */
class UniInputPanel(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    /**
     * Inflated with attachToRoot true, so the icon views become children of this LinearLayout and
     * every setter reaches them through this binding.
     */
    val binding: ItemIconsBinding = ItemIconsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 输入操作图标及其位掩码。只有掩码中开启的图标可见；未设置时所有图标均隐藏。
     */
    enum class InputAction(val mask: Int) {
        // Each entry is one bit, so masks combine with OR; the highest is bit 30, which keeps
        // every mask positive so the "> 0" tests below act as bit tests.
        AT(1 shl 0),
        HASHTAG(1 shl 1),
        LINK(1 shl 2),
        VOTE(1 shl 3),
        IMAGE(1 shl 4),
        VIDEO(1 shl 5),
        VISIBLE(1 shl 30);

        companion object {
            /**
             * Precomputed ORs of the named bits, e.g. 1073741883 = VISIBLE 1073741824 + VIDEO 32 +
             * IMAGE 16 + VOTE 8 + HASHTAG 2 + AT 1.
             */
            const val MASK_AT_HASHTAG_VOTE_IMAGE_VIDEO_VISIBLE = 1073741883
            const val MASK_AT_HASHTAG_VOTE_VISIBLE = 1073741835
            const val MASK_AT_HASHTAG_IMAGE_VIDEO_VISIBLE = 1073741875
            const val MASK_AT_HASHTAG_VISIBLE = 1073741827
            const val MASK_AT_HASHTAG_IMAGE_VISIBLE = 1073741843
            const val MASK_AT_HASHTAG_VIDEO_VISIBLE = 1073741859
        }
    }

    /**
     * Empty until init applies the XML mask.
     */
    private var modes: Set<InputAction> = emptySet()

    init {
        val array = context.theme.obtainStyledAttributes(attrs, Styleable.UniInputPanel, 0, 0)
        try {
            // A missing attribute gives 0, so nothing matches and every icon is GONE; mask 3 gives
            // {AT, HASHTAG}.
            val mask = array.getInt(0, 0)
            setPanelMode(
                InputAction.values()
                    .filterTo(mutableSetOf()) { action -> (mask and action.mask) > 0 }
            )
        } finally {
            // In finally so the TypedArray is recycled even if building the set throws.
            array.recycle()
        }

        refreshVisibility()
    }

    /**
     * 以 enable 状态（而非 visibility）控制链接、投票、图片与视频图标。
     *
     * @param mask 一个或多个 [InputAction] 掩码位；对应位开启的图标可用，其余不可用。
     */
    fun setActionsEnabled(mask: Int) {
        // AT, HASHTAG and VISIBLE fall to the empty branch and keep their enabled state; enabling
        // does not change visibility, so a GONE icon stays hidden.
        InputAction.values().forEach { action ->
            val enabled = (mask and action.mask) > 0

            when (action) {
                InputAction.LINK  -> binding.linkAction.isEnabled  = enabled
                InputAction.VOTE  -> binding.voteAction.isEnabled  = enabled
                InputAction.IMAGE -> binding.imageAction.isEnabled = enabled
                InputAction.VIDEO -> binding.videoAction.isEnabled = enabled
                else -> { }
            }
        }
    }

    /**
     * 设置 `@` 动作的点击监听器。
     */
    fun setAtActionClickListener(listener: OnClickListener) {
        binding.atAction.setOnClickListener(listener)
    }

    /**
     * 设置图片动作的点击监听器。
     */
    fun setImageActionClickListener(listener: OnClickListener) {
        binding.imageAction.setOnClickListener(listener)
    }

    /**
     * 设置链接动作的点击监听器。
     */
    fun setLinkActionClickListener(listener: OnClickListener) {
        binding.linkAction.setOnClickListener(listener)
    }

    /**
     * 设置话题动作的点击监听器。
     */
    fun setTopicActionClickListener(listener: OnClickListener) {
        binding.topicAction.setOnClickListener(listener)
    }

    /**
     * 设置视频动作的点击监听器。
     */
    fun setVideoActionClickListener(listener: OnClickListener) {
        binding.videoAction.setOnClickListener(listener)
    }

    /**
     * 设置可见动作的点击监听器。
     */
    fun setVisibleActionClickListener(listener: OnClickListener) {
        binding.visibleAction.setOnClickListener(listener)
    }

    /**
     * 设置投票动作的点击监听器。
     */
    fun setVoteActionClickListener(listener: OnClickListener) {
        binding.voteAction.setOnClickListener(listener)
    }

    /**
     * @return 当前可见性是否为 private。
     */
    fun isPrivateChecked() = binding.visibleAction.text == app.visibility.Visibility.PRIVATE.label

    /**
     * @param isChecked 选中 private 还是 public
     */
    fun setPrivateIsChecked(isChecked: Boolean) {
        // isPrivateChecked compares this text with Visibility.PRIVATE.label, so the private string
        // and that label have to agree for the check to read true.
        binding.visibleAction.text = getResString(if (isChecked) R.string._private else R.string._public)
    }

    private fun setPanelMode(mode: Set<InputAction>) {
        // Replaces the whole set rather than merging, then redraws.
        this.modes = mode
        refreshVisibility()
    }

    /**
     * GONE rather than INVISIBLE, so hidden icons take no room; HASHTAG drives topicAction and
     * each other entry its like-named view.
     */
    fun refreshVisibility() {
        with(this.binding) {
            if (modes.contains(InputAction.AT)) {
                atAction.visibility = View.VISIBLE
            } else {
                atAction.visibility = View.GONE
            }
            if (modes.contains(InputAction.HASHTAG)) {
                topicAction.visibility = View.VISIBLE
            } else {
                topicAction.visibility = View.GONE
            }
            if (modes.contains(InputAction.LINK)) {
                linkAction.visibility = View.VISIBLE
            } else {
                linkAction.visibility = View.GONE
            }
            if (modes.contains(InputAction.VOTE)) {
                voteAction.visibility = View.VISIBLE
            } else {
                voteAction.visibility = View.GONE
            }
            if (modes.contains(InputAction.VISIBLE)) {
                visibleAction.visibility = View.VISIBLE
            } else {
                visibleAction.visibility = View.GONE
            }

            if (modes.contains(InputAction.IMAGE)) {
                imageAction.visibility = View.VISIBLE
            } else {
                imageAction.visibility = View.GONE
            }
            if (modes.contains(InputAction.VIDEO)) {
                videoAction.visibility = View.VISIBLE
            } else {
                videoAction.visibility = View.GONE
            }
        }
    }
}
