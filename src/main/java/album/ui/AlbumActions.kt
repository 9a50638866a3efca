/*
 * Draws an action panel for one album, with a drag handle, rows to add works, edit, select works,
 * sort and delete, and a cancel button below them. Each of the first four rows reports a click
 * event tagged with the work type, region and album id before it acts. Add and sort start
 * activities with the album in the intent, edit shows a dialog fragment, and select hands control
 * back through onSelectWorks. Add, edit and sort call onDismiss after acting, while delete calls
 * it only once the user confirms.
 */
package album.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.R
import analytics.TrackEvent.Companion.track
import androidx.core.os.bundleOf as bundle
import app.res.ResUtils.getString as resString
import app.ui4.ClickModifier
import app.ui5.showConfirmDialog
import launcher.FragmentLauncher as DialogHelper
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.AlbumSelectActivity
import com.cyrerio.uni.business.timeline.album.AlbumSortActivity

/**
 * Every parameter may be null; with data null, the events log album id 0, the intents and the
 * dialog carry null album data, and delete only dismisses.
 */
@Composable
fun AlbumActionBar(data: AlbumData? = null,onSelectWorks:((init:Boolean)->Unit)? = null, onDismiss: (() -> Unit)? = null) {
    // The click lambdas capture this context to start activities and show the dialog.
    val ctx = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth().background(Color(0xFF242527), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // drag handle
        Box(modifier = Modifier.padding(top = 7.dp).background(Color(0xFF747276), RoundedCornerShape(12.dp)).width(27.dp).height(6.dp).align(Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.height(27.dp))
        // Each row is made fully clickable through ClickModifier, so a tap anywhere across the
        // width triggers its action.
        Row(modifier = ClickModifier.clickable(Modifier.fillMaxWidth(),{
            val analytics = track("click", "album_detail")
            // A work_type of 1 is logged as "world"; any other value, including a null album, is
            // logged as "model".
            analytics.put("type",if(data?.work_type == 1){"world"} else { "model" })
            analytics.put("area",LoginModel.region)
            // A missing album id is logged as 0.
            analytics.putLong(data?.album_id?:0L,"album_id")
            analytics.action("add_works_click")
            analytics.report()
            val intent = Intent(ctx, AlbumSelectActivity::class.java)
            intent.putExtra("isAdd",true)
            // The album is sent as a copy with its models and worlds lists emptied, so this extra
            // does not carry the album's work lists.
            intent.putExtra("data",data?.copy(models = listOf(), worlds = listOf()))
            // The album's current bud ids go as a separate array extra, or null when data or buds
            // is null.
            intent.putExtra("selectData",data?.buds?.map { bud-> bud.id }?.toTypedArray())
            ctx.startActivity(intent)
            // Dismissal runs only after startActivity has been called, so the panel closes once
            // the launch has been requested.
            onDismiss?.invoke()
        }), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.collect_add_work), "", modifier = Modifier.padding(start = 35.dp, top = 15.dp, end = 12.dp, bottom = 15.dp).size(20.dp))
            Text(stringResource(R.string.collect_add_works), color = actionTextColor, fontSize = 17.sp)
        }
        Row(modifier = ClickModifier.clickable(Modifier.fillMaxWidth(),{
            val analytics = track("click", "album_detail")
            analytics.put("type",if(data?.work_type == 1){"world"} else { "model" })
            analytics.put("area",LoginModel.region)
            analytics.putLong(data?.album_id?:0L,"album_id")
            analytics.action("edit_album_click")
            analytics.report()
            val dialog = AlbumDialogFragment()
            // The whole album, possibly null, goes into the fragment's arguments under the key
            // "data".
            dialog.arguments = bundle("data" to data)
            DialogHelper.show(ctx, dialog)
            onDismiss?.invoke()
        }), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.collect_edit_icon), "", modifier = Modifier.padding(start = 35.dp, top = 15.dp, end = 12.dp, bottom = 15.dp).size(20.dp))
            Text("Edit Album", color = actionTextColor, fontSize = 17.sp)
        }
        Row(modifier = ClickModifier.clickable(Modifier.fillMaxWidth(),{
            val analytics = track("click", "album_detail")
            analytics.put("type",if(data?.work_type == 1){"world"} else { "model" })
            analytics.put("area",LoginModel.region)
            analytics.putLong(data?.album_id?:0L,"album_id")
            analytics.action("select_works_click")
            analytics.report()
            // This row passes init = false and never calls onDismiss, so closing the panel, if
            // wanted, is up to the caller.
            onSelectWorks?.invoke(false)
        }), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.collect_select_icon), "", modifier = Modifier.padding(start = 35.dp, top = 15.dp, end = 12.dp, bottom = 15.dp).size(20.dp))
            Text(stringResource(R.string.collect_select_works), color = actionTextColor, fontSize = 17.sp)
        }
        Row(modifier = ClickModifier.clickable(Modifier.fillMaxWidth(),{
            val analytics = track("click", "album_detail")
            analytics.put("type",if(data?.work_type == 1){"world"} else { "model" })
            analytics.put("area",LoginModel.region)
            analytics.putLong(data?.album_id?:0L,"album_id")
            analytics.action("sort_by_click")
            analytics.report()
            val intent = Intent(ctx, AlbumSortActivity::class.java)
            // Unlike the add row, this passes the full album, including its work lists.
            intent.putExtra("data",data)
            ctx.startActivity(intent)
            onDismiss?.invoke()
        }), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.sort_by), "", modifier = Modifier.padding(start = 35.dp, top = 15.dp, end = 12.dp, bottom = 15.dp).size(20.dp))
            Text(stringResource(R.string.album_sort_by), color = actionTextColor, fontSize = 17.sp)
        }
        // Delete logs no event and acts only inside the confirmation callback, so cancelling the
        // dialog leaves both the album and the panel untouched.
        Row(modifier = ClickModifier.clickable(Modifier.fillMaxWidth(),{
            showConfirmDialog(ctx, resString(R.string.collect_delete_sure),resString(R.string.cancel),resString(R.string.confirm)) {
                // A null album skips the repository call, but the panel is still dismissed.
                data?.let {
                    AlbumRepository.getInstance().deleteAlbum(it)
                }
                onDismiss?.invoke()
            }
        }), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.collect_delete), "", modifier = Modifier.padding(start = 35.dp, top = 15.dp, end = 12.dp, bottom = 15.dp).size(20.dp))
            Text(stringResource(R.string.collect_delete_works), color = actionTextColor, fontSize = 17.sp)
        }
        // The cancel click lambda is remembered with onDismiss as the key, so recomposition reuses
        // the same lambda until the callback itself changes.
        Text(
            stringResource(R.string.cancel),
            modifier = ClickModifier.clickable(
                Modifier.padding(start = 37.dp, top = 14.dp, end = 37.dp, bottom = 20.dp).fillMaxWidth()
                    .border(1.dp, Color(0xFF898B91), RoundedCornerShape(25.dp))
                    .padding(top = 15.dp, bottom = 15.dp),
                remember(onDismiss) { { onDismiss?.invoke() } }
            ),
            color = actionTextColor,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )
    }
}
