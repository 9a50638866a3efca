package widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A header above a content part that takes the height left under it. */
@Composable
fun HeaderWithContent(modifier: Modifier, header: @Composable () -> Unit, content: @Composable () -> Unit) {
    Column(modifier) {
        header()
        Box(Modifier.fillMaxWidth().weight(1f)) { content() }
    }
}
