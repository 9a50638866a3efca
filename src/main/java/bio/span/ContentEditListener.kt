/*
 * Callbacks for typed or ended tags and for finished edits.
 */
package bio.span

interface ContentEditListener {
    // 编辑区文案编辑结束
    fun onEditFinished()

    // 当输入艾特或者#号
    fun onTagTyped(type: String, text: String)

    // 当输入空格或删除#号时
    fun onTagDeleted(tag: String)
}
