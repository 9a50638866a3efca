package ui.label

import com.cyrerio.uni.business.feature.FeatureTabs

/** Told the work type picked in a type selector (WorkTypeSelectorView, WorkTypeGalleryView). */
interface OnResultListener {
    fun onResult(type: FeatureTabs.CreateType)
}
