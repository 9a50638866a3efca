/*
 * Function object mapping a ServerRoom to its addr, usable as a selector.
 */
package com.cyrerio.uni.business.mention

import com.cyrerio.uni.business.login.entity.ServerRoom

object RoomAddrSelector : (ServerRoom) -> String {
    override fun invoke(room: ServerRoom): String {
        return room.addr
    }
}
