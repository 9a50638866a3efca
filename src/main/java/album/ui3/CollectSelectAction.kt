/*
 * Opens CollectSelectActivity in add mode with the current board and the ids of its models. Each
 * instance works as a plain no-argument callback.
 */
package album.ui3

import android.content.Context
import android.content.Intent
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.select.CollectSelectActivity

class CollectSelectAction(
    private val context: Context,
    private val boardState: androidx.compose.runtime.State<CollectBoard?>
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, CollectSelectActivity::class.java)
        intent.putExtra("isAdd", true)
        // The board is sent with an empty model list, and the model ids go in selectData. If the
        // board is null, both extras are null.
        intent.putExtra("data", boardState.value?.copy(models = listOf()))
        intent.putExtra("selectData", boardState.value?.models?.map { it.id }?.toTypedArray())
        context.startActivity(intent)
    }
}
