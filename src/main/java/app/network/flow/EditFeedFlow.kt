/*
 * Edits a feed post and reports progress to the flow collector. An optional cached copy is emitted
 * first, then updateFeed's response is emitted as Success or as an error, with ErrorReporter
 * caching or reporting it.
 */
package app.network.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

suspend fun FlowCollector<Result<out Any>>.editFeed(
  persist:Boolean,
  itemId:String,
  feedViewModel: FeedViewModel ,
  feed_id:Long,
  content:String,
  changedVisibility:Int,
  susrCode:String,
  bsruId:Int,
  addedImages:List<*>?,
  addedVideos:List<*>?,
){
  // The cache is read only when persist is set and itemId is non-empty, since itemId is the
  // storage key.
  if (persist&&itemId.isNotEmpty()) {
    // query cache first
    try {
      val cachedData = JsonUtil.fromJson(Any::class.java, KvUtil.getString(itemId, null))
      if (cachedData!=null) {
        emit(Result.Cache(cachedData))
      }
    } catch (e: CancellationException) {
      throw e
    } catch (ignored: Exception) {
      AppLogger.logValue(ignored, "flowOfIResult")
    }
  }
  val feedInfo = HashMap<String, Any>().also {
    it["content"] = content
    it["visibility"] =  changedVisibility
    // work_id and work_type are added together, and only when susrCode is non-empty.
    if (susrCode.isNotEmpty()) {
      it["work_id"] = susrCode
      it["work_type"] = bsruId
    }
    // A null list leaves pics out of the request, but an empty list is still sent.
    if (addedImages != null) {
      it["pics"] = addedImages
    }
    if (addedVideos!=null) {
      it["videos"] = addedVideos
    }
  }
  // All edit fields are nested under basic_info, and feed_id selects the post.
  val result: IResult<Any> = feedViewModel.service.updateFeed(feed_id, mapOf("basic_info" to feedInfo))
  if (result.isSuccess) {
    ErrorReporter.cacheResult(persist, itemId, result)
    emit(Result.Success(result.data, result.code, result.message))
  } else {
    // A failed result becomes an ApiException with the server code and message, which is emitted
    // before it is reported under itemId.
    val exception = ApiException(result.code, result.message)
    emit(Result.error(exception))
    ErrorReporter.reportApiError(exception, itemId)
  }
}
