/*
 * Event value naming a budId and a uid; equality compares both.
 */
package app.events

data class WorldCoEditorRemoveEvent(
    val budId: String,
    val uid: String,
)
