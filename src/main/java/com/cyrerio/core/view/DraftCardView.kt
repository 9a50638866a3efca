/*
 * Draws up to three draft images inside one card. setDraftData replaces all children with one
 * LitCornerImageView for each of the first three entities, setting each tile's corner radii from
 * the list size, its index and whether the first entity isStandardType. onMeasure and onLayout
 * then size and place children by count: one fills the card, two split the width around a gap, and
 * three or more put a square tile on the left with two stacked tiles on the right. Both read
 * children by index, so the order of addView in setDraftData fixes each tile's place.
 */
package com.cyrerio.core.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.bud.util.isStandardType
import app.ui4.loadBudImage
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * 绘制草稿的布局
 */
class DraftCardView : FrameLayout {
    private var entities: List<BudEntity> = ArrayList()
    /**
     * Radius for the card's outer corners; the inner corners of the three-tile layout use
     * smallCornerRadius.
     */
    private val cornerRadius = 8
    private val smallCornerRadius = 4
    /**
     * When false, the bottom outer corners of the tiles stay square; setDraftData sets it from the
     * first entity.
     */
    private var roundLastCorner = true

    /**
     * 5 dp gap in pixels, e.g. density 3 gives 15.5, so 15 px.
     */
    private val itemGap = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setBackgroundResource(R.drawable.bg_card_2_r8)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets this view's own measured size; children are then re-measured with exact specs
        // taken from the parent's spec sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        val childCount = childCount
        if (childCount == 0) return

