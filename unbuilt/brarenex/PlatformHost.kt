package brarenex

import androidx.compose.ui.platform.y3_2

/**
 * 平台渲染
 */
interface PlatformHost {
    /**
     * 获取平台视图
     */
    fun getPlatformView(): y3_2
}
