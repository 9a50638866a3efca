package app.bud.menu

import com.cyrerio.uni.business.home.entity.BudEntity

/** EventBus event: create a server of a world with this name, members and privacy. */
class ReqServerCreateEvent {
    var entity: BudEntity? = null
    var name: String = ""
    var members: List<String> = emptyList()
    var isPrivate: Boolean = false
}
