/*
 * Collects device, app and user descriptors, taking most defaults from the running device and
 * marking caller-supplied fields with sentinel strings until they are set. toJson flattens the
 * fields into a JSON object with snake_case keys and leaves appKey out. validate logs every
 * problem it finds. It returns false when the app key or id, version, device id or user id is
 * missing. An unset model or the default build id only produces a warning, and validate may
 * overwrite model through refreshModel.
 */
package com.tencent.qapmsdk

import android.os.Build
import android.text.TextUtils
import com.tencent.qapmsdk.base.meta.DefaultUserInfo
import com.tencent.qapmsdk.common.logger.Logger
import java.net.URLEncoder
import org.json.JSONObject

data class UserMeta(
    var appId: Int = 0,
    var isRoot: String = PhoneUtil.hasSuBinary().toString(),
    var abFactor: String = "0",
    var model: String = MODEL_NOT_SET,
    var deviceId: String = DEVICE_ID_NOT_SET,
    var needTranslate: String = "true",
    var osVersion: String = getOsVersion(),
    var userId: String = USER_NOT_SET,
    var buildId: String = DefaultUserInfo.getReplaceBuildId(),
    var billingId: String = "0",
    var version: String = USER_NOT_SET,
    var brand: String = Build.MANUFACTURER,
    var arch: String = Build.CPU_ABI,
    var sdkVersion: String = "5.4.5-pub",
    var platform: String = "android",
    var os: String = getPlatformName(),
    var distributeChannel: String = "unsupported",
    private var appKey: String = ""
) {

    companion object {
        private const val TAG = "QAPM_base_UserMeta"
        /**
         * MODEL_NOT_SET, DEVICE_ID_NOT_SET and USER_NOT_SET hold the same string, so validate
         * cannot tell which default a field received; USER_SET_EMPTY marks a value that was set
         * but empty.
         */
        const val MODEL_NOT_SET = "user_not_set"
        const val DEVICE_ID_NOT_SET = "user_not_set"
        const val USER_NOT_SET = "user_not_set"
        const val USER_SET_EMPTY = "user_set_empty"

        // Placeholder build id meaning the symbol id was never set
        const val DEFAULT_BUILD_ID = "00000000-0000-1000-a000-000000000000"

        fun getPlatformName(): String = if (PhoneUtil.isHarmonyOs) "harmonyos" else "android"

        /**
         * On HarmonyOS this returns the HarmonyOS version, or an empty string when that lookup
         * yields null; elsewhere it returns Build.VERSION.RELEASE.
         */
        fun getOsVersion(): String {
            var osVersion = ""
            if (PhoneUtil.isHarmonyOs) {
                return PhoneUtil.getHarmonyOsVersion() ?: ""
            }

            osVersion = Build.VERSION.RELEASE
            return osVersion
        }
    }

    /**
     * Serializes every constructor field except appKey; appId is written as a string, so 42
     * becomes "42".
     */
    fun toJson(): JSONObject {
        var bodyJson = JSONObject()
        bodyJson.put("app_id", appId.toString())
        bodyJson.put("is_root", isRoot)
        bodyJson.put("ab_factor", abFactor)
        bodyJson.put("model", model)
        bodyJson.put("device_id", deviceId)
        bodyJson.put("need_translate", needTranslate)
        bodyJson.put("os_ver", osVersion)
        bodyJson.put("user_id", userId)
        bodyJson.put("build_id", buildId)
        bodyJson.put("version", version)
        bodyJson.put("brand", brand)
        bodyJson.put("arch", arch)
        bodyJson.put("sdk_ver", sdkVersion)
        bodyJson.put("platform", platform)
        bodyJson.put("os", os)
        bodyJson.put("distribute_channel", distributeChannel)

        // reserved fields 保留字段在此添加
        bodyJson.put("ext2", billingId)

        return bodyJson
    }

    /**
     * Stores the device model URL-encoded as UTF-8, so a space becomes '+'; if encoding throws,
     * the previous model value is kept and only a warning is logged.
     */
    fun refreshModel() {
        try {
            model = URLEncoder.encode(PhoneUtil.model, "UTF-8")
        } catch (e: Exception) {
            Logger.w(TAG, "get system model fail")
        }
    }

    override fun toString(): String {
        return "UserMetaWithNewProtocol(appId=$appId, isRoot=$isRoot, abFactor=$abFactor, model=$model, " +
                "deviceId=$deviceId, needTranslate=$needTranslate, osVersion=$osVersion, userId=$userId, " +
                "buildId=$buildId, billingId=$billingId, version=$version, brand=$brand, arch=$arch, " +
                "sdkVersion=$sdkVersion, platform=$platform, os=$os, " +
                "distributeChannel=$distributeChannel, appKey=$appKey)"
    }

    /**
     * 检验必要字段是否存在
     */
    fun validate(): Boolean {
        val errorBuilder = StringBuilder()
        var result = true

        // The key and the id are checked together: an empty appKey or an appId of zero or less
        // both fail, and both report under the app_key message.
        if (TextUtils.isEmpty(appKey) || appId <= 0) {
            errorBuilder.append("app_key is not set, value = ").append(appKey).append("\n")
            result = false
        }

        if (USER_NOT_SET == version || USER_SET_EMPTY == version) {
            errorBuilder.append("version is not set or set empty, value = ").append(version).append("\n")
            result = false
        }

        if (DEVICE_ID_NOT_SET == deviceId || USER_SET_EMPTY == deviceId) {
            errorBuilder.append("device_id is not set or set empty, value = ").append(deviceId).append("\n")
            result = false
        }

        if (USER_NOT_SET == userId || USER_SET_EMPTY == userId) {
            errorBuilder.append("user_id is not set or set empty, value = ").append(userId).append("\n")
            result = false
        }

        // isValid tracks soft problems that are logged but never change the returned result.
        var isValid = true
        if (MODEL_NOT_SET == model || USER_SET_EMPTY == model) {
            // This retries once from the device before reporting; the second check still fails if
            // encoding threw or the device value equals a sentinel.
            refreshModel()
            if (MODEL_NOT_SET == model || USER_SET_EMPTY == model) {
                errorBuilder.append("model is not set or set empty, value = ").append(model).append("\n")
                isValid = false
            }
        }

        if (DEFAULT_BUILD_ID == buildId) {
            errorBuilder.append("symbol_id is not set, use default value = ").append(buildId).append("\n")
            isValid = false
        }

        // There are three outcomes: an info log when all checks pass, an error saying the SDK
        // won't start on a hard failure, or an error saying it can start when only soft problems
        // exist.
        if (isValid && result) {
            Logger.i(TAG, "base field check success, start sdk!!")
        } else {
            if (!result) {
                errorBuilder.append("\nbase field check failed, sdk don't start!!!  ")
            } else {
                errorBuilder.append("\nbase field check failed, but sdk can start!!!  ")
            }
            errorBuilder.append("please refer to document modification")
            Logger.e(TAG, errorBuilder.toString())
        }

        // Only the hard checks decide the return value; for example, a default build id alone logs
        // an error but still returns true.
        return result
    }

}
