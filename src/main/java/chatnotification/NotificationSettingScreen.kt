/*
 * Builds the notification settings page: a top bar with a back button over a dark background, one
 * row holding the silence switch, and a tip text below it. The switch's state starts from
 * NotificationViewModel2.systemNotificationOpen and is kept in a remembered MutableState. Only
 * NotificationSwitchListener writes that state; it logs the tap and forwards the inverted value to
 * the optional SNSettingViewModel. With no view model passed, the switch still flips on screen but
 * nothing is sent.
 */
package chatnotification

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.R
import app.chat.system.NotificationViewModel2
import app.chat.system.SNSettingViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSettingScreen(viewModel: SNSettingViewModel? = null) {
    // The scroll state is remembered so it survives recomposition. The Scaffold's nestedScroll
    // modifier below feeds it scroll events, and pinned behaviour keeps the bar in place while
    // content scrolls.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // This context builds the back button and reads the title string.
    val context: Context = LocalContext.current
    // The silence switch starts on when system notifications are not open
    val silenceState: MutableState<Boolean> = remember { mutableStateOf(!NotificationViewModel2.systemNotificationOpen) }
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(context.getString(R.string.setting)) },
                navigationIcon = { NavigationIconContent(context) },
                actions = {},
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                    titleContentColor = Color(0xFFF0F0F0)
                ),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = Color(0xFF121213),
        contentColor = Color.Transparent
    ) { paddingValues: PaddingValues ->
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(paddingValues)
        ) {
            // The weighted text makes the row span the column's width and pushes the switch to the
            // end. The background is applied before the padding, so its colour also covers the
            // padded space.
            Row(
                Modifier
                    .background(Color(0xFF191A1B))
                    .padding(start = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    stringResource(R.string.notification_silence),
                    modifier = Modifier.weight(1.0f),
                    color = Color(0xFFF0F0F0),
                    fontSize = 16.sp
                )
                // checked reads the remembered state, so the switch moves only when the listener
                // writes that state; it is drawn at 80% size.
                Switch(
                    checked = silenceState.value,
                    onCheckedChange = NotificationSwitchListener(silenceState, viewModel),
                    modifier = Modifier.scale(0.8f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(0xFFFFBE22),
                        checkedTrackColor = Color(0x33FFBE22),
                        uncheckedThumbColor = Color(0xFF707277),
                        uncheckedTrackColor = Color(0xFF3A3C3F)
                    ),
                )
            }
            // The tip sits below the row, outside its background, with matching side padding.
            Text(
                stringResource(R.string.notification_setting_tip),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                color = Color(0xFF898B91),
                fontSize = 15.sp
            )
        }
    }
}
