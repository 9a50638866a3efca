/*
 * Suspend call returning whatever the home service's getCollectionClassify yields.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

suspend fun newUniExploreCoroutine(model: UniHomeModel): Any? {
    return model.service.getCollectionClassify()
}
