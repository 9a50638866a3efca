package app.bud.util

import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * The badge icon of the bud's work category, as the feature tabs show it; 0 (no icon) for a
 * category that has none.
 */
fun BudEntity.getCategoryIcon(): Int = FeatureTabs.forType(category).iconRes
