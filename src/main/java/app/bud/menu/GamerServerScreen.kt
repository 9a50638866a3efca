/*
 * Shows a panel with rounded top corners that lists the server rooms for a world, with a close
 * icon and a create-server button. Rooms come from the model's rooms LiveData, observed as Compose
 * state. A LaunchedEffect asks the model to load rooms for the entity, and the results return
 * through that observed LiveData to recompose the list. The list is sorted by room count, highest
 * first, and each room is drawn by ServerRoomItem, which colours a dot by the count and makes the
 * row clickable.
 */
package app.bud.menu

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.entity.ServerRoom
import analytics.TrackEvent
import app.ui6.ColorResolver
import app.ui4.clickable as clickableAction

@Composable
fun GamerServerScreen(
    model: GameDetailModel? = null,
    entity: BudEntity? = null,
    maxRooms: Int = 30,
    source: String = "",
    onClose: (() -> Unit)? = null
) {
    // The context is read during composition so that click handlers, which run outside
    // composition, can pass it to room rows and to the create-server dialog.
    val context = LocalContext.current

    // Two placeholder rooms are shown while there is no model to observe
    val rooms: State<List<ServerRoom>?> = model?.rooms?.observeAsState(emptyList()) ?:
        remember { mutableStateOf(listOf(ServerRoom(), ServerRoom())) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(4280558887), RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)),
    ) {
        Box(
            modifier = Modifier
                .padding(0.dp, 16.dp, 0.dp, 18.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = R.string.join_server),
                modifier = Modifier.align(Alignment.Center),
                color = Color(4293980400),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            Image(
                painter = painterResource(id = R.drawable.close_small), contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickableAction {
                        onClose?.invoke()
                    }
                    .size(24.dp)
            )
        }


        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp)
        ) {
            // A null value and an empty list both produce one emptyListContent item.
            if (rooms.value.isNullOrEmpty()) {
                item {
                    emptyListContent()
                }
            } else {
                // Fullest rooms first
                val comparator: Comparator<ServerRoom> = Comparator { o1, o2 -> compareValues(o2.num, o1.num) }
                // The list is re-sorted on each recomposition, and sortedWith is stable, so rooms
                // with equal counts keep their source order: counts [3, 20, 3] become [20, 3, 3].
                val rooms1 = rooms.value.orEmpty().sortedWith(comparator)
                // With a null key, items are identified by position, so after new data arrives a
                // row's state follows its index rather than its room.
                this.items(
                    count = rooms1.size,
                    key = null,
                ) { contentIndex ->
                    ServerRoomItem(context, rooms1[contentIndex], entity, maxRooms)
                }
            }

        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 24.dp)
        ) {
            // The click logs an event whose world_id is null when there is no entity, then opens
            // CreateServerDialog with the localized title, the entity and the source.
            Button(
                onClick = {
                    val trackEvent: TrackEvent = TrackEvent("click", "server_list", "create_server")
                    trackEvent.putString("world_id", entity?.id)
                    trackEvent.track()
                    val dialog = CreateServerDialog.newInstance(ColorResolver.getString(R.string.create_server), entity, source)
                    dialog.showDialog(context)
                                   },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(start = 38.dp, end = 38.dp)
                    .align(Alignment.CenterHorizontally)
                , colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.uni_bg_4))
            ) {
                createButtonContent()
            }
        }
    }

    // Keyed on Unit, this runs once when the screen enters composition and does not rerun if model
    // or entity change; when a model is given, entity must be non-null or the !! throws.
    LaunchedEffect(Unit) {
        if (model != null) {
            model.getRoom(entity!!)
        }
    }

}

/**
 * Draws one room row: an occupancy dot, the name filling the free width, a flag icon and the text
 * "num/maxRooms". The whole row uses JoinServerAction2 as its click action.
 */
@Composable
fun ServerRoomItem(
    context: Context,
    room: ServerRoom,
    entity: BudEntity?,
    maxRooms: Int,
) {
    val num = room.num
    // Occupancy indicator colour
    val color: Color = if (num in 0..14) {
        Color(4285464381L)
    } else if (num in 15..24) {
        Color(4294950434L)
    } else {
        Color(4293871174L)
    }

    // The outer padding spaces the cards apart, the background is drawn inside it, and the 15dp
    // inner padding insets the content within the card.
    Row (
        modifier = Modifier
            .padding(16.dp, 8.dp)
            .background(Color(4282006335L), RoundedCornerShape(12.dp))
            .padding(15.dp)
            .fillMaxWidth()
            .clickableAction(JoinServerAction2(room, entity, context)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // remember(color) keeps the same draw action until the colour changes; color.value is the
        // packed colour, converted to Long.
        Canvas(modifier = Modifier.size(8.dp), onDraw = remember(color) { DrawColorAction(color.value.toLong()) })

        Text(
            text = room.name,
            modifier = Modifier
                .padding(start = 14.dp)
                .weight(1f),
            color = Color(4293980400L),
            fontSize = 17.sp,
        )
        Image(
            painter = painterResource(id = R.drawable.server_room_flag), contentDescription = ""
        )

        // The fixed 45dp width with end alignment keeps counts lined up across rows, for example
        // "12/30" with the default maxRooms.
        Text(
            text = "${room.num}/$maxRooms",
            modifier = Modifier
                .padding(start = 10.dp)
                .width(45.dp),
            color = Color(4293980400L),
            fontSize = 16.sp,
            textAlign = TextAlign.End,
        )
    }
}
