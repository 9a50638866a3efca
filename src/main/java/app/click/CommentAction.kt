/*
 * Defines the three kinds of action that can be taken on a comment.
 */
package app.click

enum class CommentAction {
    LIKE, EDIT, REPLY
}
