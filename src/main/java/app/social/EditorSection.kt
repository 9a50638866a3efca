/*
 * Names the two editor sections, main and bio, as enum constants.
 */
package app.social

enum class EditorSection {
    main,
    bio,
}
