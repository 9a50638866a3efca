/*
 * Handles the empty-state create link: opens AlbumSelectActivity in add mode with a copy of the
 * current album plus the current bud ids.
 */
package album.ui2

import android.content.Context
import android.content.Intent
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.AlbumSelectActivity
import androidx.compose.runtime.State

class CollectSelectLauncher(
    private val context: Context,
    private val albumState: State<AlbumData>
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, AlbumSelectActivity::class.java)
        intent.putExtra("isAdd", true)
        // The selection is sent separately as ids, so the copied album carries an empty list
        intent.putExtra("data", albumState.value?.copy(models = emptyList(), worlds = emptyList()))
        intent.putExtra(
            "selectData",
            albumState.value?.buds?.map { it.id }?.toTypedArray()
        )
        context.startActivity(intent)
    }
}
