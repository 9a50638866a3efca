/*
 * Holds a stored composable lambda that emits no UI; when Compose reports skipping, it jumps to
 * its group end.
 */
package app.collection.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object CollectionDetailComposables {
    val previewContent = composableLambdaInstance(-62489369, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
