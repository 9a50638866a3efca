/*
 * Holds the update screen's state as LiveData values that the activity observes, along with a
 * lazily created API service. Results are posted from network calls run by launchWithLifecycle.
 */
package update

import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import com.cyrerio.unity.UniResource
import com.cyrerio.unity.update.DownloadProgress
import com.cyrerio.unity.update.InitStatus
import com.cyrerio.unity.update.UnzipProgress
import com.cyrerio.unity.update.UpdateInfo
import app.network.support.ApiClient
import logging.AppLogger

class UpdateViewModel: BaseViewModel() {
    val tag = "UpdateViewModel"

    /**
     * The Retrofit service is created on first use and then reused.
     */
    val apiService by lazy { ApiClient.create(UpdateApi::class.java) }

    val initStatus = MutableLiveData<InitStatus>()

    val updateInfo = MutableLiveData<UpdateInfo>()

    val fullUpdateInfo = MutableLiveData<UpdateInfo>()

    val downloadProgress = MutableLiveData<DownloadProgress>()

    val unzipProgress = MutableLiveData<UnzipProgress>()

    //fullUpdating参与网络请求条件判断
    val fullUpdating = MutableLiveData<Boolean>()

    /**
     * Requests update info for the base resource version, not the current one that QueryUpdateInfo
     * uses, and posts the result to fullUpdateInfo instead of updateInfo.
     */
    fun queryFullUpdateInfo() {
        // A null or false value lets the request go ahead. This method never sets the flag itself.
        if (fullUpdating.value == true) {
            // 正在更新
            return
        }
        // The three lambdas are the request, the success handler and the error handler, in that
        // order.
        launchWithLifecycle({
            val ver = UniResource.getBaseResVersion()
            val params = mapOf("original_ver" to ver)
            apiService.loadAppHotfix(params)
        }, {
            fullUpdateInfo.postValue(it)
        }, {
            AppLogger.e(it, tag)
        })
    }
}
