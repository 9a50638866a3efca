/*
 * Base for a native hooking layer: loads a library once, lets the subclass register Hooker objects
 * through installHooks, and tracks progress in three flags. connectJni returns at once if a
 * previous attempt succeeded; otherwise it loads the library, installs hooks and runs every
 * hooker's hook. reset unhooks and clears jniEnabled and hookSuccess, but soLoaded stays set so
 * the library is not loaded again.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.common.logger.Logger

internal abstract class JniBridge {

    companion object{

    }

    val hookers = arrayListOf<Hooker>()

    var jniEnabled = false

    var hookSuccess = false

    var soLoaded = false

    abstract fun installHooks()

    fun addHooker(hooker: Hooker) {
        hookers.add(hooker)
    }

    fun loadSo(soName: String): Boolean {
        if (soLoaded) {
            return true
        }
        soLoaded = FileUtils.StreamReader.loadLibrary(soName)
        return soLoaded
    }

    fun unhookAll() {
        if (jniEnabled) {
            // jniEnabled is also set when a hook call threw, so native errors are caught here as
            // in connectJni.
            hookers.forEach {
                try {
                    it.unhook()
                } catch (e: Error) {
                    Logger.e("QAPM_iocommon_JniBridge", "call jni method error ")
                }
            }
        }
    }

    /**
     * 安装全部hook
     */
     fun connectJni(soName: String): Boolean {
        Logger.d("QAPM_iocommon_JniBridge","connect isHookSuccess:  $hookSuccess")
        if (hookSuccess) {
            return true
        }
        // Returns true without reloading once soLoaded is set.
        val loadSoSucess = loadSo(soName)
        if (!loadSoSucess) {
            Logger.e("QAPM_iocommon_JniBridge", "install loadJni failed")
            return false
        }
        installHooks()

        var allHookSuccess = false
        try {
            // Must be set before checkAllHookers, which skips hooking and reports true while it is
            // false.
            jniEnabled = true
            allHookSuccess = checkAllHookers()
        } catch (e: Error) {
            Logger.e("QAPM_iocommon_JniBridge", "call jni method error ")
        }
        // A thrown Error leaves this false, so the next connectJni call retries.
        hookSuccess = allHookSuccess
        return allHookSuccess
    }

    fun checkAllHookers(): Boolean {
        if (!jniEnabled) {
            return true
        }
        var b = true
        for (hooker in hookers) {
            // Short-circuit: after the first false result, later hookers' hook is never called.
            b = b && hooker.hook()
        }
        return b
    }

    fun reset() {
        unhookAll()
        jniEnabled = false
        hookSuccess = false
    }


}
