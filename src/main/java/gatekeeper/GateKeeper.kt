package gatekeeper

/**
 * 门禁实体
 * [name] 门禁名称
 * [value] 门禁值
 */
data class GateKeeper(val name: String, val value: Boolean)
