/*
 * Chooses the platform implementation from the SDK level that SdkVersion reads by reflection.
 */
package app.platform

import base.PlatformBase
import impl.LegacyPlatformImpl
import impl.PlatformImpl
import sdk.DefaultPlatformImpl

class ThrowableHelper : PlatformBase() {
    override fun createPlatformImpl(): PlatformImpl {
        return when {
            // For example, 33 gives LegacyPlatformImpl, while 34 or an unreadable level gives
            // DefaultPlatformImpl.
            SdkVersion.sdkInt != null && SdkVersion.sdkInt < 34 -> LegacyPlatformImpl()
            else -> DefaultPlatformImpl()
        }
    }

    object SdkVersion {
        /**
         * The value is computed once, on first use; it is null if the class or field is missing,
         * the value is not an Int, or it is not above 0.
         */
        val sdkInt: Int? = run {
            try {
                val versionClass = Class.forName("android.os.Build${'$'}VERSION")
                val sdkIntField = versionClass.getField("SDK_INT")
                sdkIntField.get(null) as? Int
            } catch (e: Throwable) {
                null
            }.takeIf { it != null && it > 0 }
        }
    }
}
