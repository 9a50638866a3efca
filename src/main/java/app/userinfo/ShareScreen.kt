/*
 * Shows a dark share panel in Compose with up to three horizontally scrolling rows: the viewer's
 * friends, a fixed "Friends" entry that opens a friend search, and any share options the caller
 * passes in. Friend data comes from a LaunchedEffect that starts a coroutine on the view model.
 * Results arrive through friendListLiveData and reach the first row through observeAsState, so the
 * row recomposes when new data is posted. A friend tapped in the row and a friend picked in the
 * search both go to the same onUserClick callback.
 */
package app.userinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import com.cyrerio.uni.network.ListResult
import app.collection.friendListCoroutine
import app.collection.FriendListErrorHandler
import app.collection.FriendListPageHandler
import app.share2.ShareMenuItem
import app.bud.util.UrlConstants
import app.ui4.clickable as click
import search.SearchFriendFragment

/**
 * Both callbacks are optional, and a null callback makes the matching tap do nothing; the panel
 * never dismisses itself, so closing depends on onClose.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ShareScreen(
    shareOptions:List<ShareMenuItem> = emptyList(),
    onUserClick: ((UserInfo) -> Unit)? = null,
    onClose:(()->Unit)? = null,
) {
    // The Context is read here because composition locals can only be read during composition,
    // while the "Friends" click runs later and needs a Context to open the search and load its
    // title string.
    val context = LocalContext.current
    // No view model in previews
    val viewModel = if(LocalInspectionMode.current){
       null
    }else{
        // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same
        // view model and its loaded list survive recomposition.
        viewModel<CollectShareViewModel>()
    }
    // With a view model, observeAsState shows a default ListResult until the LiveData emits;
    // without one, a remembered state holds a default ListResult, so users.data can be read the
    // same way in both cases.
    val users by viewModel?.friendListLiveData?.observeAsState(ListResult()) ?: remember {
        mutableStateOf(ListResult())
    }

    // The background is applied before the padding, so the 30dp bottom padding sits inside the
    // dark area, and only the top two corners are rounded.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF242527), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .padding(bottom = 30.dp),
    ){
        // A Box lets the centered title and the end-aligned close icon share one line without
        // pushing each other aside.
        Box (
            modifier = Modifier
                .padding(top = 16.dp, bottom = 18.dp)
                .fillMaxWidth()
        ){
            Text(
                text = stringResource(R.string.share_to),
                color = Color(0xFFF0F0F0),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.align(Alignment.Center)
            )
            // The empty contentDescription gives screen readers no label for the close icon.
            Image(
                painter = painterResource(id = R.drawable.close_small),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .click {
                        onClose?.invoke()
                    }
                    .size(24.dp)
            )
        }

        // Each row creates its own rememberScrollState, so scrolling one row leaves the others
        // where they are.
        Row (
            modifier = Modifier.horizontalScroll(rememberScrollState())
        ){
            // One tile is built per entry in users.data, in list order; an empty list leaves this
            // row with no tiles.
            users.data.forEach { user ->
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .click {
                            onUserClick?.invoke(user)
                        }
                ) {
                    Box {
                        // The avatar address is built by joining the base URL, the user's uid and
                        // ".png". A faint translucent color is drawn while the image loads.
                        GlideImage(
                            model = UrlConstants.avatarBaseUrl + user.uid + ".png",
                            contentDescription = "",
                            contentScale = ContentScale.Crop,
                            loading = placeholder(ColorPainter(Color(0x11FFFFFF))),
                            modifier = Modifier
                                .size(50.dp)
                                .clip(CircleShape)
                        )

                        // Because the avatar and the badge share a Box, the badge is drawn on top
                        // of the avatar's bottom-right corner and does not take up space of its
                        // own.
                        if(user.online){
                            Image(
                                painter = painterResource(id = R.drawable.online_badge_online),
                                contentDescription = "",
                                modifier = Modifier.align(Alignment.BottomEnd)
                            )
                        }

                    }

                    // A null nickname shows as an empty string. The 60dp width, two-line limit and
                    // ellipsis keep long names from widening a tile.
                    Text(
                        text = user.nickname?:"",
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp)
                    )
                }
            }
        }

        Row (
            modifier = Modifier
                .padding(top = 16.dp)
                .horizontalScroll(rememberScrollState())
        ){
            // This single-item list is rebuilt on every recomposition. Its action passes
            // onUserClick on to the search launcher, so a friend chosen there reaches the same
            // callback as a tap in the row above.
            listOf(
                ShareMenuItem("Friends", R.drawable.share_icon_friend) {
                    SearchFriendFragment.SearchFriendLauncher.show(context,
                        context.getString(R.string.search_new_friends), onUserClick)
                }
            ).forEach { item ->
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .click {
                            // Runs the item's own lambda; the tile itself has no other click
                            // behavior.
                            item.click()
                        }
                ) {
                    Image(
                        painter = painterResource(id = item.iconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                    )

                    Text(
                        text = item.name,
                        color = Color(0xFFF0F0F0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .width(60.dp)
                            .padding(top = 6.dp)
                    )
                }
            }
        }

        // The divider and the third row appear only when the caller passes at least one option;
        // with an empty list the panel ends after the "Friends" row.
        if(shareOptions.isNotEmpty()){
            Divider(
                modifier = Modifier
                    .padding(16.dp)
                    .height(0.5.dp)
                    .fillMaxWidth(),
                color = Color(0xFF3A3B3F)
            )
            // The 38dp bottom padding adds to the outer column's 30dp, so the gap under the
            // options row is larger than the gap left when there are no options.
            Row (
                modifier = Modifier
                    .padding(top = 0.dp, bottom = 38.dp)
                    .horizontalScroll(rememberScrollState())
            ){
                // Options keep the order in which the caller listed them.
                shareOptions.forEach {item ->
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .click {
                                item.click()
                            }
                    ) {
                        Image(
                            painter = painterResource(id = item.iconRes),
                            contentDescription = "",
                            modifier = Modifier
                                .size(50.dp)
                                .clip(CircleShape)
                        )
                        Text(
                            text = item.name,
                            color = Color(0xFFF0F0F0),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .width(60.dp)
                                .padding(top = 6.dp)
                        )
                    }
                }

            }
        }
    }

    // With the Unit key, this effect starts once when ShareScreen enters composition and is not
    // restarted by recomposition. It is cancelled when the screen leaves composition. In previews
    // viewModel is null, so no load starts and the friend row stays empty.
    LaunchedEffect(Unit) {
        // The view model's launch gets the fetch lambda and separate page and error handlers, each
        // bound to this view model. A missing uid on the logged-in user is sent as an empty string
        // instead of stopping the call.
        viewModel?.launch(
            { friendListCoroutine(viewModel, 20, LoginModel.userInfo.uid ?: "") },
            FriendListPageHandler(viewModel),FriendListErrorHandler(viewModel)
        )
    }
}
