/*
 * Renders a status cell in a lazy grid from the shared page state. It chooses between the caller's
 * empty content, a centered spinner and a spacer of the given height.
 */
package com.cyrerio.core.view.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ListStatusItemOffset(
    val state: MutableState<PageListState<Any?>>,
    val content: @Composable (() -> Unit)?,
    val height: Float,
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        // Branches are tested from the top down. Empty items at loadingState 0 picks content;
        // otherwise loadingState 2 picks the spinner, even when items is empty. Every other state
        // falls through to the spacer.
        when {
            (state.value.items.isEmpty() && state.value.loadingState == 0) -> {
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
                // height is a Float taken as dp, so 16f reserves 16.dp.
                Spacer(
                    modifier = Modifier.height(height.dp),
                )
            }
        }
    }
}
