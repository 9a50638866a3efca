package update

/**
 * 下载状态
 */
enum class DownloadStatus {
    /**
     * 下载中
     */
    DOWNLOADING,
    /**
     * 下载完成，待解压
     */
    COMPLETE,
    /**
     * 下载失败
     */
    ERROR
}