        if (childCount == 1) {
            getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec)
        } else if (childCount == 2) {
            val child0 = getChildAt(0)
            val child1 = getChildAt(1)


            child0.measure(
                MeasureSpec.makeMeasureSpec(
                    (measuredWidth - itemGap) / 2,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
            child1.measure(
                MeasureSpec.makeMeasureSpec(
                    (measuredWidth - itemGap) / 2,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        } else {
            val child0 = getChildAt(0)
            val child1 = getChildAt(1)
            val child2 = getChildAt(2)


            // Example at 300x100 with gap 15: the left tile is 100x100, and each right tile is
            // (300-100)-15 = 185 wide and (100-15)/2 = 42 tall.
            child0.measure(
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
            child1.measure(
                MeasureSpec.makeMeasureSpec((measuredWidth - measuredHeight) - itemGap, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((measuredHeight - itemGap) / 2, MeasureSpec.EXACTLY)
            )
            child2.measure(
                MeasureSpec.makeMeasureSpec((measuredWidth - measuredHeight) - itemGap, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((measuredHeight - itemGap) / 2, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // FrameLayout places the children first; the calls below then move them to this card's
        // grid, in coordinates relative to this view.
        super.onLayout(changed, left, top, right, bottom)
        val childCount = childCount
        if (childCount == 0) return
        if (childCount == 1) {
            getChildAt(0).layout(0, 0, measuredWidth, measuredHeight)
        } else if (childCount == 2) {
            val child0 = getChildAt(0)
            val child1 = getChildAt(1)

            child0.layout(0, 0, (measuredWidth - itemGap) / 2, measuredHeight)
            // With width 300 and gap 15, the second child spans 157..300, so an odd pixel left
            // over by the halving goes to it.
            child1.layout((measuredWidth - itemGap) / 2 + itemGap, 0, measuredWidth, measuredHeight)
        } else {
            val child0 = getChildAt(0)
            val child1 = getChildAt(1)
            val child2 = getChildAt(2)

            child0.layout(0, 0, measuredHeight, measuredHeight)
            // Right column starts one gap after the square; at 300x100 with gap 15, the top tile
            // spans y 0..42 and the bottom tile y 57..100.
            child1.layout(measuredHeight + itemGap, 0, measuredWidth, (measuredHeight - itemGap) / 2)
            child2.layout(
                measuredHeight + itemGap, (measuredHeight - itemGap) / 2 + itemGap,
                measuredWidth, measuredHeight
            )
        }
    }

    fun setDraftData(draftDataList: List<BudEntity>) {
        entities = draftDataList
        // Clearing first makes each call replace the tiles rather than append to them.
        removeAllViews()
        // An empty list gives false; otherwise the first entity decides for the whole card.
        roundLastCorner = !draftDataList.isEmpty() && (draftDataList[0]).isStandardType
        // Uses the full list size, not the capped count, so a list of five takes the same
        // three-tile branch as a list of three.
        val size = draftDataList.size
        // 最多取出三条
        val budEntities: MutableList<BudEntity> =
            ArrayList()
        // Keeps only indexes 0, 1 and 2, matching the three slots onMeasure and onLayout handle.
        for ((i, entity) in draftDataList.withIndex()){
            if (i <= 2) {
                budEntities.add(entity)
            }
        }
        for ((index, entity) in budEntities.withIndex()){
            val view = LitCornerImageView(context, null)
            view.loadBudImage(entity, ImageView.ScaleType.CENTER_CROP, true)

            // A single tile rounds all four corners, the bottom two only when roundLastCorner.
            if (size == 1) {
                view.setCornerTopLeftRadius(cornerRadius)
                view.setCornerBottomLeftRadius(if(roundLastCorner)  cornerRadius else 0)
                view.setCornerTopRightRadius(cornerRadius)
                view.setCornerBottomRightRadius(if(roundLastCorner)  cornerRadius else 0)
                setBackgroundResource(R.drawable.bg_card_2_r8)
            } else if (size == 2) {
                // Two tiles: the left one rounds its left corners and the right one its right
                // corners, with square corners at the middle gap.
                if (index == 0) {
                    view.setCornerTopLeftRadius(cornerRadius)
                    view.setCornerBottomLeftRadius(if(roundLastCorner)  cornerRadius else 0)
                    view.setCornerTopRightRadius(0)
                    view.setCornerBottomRightRadius(0)
                    setBackgroundResource(R.drawable.bg_card_2_r8)
                } else if (index == 1) {
                    view.setCornerTopLeftRadius(0)
                    view.setCornerBottomLeftRadius(0)
                    view.setCornerTopRightRadius(cornerRadius)
                    view.setCornerBottomRightRadius(if(roundLastCorner)  cornerRadius else 0)
                    setBackgroundResource(R.drawable.bg_card_2_r8)
                } else {
                    view.setCornerRadius(0)
                }
            } else {
                // Three tiles: index 0 is the large left square, index 1 the top right with a
                // small bottom-left radius, and index 2 the bottom right with a small top-left
                // radius.
                if (index == 0) {
                    view.setCornerTopLeftRadius(cornerRadius)
                    view.setCornerBottomLeftRadius(if(roundLastCorner)  cornerRadius else 0)
                    view.setCornerTopRightRadius(0)
                    view.setCornerBottomRightRadius(0)
                    setBackgroundResource(R.drawable.bg_card_2_r8)
                } else if (index == 1) {
                    view.setCornerTopLeftRadius(0)
                    view.setCornerBottomLeftRadius(smallCornerRadius)
                    view.setCornerTopRightRadius(cornerRadius)
                    view.setCornerBottomRightRadius(0)
                    setBackgroundResource(R.drawable.bg_card_2_r8)
                } else if (index == 2) {
                    view.setCornerTopLeftRadius(smallCornerRadius)
                    view.setCornerBottomLeftRadius(0)
                    view.setCornerTopRightRadius(0)
                    view.setCornerBottomRightRadius(if(roundLastCorner)  cornerRadius else 0)
                    setBackgroundResource(R.drawable.bg_card_2_r8)
                } else {
                    view.setCornerRadius(cornerRadius)
                    setBackgroundResource(R.drawable.bg_card_2_r8)
                }
            }

            // Index 0 becomes child 0, which the layout makes the large left tile.
            addView(view)
        }
        invalidate()
    }
}
