package update

/**
 * 解压状态
 */
enum class UnzipStatus {
    /**
     * 解压中
     */
    UNZIPPING,
    /**
     * 全部解压完成
     */
    COMPLETE,
    /**
     * 解压出错
     */
    ERROR
}
