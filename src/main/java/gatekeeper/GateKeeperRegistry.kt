/*
 * Two-level concurrent map: outer keys pick a group, inner keys an entry.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * 门禁管理
 * [groups] 按分组存放的门禁
 */
class GateKeeperRegistry {
    val groups = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()
}
