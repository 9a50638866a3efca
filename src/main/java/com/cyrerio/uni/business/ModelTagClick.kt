/*
 * Pairs a tag string with an int category; equality compares both.
 */
package com.cyrerio.uni.business

data class ModelTagClick(val tag: String, val category: Int) {
}
