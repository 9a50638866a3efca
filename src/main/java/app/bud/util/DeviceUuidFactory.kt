/*
 * Produces a device identifier and persists it in the default MMKV store under device_id, so later
 * instances reuse the stored value instead of deriving a new one. The constructor does all the
 * work. It reads the stored id, and only when none exists derives one from ANDROID_ID, falling
 * back to the telephony device id and then a random UUID. The result is then written back.
 */
package app.bud.util

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import app.errors.ThrowableTracker
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * @description 处理获取设备唯一id
 */
class DeviceUuidFactory(context: Context) {

    //设备_id
    var deviceId: String? = null

    init {
        if (deviceId == null) {
            // The lock is on the class object, so the read-or-create sequence runs for one
            // construction at a time.
            synchronized(DeviceUuidFactory::class.java) {
                if (deviceId == null) {
                    //读取设备id
                    val prefs = MMKV.defaultMMKV()
                    val id = prefs.getString(PREF_DEVICE_ID, null)
                    if (id != null) {
                        deviceId = id
                    } else {
                        // Any failure here is tracked and rethrown wrapped in a RuntimeException,
                        // so construction fails and nothing is stored.
                        try {
                            //获取android_id作为设备id
                            val androidId = Settings.Secure.getString(
                                context.contentResolver,
                                Settings.Secure.ANDROID_ID
                            )

                            /*如果得到的android_id为固定值9774d56d682e549c，
                             * 就改用硬件设备id，取不到时使用随机UUID
                             */
                            deviceId = if (ANDROID_ID != androidId) {
                                androidId
                            } else {
                                val telephoneManager =
                                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                telephoneManager.deviceId ?: UUID.randomUUID().toString()
                            }
                        } catch (e: Exception) {
                            ThrowableTracker.track("A0004", "DeviceUuidFactory build exception", e)
                            // 若没有读写手机status的权限，这里会抛出异常
                            throw RuntimeException(e)
                        }
                        // putString persists the id, so the next construction takes the stored
                        // branch above.
                        prefs.putString(PREF_DEVICE_ID, deviceId.toString())
                        prefs.apply()
                    }
                }
            }
        }
    }

    companion object {
        private const val PREF_DEVICE_ID = "device_id"

        //常量定义
        private const val ANDROID_ID = "9774d56d682e549c"
    }
}
