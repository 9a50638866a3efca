/*
 * Reloads the fragment's list, passing false, whenever a label is picked; the label itself is not
 * read.
 */
package com.cyrerio.uni.business.feature

import com.cyrerio.uni.business.feature.adapter.ScriptsLabel

class FilterLabelLambda(
    private val fragment: FeatureListFragment
) : (ScriptsLabel) -> Unit {

    override fun invoke(label: ScriptsLabel) {
        fragment.loadData(false)
    }
}
