/*
 * Provides shared composable content for the collect screen: a bold one-line title, an empty-state
 * view and a blank top bar. Each private object wraps one piece of UI. CollectComposables exposes
 * lambdas that call these objects, so callers pass the same lambda instances on every
 * recomposition.
 */
package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import widget.EmptyView
import com.cyrerio.uni.R

private object AddWorksTextLambda {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.collect_add_works),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

private object EmptyContentLambda {
    @Composable
    operator fun invoke() { /* no-op */ }
}

private object EmptyStateLambda {
    @Composable
    operator fun invoke() {
        val emptyTitle = stringResource(R.string.collect_empty_no_works)
        // EmptyView gets the localized title plus the shared lambda that draws nothing.
        EmptyView(emptyTitle, CollectComposables.emptyContentLambda)
    }
}

/**
 * Reusable pre-allocated lambdas to avoid allocation every recomposition.
 */
internal object CollectComposables {
    val addWorksLambda: @Composable () -> Unit = { AddWorksTextLambda() }

    /**
     * Empty receiver lambda: a caller's top bar row gets no content from it.
     */
    val topBarLambda: @Composable RowScope.() -> Unit = { }

    val emptyContentLambda: @Composable () -> Unit = { EmptyContentLambda() }

    val emptyStateLambda: @Composable () -> Unit = { EmptyStateLambda() }
}
