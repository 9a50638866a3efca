/*
 * Binds each banner entry to a full-size, center-cropped ImageView and loads it with Glide, using
 * the placeholder both while loading and on error. A pic value not starting with "http" is first
 * expanded under the banner base URL with a ".png" suffix and a "v" query. Every bind also tracks
 * an "impr" event that carries the banner's name.
 */
package app.bud

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrerio.uni.R
import com.cyrerio.uni.analytics.createEvent
import com.cyrerio.uni.analytics.putExtra
import app.bud.util.UrlConstants
import com.cyrerio.uni.business.home.entity.BannerBean
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(mDatas: List<BannerBean>) : BannerAdapter<BannerBean, BannerImageAdapter.ImageHolder>(mDatas) {

    override fun onBindView(holder: ImageHolder, data: BannerBean, position: Int, size: Int) {
        val imageView = holder.imageView
        // 拼接完整图片地址
        var imageUrl = data.pic
        val version = data.pic
        if (imageUrl != null && !imageUrl.startsWith("http")) {
            // 如果是相对路径，拼接baseUrl
            var baseUrl = UrlConstants.bannerBaseUrl
            if (version != null && version.isNotEmpty()) {
                // Example: pic "a1" becomes base URL + "a1.png?v=a1", because version is read from
                // the same pic field.
                baseUrl = "$baseUrl$imageUrl.png?v=$version"
            } else {
                baseUrl = "$baseUrl$imageUrl.png"
            }
            imageUrl = baseUrl
        }
        //加载图片
        imageUrl?.let {
            // Using the application context keeps the Glide request independent of the view's
            // activity lifecycle.
            Glide.with(imageView.context.applicationContext)
                .load(it)
                .placeholder(R.mipmap.avatar_placeholder)
                .error(R.mipmap.avatar_placeholder)
                .centerCrop()
                .into(imageView)
        }
        "impr".createEvent {
            putExtra("page_name", "world")
            putExtra("banner_id", data.name)
            putExtra("page_element", "banner")
        }.track()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // The holder view is built in code with no layout file, and match-parent makes it fill the
        // banner page.
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    inner class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
