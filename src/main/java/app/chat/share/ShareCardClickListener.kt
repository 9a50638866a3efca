/*
 * Handles taps on shared cards and list items by casting three untyped slots according to type and
 * routing to an activity, an adapter callback or a media viewer. Type 0 opens a feature or game
 * detail screen from a chat holder and logs a click. Type 1 either blocks a private bud or
 * forwards it to the adapter's actionListener. Any other type opens a video route or the image
 * browser for the URL. Slots are cast only at click time, so a mismatch between type and slot
 * contents fails on the tap, not at construction.
 */
package app.chat.share

import android.content.Intent
import android.net.Uri
import android.view.View
import analytics.TrackEvent
import app.bud.util.hasAuthority
import app.bud.util.isPublished
import app.home.BudAdapter
import app.ui4.copyToClipboard
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feed.bean.FeedMediaFile
import com.cyrerio.uni.business.feed.widget.image.FeedMediaFileLayout
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.media.image.ImageBrowseActivity.ImageBrowserLauncher as ImageBrowseActivity
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.ViewHolder
import router.buildUri

/**
 * Click listener shared by several cards; [type] selects the branch onClick executes.
 *
 * Slots:
 *  - type 0:    [payload] BudEntity, [target] chat ViewHolder, [extra] UiMessage
 *  - type 1:    [payload] BudEntity, [target] BudAdapter, [extra] BaseViewHolder
 *  - otherwise: [payload] FeedMediaFile, [target] FeedMediaFileLayout, [extra] url String
 */
class ShareCardClickListener(
    private val payload: BaseBean?,
    private val target: Any?,
    private val extra: Any?,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // Both branches send the bud as "data" with from_page chat_im and source share;
            // is_feature chooses FeatureDetailActivity or GameDetailActivity and whether the click
            // is logged as a model cover with model_id or a world cover with world_id.
            0 -> {
                val bud = payload as BudEntity
                val holder = target as ViewHolder
                val message = extra as UiMessage
                if (bud.is_feature) {
                    val context = holder.context
                    val intent = Intent(holder.context, FeatureDetailActivity::class.java)
                    intent.putExtra("data", bud)
                    intent.putExtra("from_page", "chat_im")
                    intent.putExtra("source", "share")
                    context.startActivity(intent)
                    val event = TrackEvent.create("click", "page_name", "chat_im", "campaign", "relationship")
                    // other_user_id is the targetId of the Message wrapped by the UiMessage.
                    event.putString("other_user_id", message.message.targetId)
                    event.putString("page_element", "model_cover_click")
                    event.putString("model_id", bud?.id).track()
                } else {
                    val context = holder.context
                    val intent = Intent(holder.context, GameDetailActivity::class.java)
                    intent.putExtra("data", bud)
                    intent.putExtra("from_page", "chat_im")
                    intent.putExtra("source", "share")
                    context.startActivity(intent)
                    val event = TrackEvent.create("click", "page_name", "chat_im", "campaign", "relationship")
                    event.putString("other_user_id", message.message.targetId)
                    event.putString("page_element", "world_cover_click")
                    event.putString("world_id", bud?.id).track()
                }
            }
            1 -> {
                val bud = payload as BudEntity
                val adapter = target as BudAdapter
                val extraVh = extra as BaseViewHolder

                val creatorId: String? = bud.profile?.uid
                // Blocked only when all three hold: the viewer is not the creator, lacks authority
                // 4 and the bud is unpublished. A bud without a profile gives a null creatorId,
                // which counts as someone else for any non-null viewer uid.
                if (creatorId != LoginModel.userInfo.uid && !LoginModel.userInfo.hasAuthority(4) && !bud.isPublished) {
                    // Instead of opening, the blocked case logs a tech event with the bud id and
                    // its _private value, then copies the this_world_is_private_now text to the
                    // clipboard.
                    val event = TrackEvent("tech", "private_game", "adapter")
                    event.putString("bud_id", bud.id)
                    event.putInt(bud._private, "bud_private")
                    event.track()
                    copyToClipboard(adapter.context.getString(R.string.this_world_is_private_now))
                } else {
                    val actionListener = adapter.actionListener
                    // With no actionListener set the tap does nothing; otherwise the listener gets
                    // the bud and the holder's adapterPosition, read at click time rather than at
                    // bind time.
                    actionListener?.onBudPosition(
                        bud,
                        extraVh.adapterPosition
                    )
                }
            }
            else -> {
                val file = payload as FeedMediaFile
                val layout = target as FeedMediaFileLayout
                val url = extra as String
                // Type 1 media goes to the /video route with the url and video_type "feed"; every
                // other type opens the image browser with the url as its only image, starting at
                // index 0.
                if (file.type == 1) {
                    val request = buildUri("/video")
                    request.b("url", url)
                    request.b("video_type", "feed")
                    request.d(null, null)
                } else {
                    val context = layout.context
                    val uris = arrayOf(Uri.parse(url))
                    ImageBrowseActivity.start(context, uris, 0)
                }
            }
        }
    }
}
