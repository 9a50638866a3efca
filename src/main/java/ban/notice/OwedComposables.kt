/*
 * Exposes a stored composable lambda that renders BanNoticeUi's Content when invoked.
 */
package ban.notice

import androidx.compose.runtime.Composable

object OwedComposables {

    val OWED_CONTENT = @Composable {
        BanNoticeUi.Content()
    }
}
