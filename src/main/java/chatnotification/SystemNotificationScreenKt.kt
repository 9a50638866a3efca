/*
 * Shows the system notification list inside a scaffold with a pinned top bar, backed by
 * NotificationViewModel2 when one is passed. The view model's uiState feeds RefreshList, whose
 * refresh and paging requests go back to loadData. Each item index that RefreshList reports is
 * logged as an impression event. A first load with true is started once the screen enters
 * composition.
 */
package chatnotification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import app.chat.system.NotificationViewModel2
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.core.view.list.RefreshList
import com.cyrerio.uni.business.chat.system.NotificationEntity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SystemNotificationScreen(
    viewModel: NotificationViewModel2? = null
) {
    val context = LocalContext.current
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topAppBarState)

    // 状态管理
    val loadState = (viewModel?.uiState?.collectAsState(PageListState()) ?: remember {
        mutableStateOf(PageListState<NotificationEntity>().apply {
            items = listOf(
                NotificationEntity(), NotificationEntity(),
            )
        })
    })
    // nestedScroll links list scrolling to the pinned bar, which stays in place and switches from
    // white to the grey scrolled color once content moves under it.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            // 顶部 TopAppBar
            TopAppBar(
                title = {
                    NotificationTitleText(context)
                },
                navigationIcon = {
                    NavigationIconContent(context)
                },
                actions = {
                    SettingTopBar(context)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color(0xFFF0F0F0)
                ),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = Color(0xFF131313),
        contentColor = Color.White,
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // onPage gets an item index; getOrNull makes an index past the current items, such
                // as 5 when only 3 are loaded, log nothing.
                RefreshList<NotificationEntity>(
                        child = MenuBarComposables.notificationItemContent,
                        listState = loadState,
                        onPage = {
                            loadState.value.items.getOrNull(it)?.let { itemEntity ->
                                analytics.TrackEvent(
                                    "impr",
                                    "notification",
                                    "notification_card"
                                ).apply {
                                    // Each impression carries the notification id, its msg_type
                                    // and the redirect url.
                                    putLong(itemEntity.id, "notification_id")
                                    putInt(itemEntity.msg_type, "type")
                                    putString("jump_to", itemEntity.redirect_url)
                                    track()
                                }
                            }
                        },
                        // RefreshList asks with false for the next page.
                        onRefresh = {
                            viewModel?.loadData(it)
                        }
                    )
            }
        }
    )

    // Keyed on Unit, this runs once per entry into composition, not on recomposition; without a
    // view model it does nothing.
    LaunchedEffect(Unit) {
        viewModel?.loadData(true)
    }
}
