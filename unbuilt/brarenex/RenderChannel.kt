package brarenex

import content.ChannelConfig

/**
 * 渲染通道接口
 */
interface RenderChannel {
    /**
     * 获取当前渲染通道
     */
    fun getChannel(): ChannelConfig
}
