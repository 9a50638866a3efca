package app.share2

/**
 * 分享菜单项数据结构
 */
class ShareMenuItem(
    val name: String,
    val iconRes: Int,
    val click: () -> Unit
)
