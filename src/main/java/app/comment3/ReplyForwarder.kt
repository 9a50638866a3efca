/*
 * Relays reply like events to the panel's onLikeChanged, if it is set.
 */
package app.comment3

class ReplyForwarder(val adapter: CommentPanel) : (String, Int, String) -> Unit {

    override fun invoke(id: String, value: Int, uid: String) {
        adapter.onLikeChanged?.invoke(id, value, uid)
    }
}
