/*
 * Declares how an array of scene names is supplied and how the current scene is read back.
 */
package com.tencent.qapmsdk

/**
 * 场景配置
 */
interface SceneSetting {
    fun setScenes(scenes: Array<String>)
    fun getScene(): String
}
