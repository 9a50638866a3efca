/*
 * Contract for anything that can report a single integer position on request.
 */
package com.cyrerio.uni.business.feature

interface PositionProvider {

    fun getPosition(): Int
}
