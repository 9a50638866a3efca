package app.visibility

/**
 * Who can see a post. [value] is the text the visibility dialog lists and the input panel shows;
 * [label] is the same text under the name the panel reads.
 */
enum class Visibility(val value: String) {
    PUBLIC("Public"),
    PRIVATE("Private");

    val label: String get() = value
}
