/*
 * Event value holding string ids; data class equality compares the list.
 */
package app.events

data class SeverShareEvent(val ids: List<String>)
