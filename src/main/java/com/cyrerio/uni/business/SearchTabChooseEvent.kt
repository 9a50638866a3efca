/*
 * Carries a FeatureTabs.CreateType; instances with equal types compare equal.
 */
package com.cyrerio.uni.business

import com.cyrerio.uni.business.feature.FeatureTabs

data class SearchTabChooseEvent(val type: FeatureTabs.CreateType)
