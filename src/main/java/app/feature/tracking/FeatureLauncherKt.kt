/*
 * Opens the detail screen for a BudEntity from any Context unless the current user may not see it;
 * in that case it sends a tracking event and shows a toast.
 */
package app.feature.tracking

import android.content.Context
import android.content.Intent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.bud.util.hasAuthority
import app.bud.util.canAccess
import android.widget.Toast

fun Context.openFeatureDetail(item: BudEntity, intent: (Intent.() -> Unit)?) {
    // Access is refused only when all three checks fail: the profile uid differs from the user's
    // uid (a null profile counts as different), hasAuthority(4) is false, and canAccess() is
    // false.
    if (item.profile?.uid != LoginModel.userInfo.uid && !LoginModel.userInfo.hasAuthority(4) && !item.canAccess()) {
        analytics.TrackEvent("tech", "private_game", "adapter").run {
            put("bud_id", item.id)
            putInt(item._private, "bud_private")
            send()
        }
        Toast.makeText(this, R.string.work_take_down_hint, Toast.LENGTH_SHORT).show()
    } else {
        val activityIntent = Intent(this, FeatureDetailActivity::class.java)
        activityIntent.putExtra("data", item)
        // The caller's block runs after the item extra is set, so it can add more extras before
        // the activity starts.
        intent?.invoke(activityIntent)
        startActivity(activityIntent)
    }
}
