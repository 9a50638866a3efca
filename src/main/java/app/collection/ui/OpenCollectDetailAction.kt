/*
 * Opens the collection detail screen for one board: invoking it starts CollectDetailActivity from
 * the stored context, with the board passed under the "data" extra.
 */
package app.collection.ui

import android.content.Context
import android.content.Intent
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.CollectDetailActivity

class OpenCollectDetailAction(
    private val context: Context,
    private val board: CollectBoard
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(this.context, CollectDetailActivity::class.java)
        intent.putExtra("data", this.board)
        this.context.startActivity(intent)
    }
}
