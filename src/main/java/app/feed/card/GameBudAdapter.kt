/*
 * Binds buds into two-per-row game cards that show likes, play count and online players; each
 * card's first impression is reported through the base class before its views are filled. Whether
 * the review label is visible depends on the signed-in user's hasAuthority(4). Taps on the card,
 * the like area and the review label go to listeners built fresh on each bind. Card width is set
 * once per created holder from the screen width.
 */
package app.feed.card

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.bud.util.formatCount
import app.bud.util.hasAuthority
import app.bud.util.shouldShowRecreate
import app.friends.ItemClickListener
import app.topic.ui.NoOpBudListener
import app.topic.ui.TopicParamsSupplier
import app.ui4.loadBudImage
import app.ui6.ColorResolver
import ui.callbacks.ObjectListener
import ui.messages.MessageClickListener

class GameBudAdapter(
    val subPageName: String,
    val gaParams: TopicParamsSupplier,
    val buyClickCallback: NoOpBudListener?
) : BaseBudCardAdapter(R.layout.item_view_game_common) {

    val fromPage: String = "tag_summary"
    val bindCallback: ObjectListener<BudEntity>? = null
    override fun convert(holder: BaseViewHolder, item: BudEntity) {
        val bud = item
        logImpression(holder, bud)
        //更新昵称
        if (bud.profile?.nickname.isNullOrEmpty() && (bud.profile?.uid.equals(
                LoginModel.userInfo.uid,
                false
            ))
        ) {
            // Writes the user's own nickname into the bud entity itself when its profile has an
            // empty name and the uid matches exactly (ignoreCase false), so the change outlives
            // this bind.
            bud.profile?.nickname = LoginModel.userInfo.nickname
        }

        // The like count is shown raw through toString, while the play count below uses
        // formatCount.
        holder.setText(R.id.game_tv_name, bud.name)
            .setText(R.id.game_tv_author, bud.profile?.nickname)
            .setText(R.id.game_tv_like_count, bud.like_num.toString())

        val likeIcon = holder.getView<ImageView>(R.id.game_iv_like)
        val resId = if (bud.liked) {
            R.drawable.ic_bud_liked
        } else {
            R.drawable.ic_bud_unliked
        }
        likeIcon.setImageResource(resId)

        val likeCount = holder.getView<TextView>(R.id.game_tv_like_count)
        val usedColor = if (bud.liked) {
            context.getColor(R.color.uni_main_1)
        } else {
            ColorResolver.resolveColor(R.color.text_color_3)
        }
        likeCount.setTextColor(usedColor)

        val likeContainer = holder.getView<ConstraintLayout>(R.id.like_container)
        likeContainer.setOnClickListener(MessageClickListener(2))

        val gameImage = holder.getView<ImageView>(R.id.game_iv_bg)
        gameImage.loadBudImage(bud, ImageView.ScaleType.CENTER_CROP, true, 8)

        holder.setGone(R.id.game_recreate_badge, !bud.shouldShowRecreate(false, false))

        holder.setText(R.id.game_tv_played, bud.act_num.formatCount())

        // An online_num above zero shows the online container and the image cover along with the
        // formatted count. Zero or below hides both, which also clears state left over in a
        // recycled holder.
        if (bud.online_num > 0) {
            holder.setGone(R.id.online_num_container, false)
            holder.setGone(R.id.game_iv_cover, false)
            holder.setText(
                R.id.tv_online_num,
                context.getString(
                    R.string._playing,
                    bud.online_num.formatCount()
                )
            )
        } else {
            holder.setGone(R.id.online_num_container, true)
            holder.setGone(R.id.game_iv_cover, true)
        }

        val reviewButton = holder.getView<View>(R.id.review_tv)
        // Users without the authority get the review label set to GONE on every bind, so a
        // recycled holder never keeps it visible.
        if (LoginModel.userInfo.hasAuthority(4)) {
            reviewButton.visibility = View.VISIBLE
            reviewButton.isSelected = bud.reviewed == 1
            reviewButton.setOnClickListener(
                GameReviewClickListener(
                    reviewButton,
                    this,
                    bud
                )
            )
        } else {
            reviewButton.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(ItemClickListener(bud, this, holder))

        bindCallback?.onObjectAction(holder.adapterPosition, bud)
    }

    override fun adjustLayoutParams(viewHolder: BaseViewHolder) {
        val context = viewHolder.itemView.context
        // 20 dp is rounded to pixels. For example, density 2.75 gives 55 px, so a 1080 px screen
        // yields (1080 - 55) / 2 = 512 px after integer division.
        val padding = 20 * Resources.getSystem().displayMetrics.density
        val maxWidth = (ColorResolver.screenWidth(context) - (padding + 0.5f).toInt()) / 2
        viewHolder.itemView.layoutParams =
            RecyclerView.LayoutParams(
                maxWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
    }

    /**
     * Supplies the extra tag_summary parameters that are merged into every impression and click
     * event.
     */
    override fun getTagSummaryParams(): Map<String, String> = gaParams.invoke()
}
