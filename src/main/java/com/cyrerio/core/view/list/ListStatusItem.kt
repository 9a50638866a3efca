/*
 * Draws a status slot in a lazy list from the shared page state. It shows either the caller's
 * empty content, a centered loading spinner, or a spacer of fixed height.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ListStatusItem(
    val state: MutableState<PageListState<Any?>>,
    val content: @Composable (() -> Unit)?,
    val height: Float,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Order matters here. The empty check runs first, so an empty list at loadingState 0 shows
        // content, while an empty list at loadingState 2 gets the spinner. Any other case, such as
        // 3 items at loadingState 0, gets the spacer.
        when {
            (state.value.items.isEmpty() && state.value.loadingState == 0) -> {
                // A null content draws nothing here.
                content?.invoke()
            }

            state.value.loadingState == 2 -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(25.dp),
                        color = Color.DarkGray,
                        strokeWidth = 3.dp,
                        trackColor = Color.Gray,
                    )
                }
            }

            else -> {
                // height is read as dp, so 48f gives a 48.dp gap.
                Spacer(
                    modifier = Modifier.height(height.dp),
                )
            }
        }
    }
}
