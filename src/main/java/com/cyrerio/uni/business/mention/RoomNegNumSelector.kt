package com.cyrerio.uni.business.mention

import com.cyrerio.uni.business.login.entity.ServerRoom

// Sort key that orders rooms by descending num.
object RoomNegNumSelector : (ServerRoom) -> Int {
    /**
     * Negating num makes ascending sorts descending; Int.MIN_VALUE negates to itself and sorts
     * first.
     */
    override fun invoke(room: ServerRoom): Int {
        return -room.num
    }
}
