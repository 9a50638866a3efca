/*
 * Carries a visibility string; instances with equal strings compare equal.
 */
package com.cyrerio.uni.business

data class FeedVisibilitySelect(val visibility: String) {
}
