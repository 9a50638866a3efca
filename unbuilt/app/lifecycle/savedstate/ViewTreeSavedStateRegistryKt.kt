/*
 * Finds the SavedStateRegistryOwner for a view by walking the view and its parents and taking the
 * first owner found in the dedicated view tag. Setting the property stores the owner in that tag
 * on this view only.
 */
package app.lifecycle.savedstate

import android.view.View
import com.cyrerio.uni.R
import sequences.SequenceOps
import sequences.SequenceUtils

// Walks up the view tree and returns the first owner stored in a view tag
var View.savedStateRegistryOwner: SavedStateRegistryOwner?
    get() = SequenceOps.firstOrNull(
        SequenceOps.mapNotNull(SequenceUtils.generate(ParentViewLookup, this), SavedStateOwnerTagLookup)
    ) as SavedStateRegistryOwner?
    set(value) {
        // Passing null clears the tag on this view, so the lookup then goes on to its parents.
        setTag(R.id.view_tree_saved_state_registry_owner, value)
    }

/**
 * Returns null at the top of the tree, where the parent is null or is not a View, and this ends
 * the walk.
 */
private object ParentViewLookup : (View) -> View? {
    override fun invoke(view: View): View? {
        val parent = view.parent
        return parent as? View
    }
}

/**
 * Returns null for views whose tag is missing or is not an owner, so mapNotNull skips them.
 */
private object SavedStateOwnerTagLookup : (View) -> SavedStateRegistryOwner? {
    override fun invoke(view: View): SavedStateRegistryOwner? {
        val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
        return tag as? SavedStateRegistryOwner
    }
}
