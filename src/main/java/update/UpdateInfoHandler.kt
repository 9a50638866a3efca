/*
 * Publishes fetched update info to updateInfo; postValue may be called from a background thread.
 */
package update

import com.cyrerio.unity.update.UpdateInfo

class UpdateInfoHandler(private val viewModel: UpdateViewModel) : (UpdateInfo) -> Unit {
    override fun invoke(info: UpdateInfo) {
        viewModel.updateInfo.postValue(info)
    }
}
