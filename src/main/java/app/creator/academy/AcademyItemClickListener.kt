/*
 * Opens an academy entry on tap, then notifies the adapter's clickCallback, ignoring repeat taps
 * for 500 ms.
 */
package app.creator.academy

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import router.buildUri

class AcademyItemClickListener(
    private val view: View, // 用于控制点击状态
    private val bean: CreatorAcademyBean,
    private val img: LitCornerImageView,
    private val adapter: AcademyAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Clearing the flag here and restoring it with a delayed post makes taps within 500 ms do
        // nothing.
        if (view.isClickable) {
            // 设置不可点击状态
            view.isClickable = false
            // Type 0 opens img_text_link in a web page; type 1 routes to the detail screen with
            // the id and the adapter's tab and page; other types open nothing.
            when {
                bean.type == 0 -> { // 跳转到H5页面
                    BasicWebActivity.startWithUrl(img.context, bean.img_text_link)
                }
                bean.type == 1 -> { // 跳转到视频详情
                    buildUri("/creator/academy/detail")
                        .b("academyId", bean.id)
                        .b("fromTab", adapter.formTab)
                        .b("fromPage", adapter.fromPage)
                        .d(null, null)
                }
            }
            // Runs for every accepted tap, whatever the type, using the holder's current position.
            adapter.clickCallback?.onBeanAction(holder.adapterPosition, bean)

            // 500ms 后恢复可点击状态
            view.postDelayed({ view.isClickable = true }, 500)
        }
    }
}
