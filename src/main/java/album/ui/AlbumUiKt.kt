package album.ui

import analytics.TrackEvent
import androidx.compose.ui.graphics.Color
import app.bud.util.isStandardType
import com.cyrerio.uni.business.home.entity.BudEntity

/** Text colour of the rows of the board's data page. */
val actionTextColor = Color(0xFFF0F0F0)

/** Sets the event's action, as the board pages' click events name what was clicked. */
fun TrackEvent.action(value: String): TrackEvent = putString("action", value)

/** Sends the event (the board pages' name for [TrackEvent.track]). */
fun TrackEvent.report() = track()

/** Whether the work's count is of plays (a world) rather than of adds (a model), as its row shows it. */
fun BudEntity.isPlayed(): Boolean = isStandardType
