package reward.account

import android.widget.ImageView
import app.bud.util.UrlConstants
import com.bumptech.glide.Glide
import com.cyrerio.uni.R

/**
 * Shows a withdraw account's channel icon: the URL is relative and is joined to the base URL; a
 * blank URL shows the placeholder instead of an icon an earlier account left in this view.
 */
fun ImageView.showAccountIcon(iconUrl: String) {
    if (iconUrl.isNotBlank()) {
        Glide.with(context).load(UrlConstants.creatorRewardBaseUrl + iconUrl).into(this)
    } else {
        Glide.with(context).clear(this)
        setImageResource(R.drawable.pay_placeholder)
    }
}
