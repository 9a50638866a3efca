/*
 * Holds one shared composable lambda that draws nothing and skips its group when the composer
 * reports nothing changed.
 */
package album.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ActionBarSingletons {
    val emptyContent = composableLambdaInstance(1214127977, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
