package brarenex

import content.ContentItem

/**
 * 内容源接口
 */
interface ContentSource {
    /**
     * 获取内容源
     */
    fun getSource(): ContentItem
}
