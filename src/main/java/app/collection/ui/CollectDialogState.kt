/*
 * Holds a Compose-observable visibility flag that starts as true.
 */
package app.collection.ui

import androidx.compose.runtime.mutableStateOf

class CollectDialogState {
    val visibleState = mutableStateOf(true)
}
