/*
 * Draws a status slot in a staggered grid from the shared page state. It shows the caller's empty
 * content or a centered spinner, and emits nothing in any other state.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ListStatusItemNoSpacer(
    val state: MutableState<PageListState<Any?>>,
    val content: @Composable (() -> Unit)?,
) {
    @Composable
    operator fun LazyStaggeredGridItemScope.invoke() {
        // The empty check at loadingState 0 comes first. Since there is no else branch, a
        // non-empty list at loadingState 0, or any state other than 0 or 2, emits no content.
        when {
            (state.value.items.isEmpty() && state.value.loadingState == 0) -> {
                content?.invoke()
            }

            state.value.loadingState == 2 -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // A 25.dp indicator with a 3.dp stroke, centered across the full width by the
                    // Box.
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
        }
    }
}
