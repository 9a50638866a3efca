/*
 * Shows event banners as single-line text slides in a banner carousel. onCreateHolder builds a
 * plain TextView in code for each holder, and onBindView fills it with the banner's scroll text
 * and attaches a listener that opens that banner's campaign page.
 */
package app.bud

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.EventBannerBean
import com.youth.banner.adapter.BannerAdapter
import app.ui6.ColorResolver

class EventBannerAdapter(mDatas: List<EventBannerBean>) :
    BannerAdapter<EventBannerBean, EventBannerAdapter.EventBannerHolder>(mDatas) {

    override fun onBindView(
        holder: EventBannerHolder,
        data: EventBannerBean,
        position: Int,
        size: Int
    ) {
        holder.textView.apply {
            text = data.scroll
            // The same TextView is passed twice: the listener uses one to block repeat clicks and
            // the other for the context that opens the page.
            setOnClickListener(EventBannerClickListener(this, this, data))
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): EventBannerHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        // One line with an end ellipsis keeps long scroll text inside the slide height.
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(ColorResolver.getColor(R.color.text_color_1))
        return EventBannerHolder(textView)
    }

    inner class EventBannerHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
