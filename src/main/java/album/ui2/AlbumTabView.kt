/*
 * Renders a horizontal row of album chips for a profile tab, with an optional leading chip that
 * opens the album-creation dialog. AlbumTabView decides whether to show that chip from the
 * viewer's identity and a remote-config threshold. It then lists the albums from the view model's
 * LiveData as AlbumCard items. Albums load once from a launched effect, so the row fills only when
 * the LiveData emits.
 */
package album.ui2

import album.ui.AlbumDialogFragment
import analytics.TrackEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import app.config3.RemoteConfigStore
import launcher.FragmentLauncher
import router.buildUri
import app.ui5.ThemeColors
import app.ui4.clickable as click
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel

/**
 * Draws one chip. A null data value means the create chip, with a filled dark background, the add
 * icon and the create string. Otherwise the chip has a thin outline, the normal icon and the album
 * name, or empty text when the name is null.
 */
@Composable
fun AlbumCard(
    modifier: Modifier = Modifier,
    data: AlbumData? = null,
    type: Int = 1,
    onClick: () -> Unit = {}
) {
    val isCreate = data == null
    Row(
        modifier = modifier.composed {
            if (isCreate) background(Color(0xFF242527), RoundedCornerShape(8.dp))
            else border(0.5.dp, Color(0xFF3A3C3F), RoundedCornerShape(8.dp))
        }.height(32.dp).padding(start = 10.dp, end = 10.dp)
            .click(remember(onClick) { { onClick() } }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = if (isCreate) R.drawable.album_add else R.drawable.album_normal),
            contentDescription = ""
        )
        val text = when {
            data != null -> data.name ?: ""
            isCreate -> stringResource(id = R.string.album_create)
            else -> ""
        }
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = ThemeColors.primaryColor,
            fontSize = 15.sp
        )
    }
}

@Composable
fun AlbumTabView(
    type: Int = 1,
    uid: String = ""
) {
    // In inspection mode no view model is created, so albums stay null and nothing loads.
    // Otherwise type is assigned to the view model on every recomposition.
    val albumViewModel = if (LocalInspectionMode.current) null
    else viewModel<AlbumDetailViewModel>().apply {
        this.type = type
    }
    val gotoCreate: (Int) -> Unit
    val context = LocalContext.current
    run {
        // Logs the create click with an element name chosen by type (1 means worlds, anything else
        // models), then shows the dialog with type and a matching source argument.
        gotoCreate = { type: Int ->
            val event = TrackEvent.create("click", "me")
            event.setPageElement(if (type == 1) "worlds_create_album" else "models_create_album")
            event.putString("area", LoginModel.userInfo.region)
            event.track()

            val fragment = AlbumDialogFragment()
            fragment.arguments = bundleOf(
                "type" to type,
                "source" to if (type == 1) "world" else "model"
            )
            FragmentLauncher.show(context, fragment)
        }
    }

    // In preview the chip is always allowed. Otherwise it is allowed only when published worlds
    // plus models reach the remote limit, which defaults to 50. For example, 30 + 25 = 55 gives
    // true and 20 + 10 = 30 gives false.
    val canCreate = when {
        //当前端为预览端,可以创建
        LocalInspectionMode.current -> true

        else -> {
            val total = LoginModel.userInfo.run {
                world_published_num + model_published_num
            }
            //全局Config 创建专辑数量的限制
            total >= RemoteConfigStore.getInt("album_create_count", 50)
        }
    }

    // Starts from an empty list, so no album chips draw until the view model posts a value.
    val albums = albumViewModel?.albums?.observeAsState(emptyList())

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .composed {
                padding(
                    start = 0.dp,
                    top = 12.dp,
                    end = 0.dp,
                    bottom = 8.dp
                )
            },
        horizontalArrangement = Arrangement.spacedBy(space = 12.dp)
    ) {
        // The create chip shows only on the viewer's own profile when canCreate holds, and it
        // takes the 16 dp leading inset.
        val isMyMenu = LoginModel.isCurrentUser(uid)
        if (isMyMenu && canCreate) item {
            AlbumCard(
                modifier = Modifier.padding(
                    start = 16.dp
                ),
                type = type,
                onClick = { gotoCreate(type) }
            )
        }
        // Only one 16 dp leading inset is applied: when the create chip is absent, the album at
        // index 0 takes it and the rest start at 0.
        albums?.value?.forEachIndexed { index, t ->
            var left = 0
            //创建按钮和第一张专辑icon两者只能出现一个margin 16
            if (!(LoginModel.isCurrentUser(uid) && canCreate) && index == 0) left = 16
            item {
                AlbumCard(
                    modifier = Modifier.padding(
                        start = left.dp
                    ),
                    data = t,
                    onClick = {
                        "click".let {
                            // Page is me for the owner and profile otherwise, and tab follows
                            // type. Navigation to the detail route with the album and its source
                            // happens after tracking.
                            val event = TrackEvent(it)
                            event.setPage(if (LoginModel.isCurrentUser(uid)) "me" else "profile")
                            event.putString("tab", if (type == 1) "worlds" else "models")
                            event.setPageElement("album_click")
                            event.putString("area", LoginModel.userInfo.region)
                            event.putString("album_name", t.name)
                            event.putLong(t.album_id, "album_id")
                            event.track()
                        }
                        buildUri("/album/detail")
                            .putExtra("data", t)
                            .putExtra("source", if (type == 1) "worlds" else "models")
                            .start(context, null)
                    }
                )
            }
        }
    }

    // Keyed on Unit, the load runs once on entering composition, not again when uid or type
    // change.
    LaunchedEffect(Unit) {
        albumViewModel?.run {
            loadAlbums(uid, type)
        }
    }
}
