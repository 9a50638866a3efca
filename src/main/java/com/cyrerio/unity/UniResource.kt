package com.cyrerio.unity

import app.unity.ResourceDecodeTask
import com.cyrerio.UniApp
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.IOException

/**
 * The Unity resources bundled with the app, decoded into files the scenes load.
 */
object UniResource {

    /** 1 while ResourceDecodeTask decodes, 2 once it has finished, skipped or failed. */
    @JvmField
    @Volatile
    var loadState = 0

    /** The folder the resources are decoded into, ending with a separator. */
    @JvmStatic
    fun getUniDir(): String = UniApp.getApplication().filesDir.absolutePath + "/uni/"

    /** The hot-fix version file a forced decode deletes. */
    @JvmStatic
    val versionFile: File
        get() = File(getUniDir(), "version")

    /** The hot-fix bundle folder a forced decode deletes. */
    @JvmStatic
    val yooDir: File
        get() = File(getUniDir(), "yoo")

    /**
     * Decodes the bundled resources off the main thread; force decodes them again even when the
     * stored version says they are current.
     */
    @JvmStatic
    fun init(force: Boolean) {
        // A version repair asked for earlier forces this decode once.
        val repair = MMKV.defaultMMKV().getBoolean("uni_res_need_repair", false)
        if (repair) setNeedRepair(false)
        Thread(ResourceDecodeTask(force || repair), "UniResource").start()
    }

    /** Version repair: with true, the next init decodes the resources again even when current. */
    @JvmStatic
    fun setNeedRepair(need: Boolean) {
        MMKV.defaultMMKV().putBoolean("uni_res_need_repair", need)
    }

    /** Where the badge animation (badge.mp4) was copied out of the assets; "" until it is. */
    @JvmField
    @Volatile
    var badgePath: String = ""

    /** The folder downloaded scene files are copied into. */
    @JvmStatic
    val tempSceneDir: File
        get() = File(getUniDir(), "scene")

    /** Resources still being fetched; the Unity screen ends the process on leaving while any are. */
    @JvmField
    val pendingResources: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The resource version bundled with the app (assets/version.txt); "" when it can't be read. */
    @JvmStatic
    fun getBaseResVersion(): String = try {
        UniApp.getApplication().assets.open("version.txt").use { String(it.readBytes()).trim() }
    } catch (e: IOException) {
        ""
    }

    /** The resource version in use: the last hot-fix's (the version file), else the bundled one. */
    @JvmStatic
    fun getResVersion(): String =
        versionFile.takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() } ?: getBaseResVersion()
}
