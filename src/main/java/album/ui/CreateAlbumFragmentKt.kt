/*
 * Renders a panel with rounded top corners for naming an album: it creates a new album, or renames
 * one when existing album data is passed in. A single remembered TextFieldValue holds the name,
 * and the field, placeholder, clear icon, counter and submit button colours all read it, so each
 * accepted edit recomposes them together. Submitting checks the trimmed name and the content
 * filter, shows a loading indicator, then passes a coroutine lambda and a success object to the
 * target's request method. The create path also records an analytics event first, and focus moves
 * to the field shortly after the panel first appears.
 */
package album.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import app.ui4.clickable as clickableArea
import app.ui4.showLoading
import app.ui4.showToast
import spam.filter.SpamWordModel as ContentFilter
import kotlinx.coroutines.delay
import app.ui6.ColorResolver.resolveString as getString
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumTarget
import com.cyrerio.uni.business.timeline.album.viewmodels.CreateAlbumCoroutine
import com.cyrerio.uni.business.timeline.album.viewmodels.CreateAlbumSuccess
import com.cyrerio.uni.business.timeline.album.viewmodels.UpdateAlbumCoroutine
import com.cyrerio.uni.business.timeline.album.viewmodels.UpdateAlbumSuccess

/**
 * Non-null data switches the title, the button label and the submit branch to edit mode.
 * Submitting only sends a request when target is non-null, and onClose is only called from the
 * close icon.
 */
@Composable
fun CreateAlbumScreen(
    data: AlbumData? = null,
    target: AlbumTarget? = null,
    onClose: (() -> Unit)? = null
) {
    val name = data?.name ?: ""
    // The cursor starts after the existing name, e.g. at offset 4 for "Trip". The value is built
    // only on first composition, so a later change to data does not reset the field.
    var albumName by remember { mutableStateOf(TextFieldValue(name, TextRange(name.length))) }
    val focusRequester = remember { FocusRequester() }
    // Tracked only so the placeholder can be hidden while the field has focus.
    var isFocused by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF242527), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
    ) {
        Box(
            modifier = Modifier.padding(top = 16.dp, bottom = 18.dp).fillMaxWidth()
        ) {
            Text(
                text = if (data != null) stringResource(R.string.album_edit) else stringResource(
                    R.string.album_create
                ),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFFF0F0F0),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // A null onClose leaves the icon clickable but does nothing.
            Image(
                painter = painterResource(com.cyrerio.uni.R.drawable.close_small),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickableArea { if (onClose != null) onClose.invoke() }
                    .size(24.dp)
            )
        }

        // The asterisk gets its own span so only it takes the accent colour.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.name))
                withStyle(SpanStyle(color = Color(0xFFFFBE22))) {
                    append("*")
                }
            },
            modifier = Modifier.padding(start = 16.dp, top = 4.dp),
            color = Color(0xFFF0F0F0)
        )

        // The limit is enforced here rather than by maxLines. An edit producing more than 15
        // characters is dropped whole and a toast is shown. Pasting 20 characters into an empty
        // field therefore leaves it empty, and a 16th typed character is discarded.
        BasicTextField(
            value = albumName,
            onValueChange = {
                if (it.text.length > 15) {
                    showToast(getString(R.string.collect_exceed_character_limit))
                } else {
                    albumName = it
                }
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .fillMaxWidth()
                .height(42.dp)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    isFocused = it.isFocused
                }
                .horizontalScroll(rememberScrollState())
                .background(Color(0xFF3A3B3F), RoundedCornerShape(12.dp)),
            textStyle = TextStyle(
                color = Color(0xFFF0F0F0),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            ),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(Color(0xFFEEAD12)),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.weight(1f)) {
                        innerTextField()
                        // Placeholder while the field is empty and unfocused
                        if (albumName.text.isEmpty() && !isFocused) Text(
                            stringResource(R.string.album_create_pick_name),
                            color = Color(0xFF898B91),
                            fontSize = 15.sp
                        )
                    }
                    // The clear icon exists only while there is text. Clearing replaces the whole
                    // value, so the cursor returns to offset 0.
                    if (albumName.text.isNotEmpty()) {
                        Image(
                            painter = painterResource(R.drawable.delete_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp)
                                .clickableArea { albumName = TextFieldValue("") }
                        )
                    }
                    // Counts raw characters, including spaces, e.g. "My trip" shows 7/15.
                    Text(
                        text = "${albumName.text.length}/15",
                        color = Color(0xFF898B91)
                    )
                }
            }
        )

        // Button colours key off isNotEmpty, not the trimmed text. A name of only spaces looks
        // enabled, but the click handler still rejects it.
        Text(
            text = if (data != null) stringResource(R.string.confirm) else stringResource(R.string.create),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 49.dp, end = 16.dp, bottom = 20.dp)
                .background(
                    if (albumName.text.isNotEmpty()) Color(0xFFFFBE22) else Color(0xFF3A3B3F),
                    RoundedCornerShape(26.dp)
                )
                .padding(top = 12.dp, bottom = 12.dp)
                .clickableArea {
                    // Trimming catches whitespace-only names that the colour check above lets
                    // through. The placeholder string is reused as the error toast.
                    if (albumName.text.trim().isEmpty()) {
                        showToast(getString(R.string.album_create_pick_name))
                        return@clickableArea
                    }

                    // Any name the filter flags is refused before loading starts, so no request is
                    // made.
                    if (ContentFilter.isSpam(albumName.text)) {
                        showToast("invalid words")
                        return@clickableArea
                    }

                    // The loading indicator is shown for both branches, before the target null
                    // check.
                    context.showLoading()

                    // Edit mode is chosen by data being present, not by target. The update
                    // receives the original data plus the new name.
                    if (data != null) {
                        if (target != null) {
                            val update = UpdateAlbumCoroutine(
                                target = target,
                                data = data,
                                name = albumName.text
                            )
                            // The first argument is a lambda, so the update coroutine runs only
                            // when request invokes it. The success object carries the same data,
                            // name and target.
                            target.request(
                                { update() },
                                UpdateAlbumSuccess(
                                    data = data,
                                    name = albumName.text,
                                    target = target
                                )
                            )
                        }
                    } else {
                        // The analytics event is recorded only on the create path, and before the
                        // target null check. A click with a null target is still logged, with a
                        // null source.
                        val event = analytics.TrackEvent.create("click", "me")
                        event.putString("source", target?.source)
                        event.setPageElement("create_click")
                        // Reads the region from LoginModel's current user info at click time.
                        event.putString("area", LoginModel.userInfo.region)
                        event.putString("album_name", albumName.text)
                        event.track()
                        if (target != null) {
                            // The album type comes from the target itself, with the entered name
                            // passed positionally.
                            val create = CreateAlbumCoroutine(
                                target = target, albumName.text, target.type
                            )
                            target.request(
                                { create() },
                                CreateAlbumSuccess(target = target)
                            )
                        }
                    }
                },
            color = if (albumName.text.isNotEmpty()) Color(0xFF121213) else Color(
                0xFFAFB0B4
            ),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition. The field's focusRequester modifier is attached during composition, before
    // this effect runs.
    LaunchedEffect(key1 = Unit) {
        delay(100)  // 延迟100毫秒
        // Focusing the field hides the placeholder through onFocusChanged.
        focusRequester.requestFocus()
    }
}
