/*
 * Wraps composable content in MaterialTheme with one fixed light color scheme, so every screen
 * under it reads the same colors from MaterialTheme.
 */
package app.ui5

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Only primary is overridden here; every other color role keeps the lightColorScheme defaults.
 */
val colorScheme = lightColorScheme(primary = Color(0xFFEEACB2))

@Composable
fun AppTheme(
    darkTheme: Boolean = (LocalConfiguration.current.uiMode
            and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
