package router4

import com.applovin.impl.jx
import router.buildUri
import java.io.Serializable

object Navigator {
    @JvmStatic
    fun String.navigate(params: Map<String, Any?>?) {
        val path = this
        // Exact membership test; the result is passed to jx together with the top activity.
        val isPartyPath = PartyRoutes.partyPaths.contains(path)

        val topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()

        // A null map adds no extras. String is checked before Serializable because String also
        // implements it; values of any other type, and nulls, are skipped.
        buildUri(path).also { builder ->
            // Copy each supported value type into the request extras
            params?.entries?.forEach { entry ->
                when(val value = entry.value) {
                    is String -> builder.b(entry.key, value)
                    is Long -> builder.b.putLong(entry.key, value)
                    is Int -> builder.b.putInt(entry.key, value)
                    is Float -> builder.b.putFloat(entry.key, value)
                    is Double -> builder.b.putDouble(entry.key, value)
                    is Boolean -> builder.b.putBoolean(entry.key, value)
                    is Serializable -> builder.a(entry.key, value)
                    else -> {}
                }
            }
            builder
                .d(topActivity, jx(topActivity, isPartyPath))
        }

    }
}
