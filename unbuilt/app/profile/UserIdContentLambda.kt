/*
 * Renders an AlbumTabRow for the owner's user id, or an empty string if it has none, unless
 * Compose can skip this recomposition.
 */
package app.profile

import androidx.compose.runtime.Composer
import album.ui2.AlbumTabRow

class UserIdContentLambda(private val owner: MineWorkFragment) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AlbumTabRow(2, owner.userInfo.uid ?: "", composer, 6, 0)
        }
    }
}
